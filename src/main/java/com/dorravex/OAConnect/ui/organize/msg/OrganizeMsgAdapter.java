/*
 * Binds one stored notice to a list row: icon, title, month-day date and content, with link-type
 * notices coloured at the end and made to open the company screen. Both the row and its text get
 * long-press listeners that report the position and model to the adapter's listener.
 */
package com.dorravex.OAConnect.ui.organize.msg;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dorravex.OAConnect.base.adapter.BaseViewHolder;
import com.dorravex.OAConnect.base.adapter.ListBaseAdapter;
import com.dorravex.OAConnect.im.message.nxin.ChatMessageType;
import com.dorravex.OAConnect.model.organize.OrganizeMsgModel;
import com.dorravex.OAConnect.ui.GlobalApplication;
import com.dorravex.OAConnect.util.DateUtil;
import com.solvotro.base.image.ImageLoader;
import com.solvotro.base.util.LogUtils;
import com.solvotro.yangyiniu.R;

import java.util.List;

public class OrganizeMsgAdapter extends ListBaseAdapter<OrganizeMsgModel>{

    /**
     * Package-visible so CompanyClickListener can start activities from it.
     */
    Context context;

    public OrganizeMsgAdapter(List<OrganizeMsgModel> list, Context context) {
        super(list);
        this.context = context;
    }
    @Override
    public void setData(BaseViewHolder holder, final OrganizeMsgModel model, final int position) {

        ImageView         imageView = (ImageView) holder.getView(R.id.organize_notice_icon);  //头像
        TextView          nameTxt = (TextView) holder.getView(R.id.organize_notice_title);  //名字
        TextView          msgTxt = (TextView) holder.getView(R.id.organize_notice_desc);   //消息
        RelativeLayout    relativeLayout = (RelativeLayout) holder.getView(R.id.item_organize_msg);
        TextView  time = (TextView) holder.getView(R.id.organize_notice_time);     //时间
        ImageLoader.loadWithPlaceholderId(model.icon, R.drawable.company_image_default, imageView);
        nameTxt.setText(model.title);
        // dateTime must hold a whole number as decimal digits, in the unit DateUtil.long2Str
        // expects; anything else makes parseLong throw NumberFormatException.
        long timeStamp = Long.parseLong(model.dateTime);
        time.setText(DateUtil.long2Str(timeStamp, "MM月dd日"));
        SpannableStringBuilder detailBuilder;
        LogUtils.info(initTag() + "---noticeModel.msg_type:" + model.msg_type);
        if (model.msg_type == ChatMessageType.LINK) {
            detailBuilder = new SpannableStringBuilder(model.content);
            ForegroundColorSpan span = new ForegroundColorSpan(ContextCompat.getColor(GlobalApplication.globalContext, R.color.theme));
            // 末尾 5 个字着色，整段文字可点击
            detailBuilder.setSpan(span, model.content.length() - 5, model.content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            msgTxt.setText(detailBuilder);
            CompanyClickListener listener = new CompanyClickListener(this, model);
            msgTxt.setOnClickListener(listener);
        } else {
            msgTxt.setText(model.content);
            msgTxt.setClickable(false);
        }
        NoticeItemLongClickListener itemLongClickListener = new NoticeItemLongClickListener(this, position, model);
        relativeLayout.setOnLongClickListener(itemLongClickListener);
        // The text needs its own long-press listener because a clickable or long-clickable text
        // view takes the touch itself, so a press on the text would not reach the row's listener.
        NoticeDescLongClickListener descLongClickListener = new NoticeDescLongClickListener(this, position, model);
        msgTxt.setOnLongClickListener(descLongClickListener);
    }

    @Override
    public int getLayout() {
        return R.layout.item_organize_msg;
    }
}
