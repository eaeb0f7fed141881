/*
 * Renders an outgoing forwarded-message row with an optional title, content text and a rounded
 * image. getLayout inflates chat_item_to_forwarding or reuses the tagged holder. After the guard
 * checks, it parses msg_content into a MsgDataJsonItemModel and fills the views. It then passes
 * the holder and the parsed model to inherited helpers for the send-state indicator, the web info
 * and the avatar listener.
 */
package com.dorravex.OAConnect.adapter.chat.layout.send;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.data.json.MessageJsonParser;

import com.dorravex.OAConnect.adapter.chat.BaseChatEnumType;
import com.dorravex.OAConnect.adapter.chat.BaseInterfaceMessage;
import com.dorravex.OAConnect.adapter.chat.layout.BaseMessage;
import com.dorravex.OAConnect.model.ChatViewHolder;
import com.dorravex.OAConnect.model.chat.BaseChatMessage;
import com.dorravex.OAConnect.model.chat.MsgDataJsonItemModel;
import com.dorravex.OAConnect.model.chat.MsgDataJsonModel;
import com.dorravex.OAConnect.util.Utils;
import com.solvotro.base.image.ImageLoader;
import com.solvotro.yangyiniu.R;

import java.util.Map;

public class SendForwardingMessage extends BaseMessage implements BaseInterfaceMessage
{
    /**
     * The parser singleton is fetched once per instance in the constructor.
     */
    private MessageJsonParser jsonManager;
    private SendForwardingMessage( Context context, BaseChatEnumType enumType, Handler mHandler, Map<String, String> config )
    {
        super(context, enumType, mHandler, config);
        jsonManager = MessageJsonParser.getInstance();
    }

    public static SendForwardingMessage getInstance(Context context, BaseChatEnumType enumType, Handler mHandler, Map<String, String> config)
    {
        return new SendForwardingMessage(context, enumType, mHandler, config);
    }

    @Override
    public View getLayout(View convertView, final BaseChatMessage msgModel, int type) {
        ChatViewHolder viewHolder;
        switch (type)
        {
            // Only SEND_FORWARDING is bound. Other types return the incoming view as given.
            case BaseChatMessage.SEND_FORWARDING://发送转发消息
                if ( convertView == null )
                {
                    viewHolder = new ChatViewHolder();
                    convertView = View.inflate( mContext, R.layout.chat_item_to_forwarding, null );
                    // -----------------图片-----------
                    viewHolder.avatar = (ImageView)convertView.findViewById( R.id.chat_avatar );
                    viewHolder.sendError = (TextView)convertView.findViewById( R.id.chatting_state_iv );
                    viewHolder.notifBar = (ProgressBar)convertView.findViewById( R.id.chat_notif_bar );
                    // This assignment replaces the chatting_state_iv lookup above, so the holder
                    // keeps chat_send_error.
                    viewHolder.sendError = (TextView)convertView.findViewById( R.id.chat_send_error );

                    // -----------------转发----------------------
                    viewHolder.chatting_location_title = (TextView)convertView.findViewById( R.id.txtTitle );
                    viewHolder.img = (ImageView)convertView.findViewById( R.id.chat_image );
                    viewHolder.content = (TextView)convertView.findViewById( R.id.txtContent );

                    //点击
                    viewHolder.chatting_click_area = (LinearLayout)convertView.findViewById( R.id.chatting_click_area );
                    convertView.setTag( viewHolder );
                }
                else
                {
                    viewHolder = (ChatViewHolder)convertView.getTag();
                }

                // Each check returns early when Utils.isNull reports false for that field. Binding
                // continues only when all seven pass.
                if ( !Utils.isNull( viewHolder.avatar ) ) return convertView;
                if ( !Utils.isNull( viewHolder.sendError ) ) return convertView;
                if ( !Utils.isNull( viewHolder.notifBar ) ) return convertView;
                if ( !Utils.isNull( viewHolder.chatting_location_title )) return convertView;
                if ( !Utils.isNull( viewHolder.img )) return convertView;
                if ( !Utils.isNull( viewHolder.content )) return convertView;
                if ( !Utils.isNull( viewHolder.chatting_click_area )) return convertView;

                MsgDataJsonModel jsonModel = jsonManager.parseMsgDataJson( msgModel.getmsg_content() );
                // The cast assumes the parsed data model is a MsgDataJsonItemModel.
                MsgDataJsonItemModel jsonItemModel = (MsgDataJsonItemModel)jsonModel.getDataModel();

                // The guard already required Utils.isNull to be true for this view, so this branch
                // runs whenever binding gets here.
                if ( Utils.isNull( viewHolder.chatting_location_title ) )
                {
                    String title = jsonItemModel.gettitle();
                    // TextUtils.isEmpty treats both null and "" as empty. An empty title hides the
                    // row with GONE, and any other title shows it with VISIBLE, which also undoes
                    // an earlier GONE on a recycled view.
                    viewHolder.chatting_location_title.setVisibility( TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
                    viewHolder.chatting_location_title.setText(title);
                }
                viewHolder.content.setText( jsonItemModel.getcontent() );
                // The image is requested at 52 dp square, converted to pixels with dip2px.
                ImageLoader.loadWithRadius( jsonItemModel.getimgurl(),Utils.dip2px(mContext, 52), Utils.dip2px(mContext, 52), viewHolder.img);
                //添加转发-----------------------------------------------------
                //重发/等待返回 显示的平凡  圆圈代码段
                showNotifBar( viewHolder, msgModel );
                // showWebInfo receives the same parsed model the views were filled from, after the
                // send-state indicator is updated.
                showWebInfo(viewHolder, jsonModel, msgModel);

                avtarIntentType = 1;
                // avtarIntentType is set to 1 just before the avatar listener is registered.
                regAvatarListener(msgModel, viewHolder);
                break;

            default:
                break;
        }
        return convertView;
    }
}
