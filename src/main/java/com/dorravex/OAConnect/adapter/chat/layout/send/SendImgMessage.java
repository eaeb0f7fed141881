/*
 * Renders an outgoing image message row. It shows a local copy of the picture when one exists,
 * otherwise a thumbnail or the remote image. getLayout inflates chat_item_to_picture and stores
 * its holder under the R.string.company tag key instead of the default tag. After the guard checks
 * it sizes the image view, chooses the source to load, and attaches a tap handler that opens the
 * picture. It ends with the send-state indicator and the avatar listener.
 */
package com.dorravex.OAConnect.adapter.chat.layout.send;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorravex.OAConnect.adapter.chat.BaseChatEnumType;
import com.dorravex.OAConnect.adapter.chat.BaseInterfaceMessage;
import com.dorravex.OAConnect.adapter.chat.layout.BaseMessage;
import com.dorravex.OAConnect.adapter.chat.layout.ImageClick;
import com.dorravex.OAConnect.model.ChatViewHolder;
import com.dorravex.OAConnect.model.chat.BaseChatMessage;
import com.dorravex.OAConnect.util.FileUtil;
import com.dorravex.OAConnect.util.StringUtil;
import com.dorravex.OAConnect.util.Utils;
import com.solvotro.base.image.ImageLoader;
import com.solvotro.yangyiniu.R;

import java.util.Map;

public class SendImgMessage extends BaseMessage implements BaseInterfaceMessage
{
    private SendImgMessage( Context context, BaseChatEnumType enumType, Handler mHandler, Map<String, String> config )
    {
        super(context, enumType, mHandler, config);
    }

    public static SendImgMessage getInstance(Context context, BaseChatEnumType enumType, Handler mHandler, Map<String, String> config)
    {
        return new SendImgMessage(context, enumType, mHandler, config);
    }

    @Override
    public View getLayout(View convertView, final BaseChatMessage msgModel, int type) {
        ChatViewHolder viewHolder;
        switch (type)
        {
            // Only SEND_IMG is bound. Other types return the incoming view unchanged.
            case BaseChatMessage.SEND_IMG://发送图片消息
                if ( convertView == null )
                {
                    viewHolder = new ChatViewHolder();
                    convertView = View.inflate( mContext, R.layout.chat_item_to_picture, null );
                    //------------------图片---------------------------------
                    viewHolder.avatar = (ImageView)convertView.findViewById( R.id.chat_avatar );
                    viewHolder.notifBar = (ProgressBar)convertView.findViewById( R.id.chat_notif_bar );
                    viewHolder.sendError = (TextView)convertView.findViewById( R.id.chat_send_error );
                    viewHolder.img = (ImageView)convertView.findViewById( R.id.chat_image );
                    // The holder is kept under the R.string.company key, so a recycled view must
                    // be read back with that same key, as the else branch does.
                    convertView.setTag(R.string.company, viewHolder );
                }
                else
                {
                    viewHolder = (ChatViewHolder)convertView.getTag(R.string.company);
                }


                // Each check returns early when Utils.isNull reports false for that field. Loading
                // and listeners are set up only when all four pass.
                if ( !Utils.isNull( viewHolder.avatar ) ) return convertView;
                if ( !Utils.isNull( viewHolder.notifBar ) ) return convertView;
                if ( !Utils.isNull( viewHolder.sendError ) ) return convertView;
                if ( !Utils.isNull( viewHolder.img )) return convertView;
                String imgUrl = msgModel.getmsg_url();
                String mPath = msgModel.getmsg_path();
                String thumb_url = msgModel.getmsg_property();
                // 设置 显示图片的大小
                ImageView img = imageViewFitSize(viewHolder.img, msgModel);
                if (StringUtil.notEmpty(mPath) && FileUtil.isFileExist(mPath))
                {
                    imgUrl = "file://" + mPath;
                    ImageLoader.loadUrl(imgUrl, img);
                }
                else
                {
                    // With no local file, msg_property is used as the thumbnail address, with
                    // msg_url as the fallback. If both are empty, the literal "1" is passed to the
                    // loader.
                    if ( TextUtils.isEmpty(thumb_url))
                    {
                        thumb_url = imgUrl;
                    }
                    ImageLoader.loadUrl(TextUtils.isEmpty(thumb_url) ? "1" : thumb_url, img);
                }
                //点击查看图片
                if ( !TextUtils.isEmpty( imgUrl ))
                {
                    // The viewer listener is attached only when imgUrl is non-empty. When it is
                    // empty, any listener already on a recycled view is left in place.
                    viewHolder.img.setOnClickListener(new ImageClick(imgUrl, msgModel, mContext, chatTalkType));
                }


                //添加图片代码段-----------------------------------------------------
                //重发/等待返回 显示的平凡  圆圈代码段
                showNotifBar( viewHolder, msgModel );
                //点击头像跳转用户代码段 1区分本地 2区分来自
                avtarIntentType = 1;
                // avtarIntentType is set to 1 right before the avatar listener is registered.
                regAvatarListener(msgModel, viewHolder);
                break;
            default:
                break;
        }
        return convertView;
    }
}
