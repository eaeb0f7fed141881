/*
 * Backs a post's image grid with one cell per PostImageInfo, plus a trailing add-image cell while
 * there are fewer than nine items and showAddButton is set. Video items use the video layout and
 * all other items use the image layout. Remote paths and local files go to different loader calls.
 * When editable, each item's delete icon gets a PostImageClickListener that reports that item
 * through the OnImageClickListener given to setOnImageClickListener.
 */
package com.dorravex.OAConnect.adapter.circle;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dorravex.OAConnect.model.circle.details.PostImageInfo;
import com.solvotro.base.image.ImageLoader;
import com.solvotro.yangyiniu.R;

import java.util.List;

public class PostImageAdapter extends BaseAdapter {

    private Context context;
    /**
     * Package-private, like listener, so that PostImageClickListener can read them when a delete
     * icon is tapped.
     */
    List<PostImageInfo> images;
    OnImageClickListener listener;
    private boolean editable;
    private boolean showAddButton = true; // whether the add-image slot is shown



    public PostImageAdapter(Context context, List<PostImageInfo> images, boolean editable) {
        this.context = context;
        this.images = images;
        this.editable = editable;
    }

    @Override
    public int getCount() {
        // With the add cell enabled, 4 items give 5 cells, while 9 items give 9 because the cap
        // leaves no add cell.
        int count = images.size();
        if (images.size() < 9 && showAddButton)
            count += 1;
        return count;
    }

    @Override
    public Object getItem(int position) {
        return images.get(position);
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        ImageView itemImageView =null;
        ImageView itemClearImageView =null;
        // Only real item positions can be videos, so the add cell at index images.size() always
        // uses the image layout.
        if (!(images.isEmpty()) && position < images.size() && images.get(position).isVideo()) {
            view = View.inflate(context, R.layout.item_post_circle_video ,null);
            itemImageView = view.findViewById(R.id.add_note_video_iv);
            itemClearImageView = view.findViewById(R.id.delete_note_ib);
        } else {
            view = LayoutInflater.from(context).inflate(
                    R.layout.post_image_item, null);
            itemImageView= view.findViewById(R.id.post_image);
            itemClearImageView= view.findViewById(R.id.post_delete_image);
        }
        if (images != null && images.size() > 0) {
            if (position < images.size()) {
                loadImage(itemImageView, images.get(position).getPostImage());
                // When not editable, the delete icon keeps its layout visibility and gets no
                // listener.
                if (editable) {
                    itemClearImageView.setVisibility(View.VISIBLE);
                    // The position is fixed when the cell is bound, and the item is looked up
                    // again only on click.
                    itemClearImageView.setOnClickListener(new PostImageClickListener(this, position));
                }
            } else {
                // A position equal to images.size() is the add cell.
                itemImageView.setImageResource(R.drawable.post_addimage);
            }
        } else {
            // With no items, the only cell is the add cell.
            itemImageView.setImageResource(R.drawable.post_addimage);
        }
        return view;
    }

    /**
     * Not followed by notifyDataSetChanged, so the change shows once the grid rebuilds its cells.
     */
    public void setEditing(boolean editing) {
        this.editable = editing;
    }

    /**
     * Like setEditing, this takes effect only when getCount and getView are next called.
     */
    public void setShowAddButton(boolean showAddButton){
        this.showAddButton = showAddButton;
    }

    // remote urls and local files are loaded differently
	private void loadImage(ImageView itemImageView, final String imagePath) {
        // An empty or null path loads nothing and leaves the image view as inflated.
        if (!TextUtils.isEmpty(imagePath)) {
            // Any path containing "http" anywhere goes to the centered loader, and everything else
            // is read as a local file path.
            if (imagePath.contains("http")){
                ImageLoader.loadCentered(imagePath, itemImageView);
            } else {
                ImageLoader.loadFileDefault(imagePath, itemImageView);
            }
        }
    }

    public void setOnImageClickListener(OnImageClickListener l) {
        listener = l;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public interface OnImageClickListener {
        void onImageClick(PostImageInfo imageInfo);
    }

}
