/*
 * Renders a received app update notice as a chat row, but only for view type 27; other types get
 * the given view back unchanged. getLayout reuses or inflates the row and caches its title,
 * content, time, bottom line, image and panel views in a ChatViewHolder tag. It then parses the
 * message content into a wrapper model and fills the row from the wrapper's system data model,
 * setting visibility on each bind. Tapping the panel hands the model to the inner SystemClick,
 * which opens the model's URL through WebViewUtil.
 */
package com.dorravex.OAConnect.adapter.chat.layout.receiver;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.data.json.MessageJsonParser;

import com.dorravex.OAConnect.adapter.chat.BaseChatEnumType;
import com.dorravex.OAConnect.adapter.chat.BaseInterfaceMessage;
import com.dorravex.OAConnect.adapter.chat.layout.BaseMessage;
import com.dorravex.OAConnect.model.ChatViewHolder;
import com.dorravex.OAConnect.model.chat.BaseChatMessage;
import com.dorravex.OAConnect.model.chat.MsgDataJsonItemSystemModel;
import com.dorravex.OAConnect.model.chat.MsgDataJsonModel;
import com.dorravex.OAConnect.util.StringUtil;
import com.dorravex.OAConnect.webbrowse.WebViewUtil;
import com.solvotro.base.image.ImageLoader;
import com.solvotro.yangyiniu.R;

import java.util.Map;

/**
 * 应用更新消息提醒
 */
public class ReceiveSystemUpgradeMessage extends BaseMessage implements BaseInterfaceMessage{

    private ReceiveSystemUpgradeMessage(Context context, BaseChatEnumType chatChannel, Handler h, Map<String, String> options){
        super(context, chatChannel, h, options);
    }

    public static ReceiveSystemUpgradeMessage getInstance(Context context, BaseChatEnumType chatChannel, Handler h, Map<String, String> options){
        return new ReceiveSystemUpgradeMessage(context, chatChannel, h, options);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public View getLayout(View convertView, BaseChatMessage msg, int type){
        if (27 == type){
            ChatViewHolder holder = null;
            // A null convertView means a new row must be inflated; the holder goes into the tag so
            // recycled rows can reuse the looked-up views.
            if (convertView == null){
                holder = new ChatViewHolder();
                convertView = View.inflate(mContext, R.layout.chat_item_public_system_upgrade, null);
                holder.title = (TextView) convertView.findViewById(R.id.txtTitle);
                holder.content = (TextView) convertView.findViewById(R.id.txtContent);
                holder.txtTime = (TextView) convertView.findViewById(R.id.txtTime);
                holder.bottomLine = (TextView) convertView.findViewById(R.id.bottomLine);
                holder.bottomLineTitle = (TextView) convertView.findViewById(R.id.txtBottomTitle);
                holder.cha_img_linear = (LinearLayout) convertView.findViewById(R.id.linLayPanel);
                holder.image_Content = (ImageView) convertView.findViewById(R.id.image_content);
                convertView.setTag(holder);
            } else {
                holder = (ChatViewHolder) convertView.getTag();
            }
            MsgDataJsonModel model = MessageJsonParser.getInstance().parseMsgDataJson(msg.getmsg_content());
            // Both the parsed wrapper and its data model must be non-null; otherwise the row is
            // returned as it stands and may still show a recycled message.
            if (model == null) {
                return convertView;
            }
            MsgDataJsonItemSystemModel dataModel = (MsgDataJsonItemSystemModel) model.getDataModel();
            if (dataModel == null){
                return convertView;
            }
            // Visibility is set on every bind because a recycled row may come in with views hidden
            // by an earlier message.
            holder.title.setVisibility(View.VISIBLE);
            holder.title.setText(dataModel.getTitle());
            // Empty content hides the text view with GONE, so it takes no space, rather than
            // showing a blank line.
            if (StringUtil.notEmpty(dataModel.getContent())) {
                holder.content.setText(dataModel.getContent());
                holder.content.setVisibility(View.VISIBLE);
            }else {
                holder.content.setVisibility(View.GONE);
            }
            //这是时间的显示
            String dateTimer = dataModel.getDateTimer();
            holder.txtTime.setText(dateTimer);
            holder.bottomLine.setVisibility(View.VISIBLE);
            // The image view is shown and loaded only when the model has a non-empty image path;
            // otherwise it is set to GONE.
            if (StringUtil.notEmpty(dataModel.getNotifytImagePath())){
                holder.image_Content.setVisibility(View.VISIBLE);
                ImageLoader.load(dataModel.getNotifytImagePath(), holder.image_Content);
            }else {
                holder.image_Content.setVisibility(View.GONE);
            }
            // Only the panel gets the click listener, not the whole row, and a new listener is set
            // on every bind so it holds the current model.
            holder.cha_img_linear.setOnClickListener(new SystemClick(dataModel));

        }
        return convertView;
    }

    //处理点击的方法
    private class SystemClick implements View.OnClickListener{

        MsgDataJsonItemSystemModel model;
        SystemClick(MsgDataJsonItemSystemModel model){
            this.model = model;
        }

        @Override
        public void onClick(View view) {
            if (model != null){
                // A function value of 7 passes an intent carrying the extra "from" = 2 along with
                // the URL; every other value opens the URL with no extra intent.
                if (model.getFunction().getValue() == 7) {
                    Intent intent = new Intent();
                    intent.putExtra("from", 2);
                    WebViewUtil.toWebViewActivity(model.getUrl(), mContext, intent);
                } else {
                    WebViewUtil.toWebViewActivity(model.getUrl(), mContext);
                }
            }

        }
    }

}
