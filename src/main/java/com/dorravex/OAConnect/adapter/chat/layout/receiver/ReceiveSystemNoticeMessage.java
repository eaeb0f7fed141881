/*
 * Renders a public-account system notice row for view type 25 and routes taps on it to a matching
 * screen. The message content is parsed into a system item model whose numeric function value
 * picks the label character, its background and the footer. The title, article title, content,
 * time and optional image are filled next, and a SystemClick holding the same model goes on the
 * panel. On a tap, that function value is read again to start an article review screen, a web page
 * from ServerConfig URLs, or nothing.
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
import com.dorravex.OAConnect.data.constants.ServerConfig;
import com.dorravex.OAConnect.model.ChatViewHolder;
import com.dorravex.OAConnect.model.chat.BaseChatMessage;
import com.dorravex.OAConnect.model.chat.MsgDataJsonItemSystemModel;
import com.dorravex.OAConnect.model.chat.MsgDataJsonModel;
import com.dorravex.OAConnect.ui.article.ArticleReviewDetailsActivity;
import com.dorravex.OAConnect.util.DateUtil;
import com.dorravex.OAConnect.util.SmileyParser;
import com.dorravex.OAConnect.util.StringUtil;
import com.dorravex.OAConnect.webbrowse.WebViewUtil;
import com.solvotro.base.util.JsonUtils;
import com.solvotro.base.util.LogUtils;
import com.solvotro.base.image.ImageLoader;
import com.solvotro.yangyiniu.R;

import java.util.Map;

/**
 * 公共号系统消息
 */
public class ReceiveSystemNoticeMessage extends BaseMessage implements BaseInterfaceMessage {

    /**
     * Returns a new instance on each call; the constructor is private.
     */
    public static ReceiveSystemNoticeMessage getInstance(Context context, BaseChatEnumType receiverType, Handler handler, Map<String, String> receiverAvartar) {
        return new ReceiveSystemNoticeMessage(context, receiverType, handler, receiverAvartar);
    }

    private ReceiveSystemNoticeMessage(Context context, BaseChatEnumType receiverType, Handler handler, Map<String, String> receiverAvartar) {
        super(context, receiverType, handler, receiverAvartar);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public View getLayout(View convertView, BaseChatMessage model, int type) {
        View view = convertView;
        // Any other type returns convertView unchanged, null included.
        if (25 == type) {
            ChatViewHolder viewHolder;
            // First use inflates the notice layout and caches its label, title, content, time,
            // footer, panel and image views in a holder tag. Recycled rows read that holder back.
            if (view == null) {
                viewHolder = new ChatViewHolder();
                view = View.inflate(mContext, R.layout.chat_item_public_system_notice, null);
                viewHolder.lable_type =  view.findViewById(R.id.txt_Label);
                viewHolder.lable_title =  view.findViewById(R.id.txtlable_title);
                viewHolder.title =  view.findViewById(R.id.txtTitle);
                viewHolder.content =  view.findViewById(R.id.txtContent);
                viewHolder.txtTime = (TextView) view.findViewById(R.id.txtTime);

                viewHolder.bottomLine = (TextView) view.findViewById(R.id.bottomLine);
                viewHolder.bottomLineTitle = (TextView) view.findViewById(R.id.txtBottomTitle);

                viewHolder.cha_img_linear = (LinearLayout) view.findViewById(R.id.linLayPanel);

                viewHolder.image_Content = (ImageView) view.findViewById(R.id.image_content);

                view.setTag(viewHolder);
            } else {
                viewHolder = (ChatViewHolder) view.getTag();
            }

            // A null parse result, or a null item model below, stops binding and leaves the row as
            // last filled or inflated.
            MsgDataJsonModel msgDatamodel = MessageJsonParser.getInstance().parseMsgDataJson(model.getmsg_content());
            if (msgDatamodel == null) {
                return view;
            }
            // The header defaults to the fixed "system notification" text and is replaced further
            // down when the item carries a non-empty title.
            viewHolder.lable_title.setText("系统通知");
            MsgDataJsonItemSystemModel dataModel = (MsgDataJsonItemSystemModel) msgDatamodel.getDataModel();
            if (dataModel == null) {
                return view;
            }

            // Logs the parsed item serialized back to JSON, prefixed with the inherited initTag().
            LogUtils.info(initTag() + "---model:" + JsonUtils.toJson(dataModel));

            // Function values choose the label and footer. Values 1, 3 and 4 show the "view
            // details" footer with a visible bottom line. Value 5 empties the footer title and
            // hides the line, 6 shows the check-in footer, and 9 and 10 hide both footer views.
            // Values such as 7 or 8 reach no branch and keep whatever label and footer the
            // recycled row last had.
            if (dataModel.getFunction().getValue() == 1) {
                viewHolder.lable_type.setText("文");
                viewHolder.lable_type.setBackgroundResource(R.drawable.circle_textview);
                viewHolder.bottomLineTitle.setVisibility(View.VISIBLE);
                viewHolder.bottomLineTitle.setText("查看详情>");
                viewHolder.bottomLine.setVisibility(View.VISIBLE);
            } else if (dataModel.getFunction().equals("2")) {
            } else if (dataModel.getFunction().getValue() == 3) {
                viewHolder.lable_type.setText("精");
                viewHolder.lable_type.setBackgroundResource(R.drawable.circle_textview_red);
                viewHolder.bottomLineTitle.setVisibility(View.VISIBLE);
                viewHolder.bottomLineTitle.setText("查看详情>");
                viewHolder.bottomLine.setVisibility(View.VISIBLE);
            } else if (dataModel.getFunction().getValue() == 4) {
                viewHolder.lable_type.setText("店");
                viewHolder.lable_type.setBackgroundResource(R.drawable.circle_textview_red);
                viewHolder.bottomLineTitle.setVisibility(View.VISIBLE);
                viewHolder.bottomLineTitle.setText("查看详情>");
                viewHolder.bottomLine.setVisibility(View.VISIBLE);
            } else if (dataModel.getFunction().getValue() == 5) {
                viewHolder.lable_type.setText("赞");
                viewHolder.lable_type.setBackgroundResource(R.drawable.circle_textview_red);
                viewHolder.bottomLine.setVisibility(View.GONE);
                viewHolder.bottomLineTitle.setVisibility(View.VISIBLE);
                viewHolder.bottomLineTitle.setText("");
            } else if (dataModel.getFunction().getValue() == 6) {
                viewHolder.lable_type.setText("签");
                viewHolder.lable_type.setBackgroundResource(R.drawable.notice_sign_shape);
                viewHolder.bottomLineTitle.setVisibility(View.VISIBLE);
                viewHolder.bottomLineTitle.setText("去签到>");
                viewHolder.bottomLine.setVisibility(View.VISIBLE);
            } else if (dataModel.getFunction().getValue() == 9) {
                viewHolder.lable_type.setText("群");
                viewHolder.lable_type.setBackgroundResource(R.drawable.cirlce_orange_shape);
                viewHolder.bottomLineTitle.setVisibility(View.GONE);
                viewHolder.bottomLine.setVisibility(View.GONE);
            } else if (dataModel.getFunction().getValue() == 10) {
                viewHolder.lable_type.setText("企");
                viewHolder.lable_type.setBackgroundResource(R.drawable.cirlce_oauth_shape);
                viewHolder.bottomLineTitle.setVisibility(View.GONE);
                viewHolder.bottomLine.setVisibility(View.GONE);
            }

            // Only a non-empty title overrides the default header set above.
            if (StringUtil.notEmpty(dataModel.getTitle())) {
                viewHolder.lable_title.setText(dataModel.getTitle());
            }

            // The article title view is hidden when StringUtil.empty reports it empty, so that
            // line collapses for rows without one.
            if (StringUtil.empty(dataModel.getArticle_title())) {
                viewHolder.title.setVisibility(View.GONE);
            } else {
                viewHolder.title.setVisibility(View.VISIBLE);
                viewHolder.title.setText(dataModel.getArticle_title());
            }
            // Content passes through SmileyParser so that mentions and smileys become spans before
            // display.
            viewHolder.content.setText(SmileyParser.getInstance().addMentionAndSmileySpans(dataModel.getContent()));
            // For functions 6, 9 and 10 the timer string is parsed as a long and formatted with
            // DateUtil.getSmallMillon. It must be a plain decimal number, since Long.parseLong
            // throws NumberFormatException otherwise. Other functions show the timer string as
            // received.
            if (dataModel.getFunction().getValue() == 6 || dataModel.getFunction().getValue() == 9 || dataModel.getFunction().getValue() == 10) {
                //如果是签到 时间字母签到的原始时间 戳
                String time = dataModel.getDateTimer();
                String timeSmall = DateUtil.getSmallMillon(Long.parseLong(time));
                viewHolder.txtTime.setText(timeSmall);
            } else {
                String time = dataModel.getDateTimer();
                viewHolder.txtTime.setText(time);
            }

            // This runs after the function branches, so it decides the bottom line last. Function
            // 1 with an image ends with the line GONE; function 9 without one ends with it
            // VISIBLE.
            if (StringUtil.notEmpty(dataModel.getNotifytImagePath())) {
                viewHolder.image_Content.setVisibility(View.VISIBLE);
                ImageLoader.displayImage(dataModel.getNotifytImagePath(), viewHolder.image_Content);
                viewHolder.bottomLine.setVisibility(View.GONE);
            } else {
                viewHolder.image_Content.setVisibility(View.GONE);
                viewHolder.bottomLine.setVisibility(View.VISIBLE);
            }
            // A new listener is attached on each bind, so a recycled row's click follows the item
            // now shown.
            viewHolder.cha_img_linear.setOnClickListener(new SystemClick(dataModel));
        }
        return view;
    }

    /**
     * Holds the item model captured at bind time and starts the screen that matches its function
     * value.
     */
    private class SystemClick implements View.OnClickListener {
        MsgDataJsonItemSystemModel model;

        SystemClick(MsgDataJsonItemSystemModel model) {
            this.model = model;
        }

        @Override
        public void onClick(View v) {
            // A null model makes the click do nothing.
            if (this.model != null) {
                // Values 1 and 2 open the article review screen with the item id under the "id"
                // extra.
                if (this.model.getFunction().getValue() == 1 || this.model.getFunction().getValue() == 2) {
                    Intent intent = new Intent(mContext, ArticleReviewDetailsActivity.class);
                    intent.putExtra("id", model.getId());
                    mContext.startActivity(intent);
                } else if (this.model.getFunction().getValue() == 3) {
                    // Value 3 appends the item id directly to ServerConfig.opinionDetailUrl and
                    // opens the result in the web view.
                    WebViewUtil.toWebViewActivity(ServerConfig.opinionDetailUrl + this.model.getId(), mContext);
                } else if (this.model.getFunction().getValue() == 4) {
                    //店通知推送
                } else if (this.model.getFunction().getValue() == 5) {
                    //赞
                } else if (this.model.getFunction().getValue() == 6) {
                    // Value 6 opens the fixed ServerConfig check-in page with no id. Values 4 and
                    // 5, and values with no branch such as 9 or 10, leave the tap without effect.
                    WebViewUtil.toWebViewActivity(ServerConfig.checkinViewUrl, mContext);
                }
            }
        }
    }

}
