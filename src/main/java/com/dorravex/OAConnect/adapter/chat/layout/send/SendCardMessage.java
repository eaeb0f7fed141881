/*
 * Renders an outgoing business-card message row and opens the matching detail screen when the card
 * is tapped. getLayout inflates chat_item_to_business_card or reuses the holder from the view's
 * tag. It parses msg_content with the MessageJsonParser instance into a MsgDataJsonModel whose
 * data model is cast to MsgDataJsonItemModel, and fills the title, content and image from it. The
 * tap handler on cha_img_linear dispatches on the card type value, launching one of four
 * activities for values 1 to 3 and doing nothing for any other value.
 */
package com.dorravex.OAConnect.adapter.chat.layout.send;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.data.dao.LoginConfigDal;
import app.data.json.MessageJsonParser;

import com.dorravex.OAConnect.adapter.chat.BaseChatEnumType;
import com.dorravex.OAConnect.adapter.chat.BaseInterfaceMessage;
import com.dorravex.OAConnect.adapter.chat.layout.BaseMessage;
import com.dorravex.OAConnect.model.ChatViewHolder;
import com.dorravex.OAConnect.model.chat.BaseChatMessage;
import com.dorravex.OAConnect.model.chat.MsgDataJsonItemModel;
import com.dorravex.OAConnect.model.chat.MsgDataJsonModel;
import com.dorravex.OAConnect.ui.company.CompanyHomeActivity;
import com.dorravex.OAConnect.ui.contacts.ContactInfoActivity;
import com.dorravex.OAConnect.ui.me.Me_UserInfo_V2;
import com.dorravex.OAConnect.ui.publicaccount.PublicAccountDetailActivity;
import com.dorravex.OAConnect.util.Utils;
import com.solvotro.base.image.ImageLoader;
import com.solvotro.yangyiniu.R;

import java.util.Map;

public class SendCardMessage extends BaseMessage implements BaseInterfaceMessage
{
    /**
     * The parser is fetched once, in the constructor, and reused for every row this instance
     * binds.
     */
    private MessageJsonParser jsonManager;
    
    private SendCardMessage( Context context, BaseChatEnumType enumType, Handler mHandler, Map<String, String> config )
    {
        super(context, enumType, mHandler, config);

        jsonManager = MessageJsonParser.getInstance();
    }

    public static SendCardMessage getInstance(Context context, BaseChatEnumType enumType, Handler mHandler, Map<String, String> config)
    {
        return new SendCardMessage(context, enumType, mHandler, config);
    }

    @Override
    public View getLayout(View convertView, final BaseChatMessage msgModel, int type) {
        ChatViewHolder viewHolder;
        switch (type)
        {
            // Only SEND_Card is bound. For any other type the incoming view is returned as given.
            case BaseChatMessage.SEND_Card://名片消息
                if ( convertView == null )
                {
                    viewHolder = new ChatViewHolder();
                    convertView = View.inflate( mContext, R.layout.chat_item_to_business_card, null );
                    // -----------------图片-----------
                    viewHolder.cha_img_linear = (LinearLayout)convertView.findViewById( R.id.cha_img_linear );
                    viewHolder.avatar = (ImageView)convertView.findViewById( R.id.chat_avatar );
                    // This assignment is replaced two lines below by the chat_send_error lookup,
                    // so the holder ends up with chat_send_error.
                    viewHolder.sendError = (TextView)convertView.findViewById( R.id.chatting_state_iv );
                    viewHolder.notifBar = (ProgressBar)convertView.findViewById( R.id.chat_notif_bar );
                    viewHolder.sendError = (TextView)convertView.findViewById( R.id.chat_send_error );

                    // -----------------名片----------------------
                    viewHolder.cha_name = (TextView)convertView.findViewById( R.id.cha_name );
                    viewHolder.img = (ImageView)convertView.findViewById( R.id.chat_image );
                    viewHolder.content = (TextView)convertView.findViewById( R.id.txtContent );
                    convertView.setTag( viewHolder );
                }
                else
                {
                    viewHolder = (ChatViewHolder)convertView.getTag();
                }

                // Each check returns early when Utils.isNull reports false for that holder field.
                // The binding continues only when it reports true for all six.
                if ( !Utils.isNull( viewHolder.avatar ) ) return convertView;
                if ( !Utils.isNull( viewHolder.sendError ) ) return convertView;
                if ( !Utils.isNull( viewHolder.notifBar ) ) return convertView;
                if ( !Utils.isNull( viewHolder.cha_img_linear ) ) return convertView;
                if ( !Utils.isNull( viewHolder.img )) return convertView;
                if ( !Utils.isNull( viewHolder.content )) return convertView;

                // The same Utils.isNull check is applied to the parsed model and then to its item
                // model, so text and image are set only after both pass it.
                final MsgDataJsonModel jsonModel = jsonManager.parseMsgDataJson( msgModel.getmsg_content() );
                if ( !Utils.isNull( jsonModel ) ) return convertView;
                // The cast assumes the data model is a MsgDataJsonItemModel. Any other type throws
                // ClassCastException.
                final MsgDataJsonItemModel jsonItemModel = (MsgDataJsonItemModel)jsonModel.getDataModel();
                if ( !Utils.isNull( jsonItemModel ) ) return convertView;

                viewHolder.content.setText( jsonItemModel.getcontent() );
                viewHolder.cha_name.setText( jsonItemModel.gettitle() );
                // The card image is loaded from the item's imgurl through ImageLoader's default
                // loader.
                ImageLoader.loadDefault( jsonItemModel.getimgurl(), viewHolder.img );


                //重发/等待返回 显示的平凡  圆圈代码段
                showNotifBar( viewHolder, msgModel );
                //点击头像跳转用户代码段 1区分本地 2区分来自
                avtarIntentType = 1;
                // avtarIntentType is set to 1 right before registering the avatar listener.
                regAvatarListener(msgModel, viewHolder);



                // The listener captures the parsed models from this binding, so a tap uses the
                // card data shown at bind time.
                viewHolder.cha_img_linear.setOnClickListener( new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        if (jsonModel != null)
                        {
                            //比较固定值
                            if (jsonItemModel.getCardType().getValue() == 1) //个人信息
                            {
                                // A personal card whose id equals the archive id in the saved
                                // login config opens the user's own profile screen. Any other id
                                // opens the contact screen. For example, card id "A1" with login
                                // archive id "A1" opens Me_UserInfo_V2.
                                if (jsonItemModel.getCardID().equals(LoginConfigDal.loadLoginConfig().getArchiveId()))
                                {
                                    Intent intent = new Intent(mContext, Me_UserInfo_V2.class);
                                    mContext.startActivity(intent);
                                }
                                else
                                {
                                    Intent intent = new Intent(mContext, ContactInfoActivity.class);
                                    // The contact screen receives the card id under the key
                                    // "archiveId".
                                    intent.putExtra("archiveId", jsonItemModel.getCardID());
                                    mContext.startActivity(intent);
                                }

                            }
                            else if (jsonItemModel.getCardType().getValue() == 2) //公众号信息
                            {
                                Intent intent = new Intent(mContext, PublicAccountDetailActivity.class);
                                // The public account screen receives the card id under the key
                                // "accountId".
                                intent.putExtra("accountId", jsonItemModel.getCardID());
                                mContext.startActivity(intent);
                            }
                            else if (jsonItemModel.getCardType().getValue() == 3) //企业信息
                            {
                                Intent intent = new Intent(mContext, CompanyHomeActivity.class);
                                String cid = jsonItemModel.getCardID();
                                String customerId = jsonItemModel.getCustomerId();
                                // The company screen receives the card id as "i1" and the customer
                                // id as "i2".
                                intent.putExtra("i1", cid);
                                intent.putExtra("i2", customerId);
                                mContext.startActivity(intent);
                            }
                        }
                    }
                } );

                break;

            default:
                break;
        }
        return convertView;
    }
}
