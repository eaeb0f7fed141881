/*
 * Feeds a grid of square image cells, one per entry in imageUrls, and prints the full image count
 * over the third cell when there are more than three. Each getView call inflates the
 * appraise_image layout, sizes its image to imageSize on both sides and loads the url at that
 * position. The number of cells follows imageUrls, while totalCount only drives the label.
 */
package com.dorravex.OAConnect.adapter.circle;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvotro.base.image.ImageLoader;
import com.solvotro.yangyiniu.R;

import java.util.List;

public class AppraiseImageAdapter extends BaseAdapter {
    
    private Context context;
    /**
     * Count printed on the label, which may exceed the number of urls: 3 urls with totalCount 7
     * give three cells and "7" on the third.
     */
    private int totalCount;
    private int imageSize;
    private List<String> previewUrls;   // preview image path
    private List<String> imageUrls;     // original image path
    
    public AppraiseImageAdapter(Context context, int totalCount, int imageSize,
            List<String> previewUrls, List<String> imageUrls) {
        this.context = context;
        this.totalCount = totalCount;
        this.imageSize = imageSize;
        this.previewUrls = previewUrls;
        this.imageUrls = imageUrls;
    }
    
    /**
     * Read on each getView, so only cells built after this call get the new size.
     */
    public void setImageSize(int imageSize) {
        this.imageSize = imageSize;
    }
    
    @Override
    public int getCount() {
        return imageUrls == null? 0 : imageUrls.size();
    }

    @Override
    public Object getItem(int position) {
        return imageUrls.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	// A fresh view is inflated on every call, so the label only ever needs to be made visible
    	// and no shown label is carried over to another position.
    	View view = LayoutInflater.from(context).inflate(R.layout.appraise_image, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_appraise_image);
        TextView totalTexView = (TextView) view.findViewById(R.id.tv_appraise_image_total);
        // The cast requires the image's parent in appraise_image to be a FrameLayout.
        FrameLayout.LayoutParams layParams = (FrameLayout.LayoutParams) imageView.getLayoutParams();
        layParams.height = layParams.width = imageSize;
        imageView.setLayoutParams(layParams);
        
        ImageLoader.loadDefault(imageUrls.get(position), imageView);
        if (totalCount > 3 && position == 2) 
        {
        	totalTexView.setText(totalCount+"");
        	totalTexView.setVisibility(View.VISIBLE);
        }
        
        return view;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
