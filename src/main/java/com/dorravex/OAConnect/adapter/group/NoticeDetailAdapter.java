/*
 * Lists people in a notice detail, where each row is a map whose headIcon value gives the avatar
 * and whose nickName value gives the text. setData swaps the list and refreshes it, and rows reuse
 * their views through a holder kept as the view tag.
 */
package com.dorravex.OAConnect.adapter.group;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvotro.base.image.ImageLoader;
import com.solvotro.yangyiniu.R;

import java.util.List;
import java.util.Map;

public class NoticeDetailAdapter extends BaseAdapter {
    private Context context;
    private List<Map<String, String>>items;

    class NoticeDetailViewHolder {
        ImageView noticeIcon;//头像
        TextView noticeText; //文字
    }

    public NoticeDetailAdapter(Context context) {
        this.context = context;
    }

    /**
     * Must be called before the list is shown, since getCount reads items.size() directly.
     */
    public void setData(List<Map<String, String>> list){
        this.items = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        NoticeDetailViewHolder viewHolder = null;
        if (view == null) {
            viewHolder = new NoticeDetailViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.chatroom_noticedetail_item, null);
            viewHolder.noticeText = (TextView) view.findViewById(R.id.tv_notice_detail);
            viewHolder.noticeIcon = (ImageView) view.findViewById(R.id.iv_notice_detail);
            view.setTag(viewHolder);
        } else {
            viewHolder = (NoticeDetailViewHolder) view.getTag();
        }
        String icon = items.get(i).get("headIcon");
        // An empty or missing headIcon sets the default image directly, which also replaces any
        // avatar left on a reused row.
        if (!TextUtils.isEmpty(icon)){
            ImageLoader.loadWithPlaceholderId(icon, R.drawable.contacts_user_default,viewHolder.noticeIcon);
        }else {
            viewHolder.noticeIcon.setImageResource(R.drawable.contacts_user_default);
        }
        viewHolder.noticeText.setText(items.get(i).get("nickName"));
        return view;
    }
}
