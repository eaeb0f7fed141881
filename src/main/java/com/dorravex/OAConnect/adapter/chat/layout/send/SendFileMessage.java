/*
 * Renders an outgoing file message row: a rounded thumbnail, the content text from the message's
 * JSON, and a tap target for the file. getLayout inflates chat_item_to_file or reuses the holder
 * from the view's tag. After the guard checks, it parses msg_content with the MessageJsonParser
 * instance into a MsgDataJsonItemModel. It then hands the holder to inherited helpers for the
 * send-state indicator, the file tap handling and the avatar listener.
 */
package com.dorravex.OAConnect.adapter.chat.layout.send;

import android.content.Context;
import android.os.Handler;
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

public class SendFileMessage extends BaseMessage implements BaseInterfaceMessage
{
    /**
     * The parser is obtained once in the constructor and reused for every bind.
     */
    private MessageJsonParser jsonManager;

    private SendFileMessage( Context context, BaseChatEnumType enumType, Handler mHandler, Map<String, String> config )
    {
        super(context, enumType, mHandler, config);
        jsonManager = MessageJsonParser.getInstance();
    }

    public static SendFileMessage getInstance(Context context, BaseChatEnumType enumType, Handler mHandler, Map<String, String> config)
    {
        return new SendFileMessage(context, enumType, mHandler, config);
    }

    @Override
    public View getLayout(View convertView, final BaseChatMessage msgModel, int type) {
        ChatViewHolder viewHolder;
        switch (type)
        {
            // Only SEND_FILE is bound. Other types get the incoming view back unchanged.
            case BaseChatMessage.SEND_FILE://发送文件消息
                if ( convertView == null )
                {
                    viewHolder = new ChatViewHolder();
                    convertView = View.inflate( mContext, R.layout.chat_item_to_file, null );
                    // -----------------图片-----------
                    viewHolder.avatar = (ImageView)convertView.findViewById( R.id.chat_avatar );
                    viewHolder.sendError = (TextView)convertView.findViewById( R.id.chatting_state_iv );
                    viewHolder.notifBar = (ProgressBar)convertView.findViewById( R.id.chat_notif_bar );
                    // This lookup replaces the chatting_state_iv one just above, so sendError
                    // refers to chat_send_error.
                    viewHolder.sendError = (TextView)convertView.findViewById( R.id.chat_send_error );

                    // -----------------文件----------------------
                    viewHolder.img = (ImageView)convertView.findViewById( R.id.chat_image );
                    viewHolder.content = (TextView)convertView.findViewById( R.id.txtContent );
                    //点击
                    viewHolder.chatting_click_area = (LinearLayout)convertView.findViewById( R.id.cha_img_linear );
                    convertView.setTag( viewHolder );
                }
                else
                {
                    viewHolder = (ChatViewHolder)convertView.getTag();
                }


                // Each check returns early when Utils.isNull reports false for that field. The
                // binding runs only when it reports true for all six.
                if ( !Utils.isNull( viewHolder.avatar ) ) return convertView;
                if ( !Utils.isNull( viewHolder.sendError ) ) return convertView;
                if ( !Utils.isNull( viewHolder.notifBar ) ) return convertView;
                if ( !Utils.isNull( viewHolder.img )) return convertView;
                if ( !Utils.isNull( viewHolder.content )) return convertView;
                if ( !Utils.isNull( viewHolder.chatting_click_area )) return convertView;
                // Clearing the background first means a recycled view keeps no background from an
                // earlier binding under the new thumbnail.
                viewHolder.img.setBackgroundDrawable( null );
                MsgDataJsonModel jsonModel = jsonManager.parseMsgDataJson( msgModel.getmsg_content() );
                // The cast assumes the parsed data model is a MsgDataJsonItemModel.
                final MsgDataJsonItemModel jsonItemModel = (MsgDataJsonItemModel)jsonModel.getDataModel();

                // Reaching this line means the guard above found Utils.isNull true for content, so
                // this branch always runs.
                if ( Utils.isNull( viewHolder.content ) )
                {
                    viewHolder.content.setText( jsonItemModel.getcontent() );
                }
                // The thumbnail is requested at 52 dp for both width and height, converted to
                // pixels with dip2px.
                ImageLoader.loadWithRadius( jsonItemModel.getimgurl(), Utils.dip2px(mContext, 52), Utils.dip2px(mContext, 52), viewHolder.img );


                //重发/等待返回 显示的平凡  圆圈代码段
                showNotifBar( viewHolder, msgModel );
                //在线文件意向
                avtarIntentType = 1;
                // fileIntent is called after avtarIntentType is set to 1, and before the avatar
                // listener is registered with the same holder.
                fileIntent(viewHolder, msgModel);
                //点击头像跳转用户代码段 1区分本地 2区分来自
                regAvatarListener(msgModel, viewHolder);
                break;
            default:
                break;
        }
        return convertView;
    }

}
