/*
 * Builds one page of the emoji grid from ChatUtil.EMOJI_ARRAY and appends a delete button as the
 * last cell. Each cell is rendered as a 54 dp square image whose tag is its drawable resource id.
 */
package com.dorravex.OAConnect.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dorravex.OAConnect.util.ChatUtil;
import com.dorravex.OAConnect.util.DeviceUtil;
import com.solvotro.yangyiniu.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:表情适配器
 * <p>
 */
public class EmojiGridAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<Integer> emojiIds;

    public EmojiGridAdapter(Context context, int page, int perpage) {
        inflater = LayoutInflater.from(context);
        emojiIds = new ArrayList<Integer>();
        // For page 2 with perpage 20, indices 40 to 59 are copied. The loop also stops at the end
        // of the array, so the last page may be shorter.
        int start = page * perpage;
        int end = start + perpage;
        for (int i = start; i < ChatUtil.EMOJI_ARRAY.size() && i < end; i++) {
            emojiIds.add(ChatUtil.EMOJI_ARRAY.get(i));
        }
        // This cell is always added, so the count is the slice size plus one, even when the slice
        // is empty.
        emojiIds.add(R.drawable.chat_face_del_btn);
    }

    @Override
    public int getCount() {
        return emojiIds.size();
    }

    @Override
    public Object getItem(int position) {
        return emojiIds.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A new cell is inflated on each call; convertView is not reused.
        RelativeLayout view = (RelativeLayout) inflater.inflate(R.layout.chat_face_grid_item, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.image);
        imageView.setImageResource(emojiIds.get(position));
        AbsListView.LayoutParams pm = new AbsListView.LayoutParams(DeviceUtil.dp2px(54.0F), DeviceUtil.dp2px(54.0F));
        view.setLayoutParams(pm);
        // The tag carries the same resource id that getItem returns for this position.
        view.setTag(emojiIds.get(position));
        return view;
    }

}
