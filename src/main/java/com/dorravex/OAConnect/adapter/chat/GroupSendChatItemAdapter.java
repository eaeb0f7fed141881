/*
 * Shows one row per group-sent message: a header naming its recipients, the message text, a fixed
 * "再发一条" link and an optional send time. The list comes from setDataList, which must run before
 * the adapter is attached, since getCount reads that list directly. A tap on the link passes the
 * row's model to the listener set through setOnGroupSendChatItemAdapterListener; with no listener
 * the tap is ignored. Rows are recycled through a ViewHolder kept in each view's tag.
 */
package com.dorravex.OAConnect.adapter.chat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorravex.OAConnect.model.chat.groupsend.ChatGroupSendMessageModel;
import com.dorravex.OAConnect.model.chat.groupsend.ChatGroupSendUserModel;
import com.dorravex.OAConnect.util.DateUtil;
import com.solvotro.yangyiniu.R;

import java.util.List;

public class GroupSendChatItemAdapter extends BaseAdapter {

    Context mContext;
    List<ChatGroupSendMessageModel> chatGroupSendMessageModelList;

    public void setOnGroupSendChatItemAdapterListener(GroupSendChatItemAdapterListener listener){
        this.listener = listener;
    }
    /**
     * Callback for the re-send link; onClick receives the model of the row whose link was tapped.
     */
    public interface GroupSendChatItemAdapterListener{
        public void onClick(ChatGroupSendMessageModel chatGroupSendMessageModel);
    }

    GroupSendChatItemAdapterListener listener;

    public GroupSendChatItemAdapter(Context mContext){
        this.mContext = mContext;
    }

    /**
     * newTimer holds the send time of the row most recently bound by getView; oldTimer takes that
     * value only when the row shows its time.
     */
    long newTimer = System.currentTimeMillis();
    long oldTimer = 0;

    @Override
    public int getCount() {
        return chatGroupSendMessageModelList.size();
    }

    @Override
    public Object getItem(int position) {
        return chatGroupSendMessageModelList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids come from the model's own id rather than the position, so an id follows its
        // message if the list is reordered.
        return chatGroupSendMessageModelList.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ChatGroupSendMessageModel sendMessageModel = chatGroupSendMessageModelList.get(position);

        ViewHolder viewHolder;
        // Inflate the row and look up its four text views only for a fresh row; a recycled row
        // gets its holder back from the tag.
        if(convertView == null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.chat_group_msg_send_list_item,null);
            viewHolder = new ViewHolder();

            viewHolder.topTextView = (TextView)convertView.findViewById(R.id.txtTopTitle);
            viewHolder.contentTextView = (TextView)convertView.findViewById(R.id.txtCenterContent);
            viewHolder.bottomTextView = (TextView)convertView.findViewById(R.id.txtBottomTitle);
            viewHolder.timerTextView = (TextView)convertView.findViewById(R.id.txtTime);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder)convertView.getTag();
        }

        viewHolder.topTextView.setText(getSendUser(sendMessageModel));
        viewHolder.contentTextView.setText(sendMessageModel.getMessagContent());
        viewHolder.bottomTextView.setText("再发一条");
        // The listener is set again on every bind, so a recycled row reports the message it now
        // shows and not the one it first held.
        viewHolder.bottomTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener != null){
                    listener.onClick(sendMessageModel);
                }
            }
        });
        newTimer = sendMessageModel.getSendTimer();
        // Only the model's isShowTimer flag decides whether the time label shows; its text is the
        // send time formatted against the current clock by DateUtil.dateMsgShow.
        if(sendMessageModel.isShowTimer()){
            viewHolder.timerTextView.setVisibility(View.VISIBLE);
            viewHolder.timerTextView.setText(DateUtil.dateMsgShow(newTimer, System.currentTimeMillis()));
            oldTimer = newTimer;
        } else {
            viewHolder.timerTextView.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Builds the recipient header from the count, "位收件人:" and a newline, followed by the names
     * joined with "、"; for recipients A and B it gives "2位收件人:" then a line break and "A、B". A
     * null or empty recipient list yields an empty string, leaving the header blank.
     */
    private String getSendUser(ChatGroupSendMessageModel chatGroupSendMessageModel) {
        StringBuilder stringBuilder = new StringBuilder();
        if(chatGroupSendMessageModel.getUserModelList() != null && chatGroupSendMessageModel.getUserModelList().size() > 0){
            stringBuilder.append(chatGroupSendMessageModel.getUserModelList().size()+"位收件人:\n");
            StringBuilder names = new StringBuilder();
            for (ChatGroupSendUserModel sendUserModel : chatGroupSendMessageModel.getUserModelList()){
                // A separator is added only once some name text exists, so none leads the list; an
                // empty first name also means no separator before the second.
                if(names.toString().length() > 0){
                    names.append("、");
                }
                names.append(sendUserModel.getName());
            }
            stringBuilder.append(names.toString());
        }
        return stringBuilder.toString();
    }

    class ViewHolder{
        TextView topTextView;
        TextView contentTextView;
        TextView bottomTextView;
        TextView timerTextView;
    }

    /**
     * Keeps the caller's list by reference and redraws; later edits to that list appear only after
     * another notifyDataSetChanged.
     */
    public void setDataList(List<ChatGroupSendMessageModel> chatGroupSendMessageModelList){
        this.chatGroupSendMessageModelList = chatGroupSendMessageModelList;
        notifyDataSetChanged();
    }
}
