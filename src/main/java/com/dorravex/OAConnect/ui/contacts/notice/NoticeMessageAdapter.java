package com.dorravex.OAConnect.ui.contacts.notice;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorravex.OAConnect.base.adapter.BaseViewHolder;
import com.dorravex.OAConnect.base.adapter.ListBaseAdapter;
import com.dorravex.OAConnect.model.contact.NoticeMessageModel;
import com.solvotro.yangyiniu.R;

import java.util.List;

public class NoticeMessageAdapter extends ListBaseAdapter<NoticeMessageModel> {

    public NoticeMessageAdapter(List<NoticeMessageModel> listData) {
        super(listData);
    }

    @Override
    public int getLayout() {
        return R.layout.chatroom_list_head;
    }

    @Override
    public void setData(BaseViewHolder holder, NoticeMessageModel noticeMessageModel, int position) {
        ImageView icon = holder.getView(R.id.iamge001);
        TextView title = holder.getView(R.id.text);
        TextView count = holder.getView(R.id.tv_room_notice_count);
        View line = holder.getView(R.id.view_room_header_line);

        icon.setImageResource(noticeMessageModel.icon);
        title.setText(noticeMessageModel.title);
        count.setVisibility(noticeMessageModel.count == 0 ? View.GONE : View.VISIBLE);
        count.setText("" + noticeMessageModel.count);
        line.setVisibility(position != getCount() - 1 ? View.VISIBLE : View.GONE);
    }

}
