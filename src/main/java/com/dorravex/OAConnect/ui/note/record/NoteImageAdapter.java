/*
 * Grid adapter for the note's attachments. It shows each image, or one video cell, plus a trailing
 * add cell until nine items exist, all at a fixed square size. Delete taps go through
 * DeleteImageClickListener to the registered OnImageDeleteListener. updateImages swaps in the list
 * and the video flag and redraws.
 */
package com.dorravex.OAConnect.ui.note.record;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dorravex.OAConnect.util.DeviceUtil;
import com.dorravex.OAConnect.util.ShareUtilMain;
import com.solvotro.base.image.ImageLoader;
import com.solvotro.yangyiniu.R;

import java.util.List;

public class NoteImageAdapter extends BaseAdapter {
    /**
     * Side length of a cell: the int stored under "a1" minus 60dp, divided by four, computed once
     * when the class loads.
     */
    private static final int itemSize = (ShareUtilMain.getInt("a1", 0) - DeviceUtil.dp2px(60.0F)) / 4;
    private Context context;
    private List<String> images;

    private boolean isVideo;

    public NoteImageAdapter(Context context, List<String> images, boolean isVideo) {
        this.context = context;
        this.images = images;
        this.isVideo = isVideo;
    }

    @Override
    public int getCount() {
        // Cell count examples: no images gives 1 (the add cell), one video gives 1, three images
        // give 4, and nine images give 9 with no add cell.
        if (images == null || images.size() <= 0) {
            return 1;
        } else {
            if (images.size() == 1 && isVideo) {
                return 1;
            }
            if (images.size() < 9) {
                return images.size() + 1;// 设置当选多张时，添加
            } else {
                return images.size();
            }
        }
    }

    @Override
    public Object getItem(int position) {
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh view is inflated on every call, so no recycled view is reused. The default
        // layout is the add cell, used for an empty list and for the trailing position.
        View view = View.inflate(context, R.layout.item_gv_add_note, null);
        if (images == null || images.size() == 0) {// 当图片集合为空时，设置添加图标
        } else {
            if (images.size() == 1 && isVideo) {
                view = View.inflate(context, R.layout.item_gv_add_note_video, null);

                bindImage((ImageView) view.findViewById(R.id.add_note_video_iv), position, view);
            } else if (position < images.size()) {
                view = View.inflate(context, R.layout.item_gv_add_note_image, null);

                bindImage((ImageView) view.findViewById(R.id.add_note_iv), position, view);
            }
        }
        // Every cell gets the same square size, whichever layout it uses.
        view.setLayoutParams(new AbsListView.LayoutParams(itemSize, itemSize));
        return view;
    }

    public void updateImages(List<String> images, boolean isVideo) {
        this.images = images;
        this.isVideo = isVideo;
        notifyDataSetChanged();

    }

    private void bindImage(ImageView addNoteIv, int position, // GridView适配器
                           View view) {
        ImageView deleteIb = (ImageView) view.findViewById(R.id.delete_note_ib);
        // The position is captured for this cell, so a delete reports the index as it was when the
        // cell was drawn.
        deleteIb.setOnClickListener(new DeleteImageClickListener(this, position));
        String path = images.get(position);
        if (!TextUtils.isEmpty(path)) {
            // Paths containing "http" load as remote URLs; anything else loads as a local file.
            if (path.contains("http")) {
                ImageLoader.loadUrl(path, addNoteIv);
            } else {
                ImageLoader.loadFileDefault(path, addNoteIv);
            }
        }

    }

    /**
     * Read by DeleteImageClickListener; it must be set through setOnDeleteListener before any
     * delete tap.
     */
    OnImageDeleteListener deleteListener;

    public void setOnDeleteListener(OnImageDeleteListener onDeleteListener) {
        this.deleteListener = onDeleteListener;
    }

    public interface OnImageDeleteListener {
        void onDelete(int position);
    }

}
