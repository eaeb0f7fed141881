/*
 * Shows received business-card messages and opens the matching detail screen on tap. getLayout
 * parses the message content as JSON, fills the card's name, text and image, then sets up a tap
 * handler that routes by card type. Value 1 opens the user's own profile when the card id matches
 * the logged-in archive id, and contact info otherwise. Value 2 opens public account details, and
 * value 3 opens the company home with the card and customer ids.
 */
package com.dorravex.OAConnect.adapter.chat.layout.receiver;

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

/**
 *@类说明：接收名片消息
 */
public class ReceiveCardMessage extends BaseMessage implements BaseInterfaceMessage {

    /**
     * One parser instance, shared by all card rows.
     */
    private MessageJsonParser jsonManager = MessageJsonParser.getInstance();

    private ReceiveCardMessage(Context context, BaseChatEnumType chatTalkType, Handler chatHandle, Map<String, String> map){
        super(context, chatTalkType, chatHandle,map);
    }

    /**
     * Each call builds a new instance, with no shared state besides the parser.
     */
    public static ReceiveCardMessage getInstance(Context context, BaseChatEnumType chatTalkType, Handler chatHandle, Map<String, String> map){
        return new ReceiveCardMessage(context, chatTalkType, chatHandle,map);
    }

    /**
     * Only RECEIVER_Card is handled; any other type returns convertView unchanged.
     */
    @Override
    public View getLayout(View convertView, final BaseChatMessage chatMsg, int messageType) {
        switch (messageType) {
            case BaseChatMessage.RECEIVER_Card:
                final ChatViewHolder holder;
                // The row is inflated once and its views are cached in a holder stored as the tag.
                if (convertView == null) {
                    holder = new ChatViewHolder();
                    convertView = View.inflate(mContext,
                            R.layout.chat_item_from_business_card, null);
                    holder.avatar = (ImageView) convertView.findViewById(R.id.chat_avatar);
                    holder.cha_img_linear = (LinearLayout) convertView.findViewById(R.id.cha_img_linear);
                    holder.sendError=(TextView) convertView.findViewById(R.id.chatting_state_iv);
                    holder.notifBar = (ProgressBar) convertView
                            .findViewById(R.id.chat_notif_bar);
                    holder.sendError = (TextView) convertView
                            .findViewById(R.id.chat_send_error);
                    holder.img = (ImageView) convertView.findViewById(R.id.chat_image);
                    holder.content = (TextView) convertView
                            .findViewById(R.id.txtContent);
                    holder.nickname=(TextView) convertView.findViewById(R.id.chat_friend_nickname);

                    holder.cha_name=(TextView) convertView.findViewById(R.id.cha_name);
                    convertView.setTag(holder);
                } else {
                    holder = (ChatViewHolder) convertView.getTag();
                }

                // When Utils.isNull reports any of these views as not null, the row is returned
                // without binding.
                if (!Utils.isNull(holder.avatar)) {
                    break;
                } else if (!Utils.isNull(holder.cha_img_linear)) {
                    break;
                } else if (!Utils.isNull(holder.img)) {
                    break;
                } else if (!Utils.isNull(holder.content)) {
                    break;
                }

                // Content that does not parse leaves the row without text, tap handler or avatar
                // listener in this bind.
                final MsgDataJsonModel jsonModel = jsonManager.parseMsgDataJson(chatMsg.getmsg_content());
                if (jsonModel == null) {
                    break;
                }

                if (jsonModel.getDataModel() != null) {
                    // The data model is cast to MsgDataJsonItemModel, so card content must parse
                    // to that type.
                    MsgDataJsonItemModel jsonItemModel = (MsgDataJsonItemModel) jsonModel.getDataModel();

                    holder.cha_name.setText(jsonItemModel.gettitle());
                    holder.content.setText(jsonItemModel.getcontent());

                    ImageLoader.loadDefault(jsonItemModel.getimgurl(), holder.img);

                    // The row is made visible only when card data is present; otherwise it keeps
                    // its previous visibility.
                    convertView.setVisibility(View.VISIBLE);
                }
                avtarIntentType = 2;

                //显示名字
                if (Utils.isNull(holder.nickname)) {
                    showNickName(holder, chatMsg);
                }

                // The handler captures this bind's parsed model and is replaced each time the row
                // is rebound.
                holder.cha_img_linear.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if(jsonModel != null && jsonModel.getDataModel() != null){
                            MsgDataJsonItemModel jsonItemModel = (MsgDataJsonItemModel) jsonModel.getDataModel();

                            // Card types other than 1, 2 and 3 do nothing on tap.
                            if (jsonItemModel.getCardType().getValue() == 1) {
                                //跳转名片详情
                                if(jsonItemModel.getCardID().equals(LoginConfigDal.loadLoginConfig().getArchiveId())){
                                    Intent intent = new Intent(mContext,Me_UserInfo_V2.class);
                                    mContext.startActivity(intent);
                                }else{
                                    Intent intent = new Intent(mContext, ContactInfoActivity.class);
                                    intent.putExtra("archiveId", jsonItemModel.getCardID());
                                    mContext.startActivity(intent);
                                }

                            } else if (jsonItemModel.getCardType().getValue() == 2) {
                                //跳转服务号详情
                                Intent intent = new Intent(mContext, PublicAccountDetailActivity.class);
                                intent.putExtra("accountId", jsonItemModel.getCardID());
                                mContext.startActivity(intent);
                            } else if(jsonItemModel.getCardType().getValue()== 3){
                                //跳转企业号详情
                                Intent intent=new Intent(mContext, CompanyHomeActivity.class);
                                // The receiving activity reads these extras under the keys "i1"
                                // and "i2": card id and customer id.
                                intent.putExtra("i1",jsonItemModel.getCardID());
                                intent.putExtra("i2",jsonItemModel.getCustomerId());
                                mContext.startActivity(intent);
                            }

                        }

                    }
                });
                regAvatarListener(chatMsg, holder);
        }
        return convertView;
    }


}
