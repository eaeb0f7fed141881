/*
 * Renders a received praise notification as a chat row, but only when the adapter asks for view
 * type 26; any other type gets the given view back unchanged. getLayout either reuses a recycled
 * row or inflates a new one, keeping its avatar and text views in a ChatViewHolder stored as the
 * view tag. It then fills the row from the first item parsed out of the message content. The
 * avatar is either a loaded image that opens the sender's contact page, or a fixed anonymous image
 * with no click. A tap anywhere on the row opens the user's own praise list through the inner
 * SystemClick listener.
 */
package com.dorravex.OAConnect.adapter.chat.layout.receiver;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import app.data.json.MessageJsonParser;

import com.dorravex.OAConnect.adapter.chat.BaseChatEnumType;
import com.dorravex.OAConnect.adapter.chat.BaseInterfaceMessage;
import com.dorravex.OAConnect.adapter.chat.layout.BaseMessage;
import com.dorravex.OAConnect.model.ChatViewHolder;
import com.dorravex.OAConnect.model.chat.BaseChatMessage;
import com.dorravex.OAConnect.model.chat.MsgDataJsonItemSystemModel;
import com.dorravex.OAConnect.ui.contacts.ContactInfoActivity;
import com.dorravex.OAConnect.ui.control.CircleImageView;
import com.dorravex.OAConnect.ui.me.MyPraiseListActivity;
import com.solvotro.base.image.ImageLoader;
import com.solvotro.yangyiniu.R;

import java.util.Map;

/**
 * 点赞消息提醒
 */
public class ReceiveSystemPraisesMessage extends BaseMessage implements BaseInterfaceMessage{

    private ReceiveSystemPraisesMessage(Context context, BaseChatEnumType chatChannel, Handler h, Map<String, String> options){
        super(context, chatChannel, h, options);
    }

    /**
     * Returns a new instance on every call; the constructor is private, so this is the only way to
     * create one.
     */
    public static ReceiveSystemPraisesMessage getInstance(Context context, BaseChatEnumType chatChannel, Handler h, Map<String, String> options){
        return new ReceiveSystemPraisesMessage(context, chatChannel, h, options);
    }

    @Override
    public View getLayout(View convertView, BaseChatMessage msg, int type){
        if (26 == type){
            ChatViewHolder holder = null;
            // A null convertView means there is no recycled row to reuse; storing the holder as
            // the tag lets later reuses skip the findViewById lookups.
            if (convertView == null){
                holder = new ChatViewHolder();
                convertView = View.inflate(mContext, R.layout.chat_item_public_system_praises, null);
                holder.CircleAvatar = (CircleImageView) convertView.findViewById(R.id.circleImageView1);
                holder.content = (TextView) convertView.findViewById(R.id.txtContent);
                convertView.setTag(holder);
            } else {
                holder = (ChatViewHolder) convertView.getTag();
            }
            // Only element 0 of the parsed list is used; if it is null, the row is returned as it
            // stands and may still show a recycled message.
            MsgDataJsonItemSystemModel jsonModel = (MsgDataJsonItemSystemModel) MessageJsonParser.getInstance().parseSystemMessage(msg.getmsg_content()).get(0);
            if (jsonModel == null){
                return convertView;
            }
            String head_icon = jsonModel.getHead_icon();
            holder.content.setText(jsonModel.getContent());
            // Only the value "0" shows the real avatar and links it to the contact page, passing
            // the archive id as the "archiveId" extra; any other value takes the anonymous branch.
            if (jsonModel.getAnonymous().equals("0")) {
                //这是头像的显示
                ImageLoader.loadDefault(head_icon, R.drawable.contacts_user_default, holder.CircleAvatar);
                holder.CircleAvatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent =  new Intent(mContext, ContactInfoActivity.class);
                        intent.putExtra("archiveId", jsonModel.getArchive_id());
                        mContext.startActivity(intent);
                    }
                });
            }else{
                holder.CircleAvatar.setImageResource(R.drawable.image_anonymous_praise);
                // Clearing the listener and clickable flag matters for recycled rows, which may
                // still carry the contact listener set for a non-anonymous praise.
                holder.CircleAvatar.setOnClickListener(null);
                holder.CircleAvatar.setClickable(false);
            }

            convertView.setOnClickListener(new SystemClick(jsonModel));
        }
        return convertView;
    }

    /**
     * 点击跳转我的点赞页面
     */
    private class SystemClick implements View.OnClickListener{

        MsgDataJsonItemSystemModel model;
        SystemClick(MsgDataJsonItemSystemModel model){
            this.model = model;
        }

        @Override
        public void onClick(View view) {
            // The model is only checked for null here; none of its data is passed to the praise
            // list screen.
            if (model != null) {
                Intent intent = new Intent(mContext, MyPraiseListActivity.class);
                mContext.startActivity(intent);
            }
        }
    }
}
