/*
 * Backs a grid of chosen image paths, followed by a trailing "add" cell while fewer than maxCount
 * images are present. getCount and getItemViewType decide whether a position is an image or the
 * add cell. getView recycles one layout for both, and bindItem sizes each cell square and fills
 * it. Each image's selector view removes that path from the shared list and refreshes the grid, so
 * the caller's list is edited in place.
 */
package com.dorravex.OAConnect.adapter.appraise;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dorravex.OAConnect.util.DeviceUtil;
import com.dorravex.OAConnect.util.ShareUtilMain;
import com.solvotro.base.image.ImageLoader;
import com.solvotro.yangyiniu.R;

import java.util.List;

public class AppraiseImageAdapter extends BaseAdapter {
    private Context context;
    /**
     * Shared with the caller and changed by DeleteImageListener. A null or empty list shows only
     * the add cell.
     */
    private List<String> imagePaths;
    private int maxCount;
    private int columns;
    /**
     * The square cell edge in pixels is the stored screen width minus 60dp, divided by columns.
     * For example, a 1080px width on a device where 60dp is 180px, with 4 columns, gives
     * (1080-180)/4 = 225px. A columns value of 0 makes the division throw.
     */
    private int itemSize;
    private static final int TYPE_IMAGE = 0;
    private static final int TYPE_ADD = 1;

    public AppraiseImageAdapter(Context context, List<String> imagePaths, int maxCount, int columns) {
        this.context = context;
        this.imagePaths = imagePaths;
        this.maxCount = maxCount;
        this.columns = columns;
        itemSize = (ShareUtilMain.getInt(ShareUtilMain.SHARE_SCREEN_WIDTH, 0) - DeviceUtil.dp2px(60.0F)) / columns;
    }

    private void bindDeleteListener(ImageViewHolder holder, int position) {
        holder.selectorView.setOnClickListener(new DeleteImageListener(position));
    }

    @Override
    public int getCount() {
        // One slot is added for the add cell only while the list is below maxCount. For example, 3
        // paths with maxCount 9 give 4 cells, and 9 paths give 9 cells. A null or empty list still
        // gives the single add cell.
        if (imagePaths != null && imagePaths.size() > 0) {
            if (imagePaths.size() < maxCount)
                return imagePaths.size() + 1;
            return imagePaths.size();
        }
        return 1;
    }

    @Override
    public Object getItem(int position) {
        return imagePaths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions past the last path, and every position when the list is empty, are the add
        // cell.
        if (imagePaths != null && imagePaths.size() > 0 && position < imagePaths.size()) {
            return TYPE_IMAGE;
        }
        return TYPE_ADD;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.appraise_image_item, null);
            holder = new ImageViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ImageViewHolder) convertView.getTag();
        }
        // The delete listener is rebound on every bind, so a recycled view carries its current
        // position. The add cell also gets one, but its selector is made invisible and so takes no
        // taps.
        bindDeleteListener(holder, position);
        bindItem(holder, position);
        return convertView;
    }

    public void bindItem(ImageViewHolder holder, int position) {
        // Layout params are rebuilt on each bind. The image is 10dp smaller than the cell and has
        // 10dp top and right margins, which leaves a 10dp strip along the top and right edges.
        RelativeLayout.LayoutParams itemPara = new RelativeLayout.LayoutParams(itemSize, itemSize);
        RelativeLayout.LayoutParams imgPara = new RelativeLayout.LayoutParams(itemSize - DeviceUtil.dp2px(10.0F),
                itemSize - DeviceUtil.dp2px(10.0F));
        imgPara.topMargin = DeviceUtil.dp2px(10.0F);
        imgPara.rightMargin = DeviceUtil.dp2px(10.0F);
        holder.container.setLayoutParams(itemPara);
        holder.imageView.setLayoutParams(imgPara);

        if (imagePaths != null && imagePaths.size() > 0) {
            if (position < imagePaths.size()) {
                if (getItemViewType(position) == TYPE_IMAGE) {
                    loadImage(holder.imageView, imagePaths.get(position));
                    holder.selectorView.setVisibility(View.VISIBLE);
                }
            } else {
                holder.imageView.setImageResource(R.drawable.post_addimage);
                holder.selectorView.setVisibility(View.INVISIBLE);
            }
        } else {
            holder.imageView.setImageResource(R.drawable.post_addimage);
            holder.selectorView.setVisibility(View.INVISIBLE);
        }
    }

    private void loadImage(ImageView imageView, String imagePath) {
        // Empty or null paths are skipped and no load is started.
        if (!TextUtils.isEmpty(imagePath))
            ImageLoader.loadFileDefault(imagePath, imageView);
    }

    class DeleteImageListener implements View.OnClickListener {
        private int position;

        DeleteImageListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Removes the entry at the position captured at bind time. notifyDataSetChanged then
            // rebinds every cell, so the listeners pick up the shifted positions.
            imagePaths.remove(position);
            notifyDataSetChanged();
        }
    }

    /**
     * Holds the three child views of appraise_image_item, looked up once for each inflated view.
     */
    static class ImageViewHolder {
        RelativeLayout container;
        ImageView imageView;
        ImageView selectorView;

        public ImageViewHolder(View itemView) {
            container = (RelativeLayout) itemView.findViewById(R.id.rl_item);
            imageView = (ImageView) itemView.findViewById(R.id.iv_image);
            selectorView = (ImageView) itemView.findViewById(R.id.iv_selector);
        }
    }
}
