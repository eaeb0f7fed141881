/*
 * Supplies square, center-cropped ImageViews for a picture grid, one per entry in imageUrls. Each
 * cell loads the thumbnail at the same index when one is given, otherwise the original url, with a
 * fixed suffix appended before loading.
 */
package com.dorravex.OAConnect.adapter.circle;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.solvotro.base.image.ImageLoader;

import java.util.List;

public class ImageGridAdapter extends BaseAdapter {

    private Context context;
    private int imageSize;
    /**
     * Indexed in step with imageUrls, so it must hold at least as many entries as imageUrls.
     */
    private List<String> thumbUrls; // default thumbnail url
    private List<String> imageUrls; // original image url
    
    public ImageGridAdapter(Context context, int imageSize, List<String> thumbUrls, List<String> imageUrls) {
        this.context = context;
        this.imageSize = imageSize;
        this.thumbUrls = thumbUrls;
        this.imageUrls = imageUrls;
    }
    
    /**
     * Only cells created after this call take the new size.
     */
    public void setImageSize(int size) {
        this.imageSize = size;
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
        // Built in code rather than taken from convertView, so each call returns a new view sized
        // by the current imageSize.
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setLayoutParams(new AbsListView.LayoutParams(imageSize, imageSize));
        
        // prefer the thumbnail, fall back to the original image
        String thumbUrl = thumbUrls.get(position);
        String url = TextUtils.isEmpty(thumbUrl)? imageUrls.get(position) : thumbUrl;
        // Appended to whichever url was chosen: an empty thumbnail and an original "a.jpg" load
        // "a.jpg" followed by this suffix.
        url += "?imageView2/0/w/360";
        ImageLoader.loadDefault(url, imageView);
        
        return imageView;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
