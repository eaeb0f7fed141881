/*
 * Renders a single circle trend row. On first use it inflates the row layout and caches every
 * needed view in a CircleTrendsViewHolder stored as the view's tag. The inherited fillTrend fills
 * the header, then the body is chosen from the trend's fields: comment text with mention and
 * smiley spans, then a share summary, a 60 dp thumbnail, or the post text. CircleTrendsAdapter
 * uses it through the create factory.
 */
package com.dorravex.OAConnect.adapter.circle3;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorravex.OAConnect.model.circle.circle_trends_list_model;
import com.dorravex.OAConnect.ui.GlobalApplication;
import com.dorravex.OAConnect.util.ChatUtil;
import com.dorravex.OAConnect.util.DeviceUtil;
import com.dorravex.OAConnect.util.SmileyParser;
import com.dorravex.OAConnect.util.Utils;
import com.dorravex.OAConnect.view.EllipsizeTextView;
import com.solvotro.base.image.ImageLoader;
import com.solvotro.yangyiniu.R;

public class CircleTrendsRenderer extends CircleTrendsBinder implements com.dorravex.OAConnect.adapter.circle.binding.CircleTrendsRenderer {

    public CircleTrendsRenderer(Context context) {
        super();
        this.context = context;
    }

    /**
     * Each call returns a new instance bound to the given context; no state is shared between
     * rows.
     */
    public static CircleTrendsRenderer create(Context context) {
        return new CircleTrendsRenderer(context);
    }

    @Override
    public View renderTrends(View convertView, circle_trends_list_model trend) {
        View v;
        CircleTrendsViewHolder holder;
        if (convertView == null) {
            // Inflation uses the global application context rather than the constructor's context,
            // with no parent view.
            v = LayoutInflater.from(GlobalApplication.globalContext).inflate(R.layout.circle_trends_list_item, null);
            holder = new CircleTrendsViewHolder();
            bindHeader(v, holder);
            holder.url_content = (EllipsizeTextView) v.findViewById(R.id.circle_list_item_url_textView_content);
            holder.url_summary = (EllipsizeTextView) v.findViewById(R.id.circle_list_item_url_summary_textview);
            holder.url_icon = (ImageView) v.findViewById(R.id.circle_list_item_url_icon_imageView1);
            holder.icon = (ImageView) v.findViewById(R.id.icon);
            // Storing the holder as the tag is what lets the else branch below recover the cached
            // views from a recycled row.
            v.setTag(holder);
        } else {
            v = convertView;
            holder = (CircleTrendsViewHolder) v.getTag();
        }
        // The header is filled outside the try block, so a bad date string throws out of
        // renderTrends instead of being logged.
        fillTrend(holder, trend);

        try {
            //文字内容
            String cmtCont = trend.getCmtCont();
            // With no comment text, the content view is collapsed and the separate icon view is
            // shown in its place.
            if (TextUtils.isEmpty(cmtCont)) {
                holder.url_content.setVisibility(View.GONE);
                holder.icon.setVisibility(View.VISIBLE);
            } else {
                holder.url_content.setVisibility(View.VISIBLE);
                holder.url_content.setMaxLines(6);
                holder.icon.setVisibility(View.GONE);
                CharSequence spannable = SmileyParser.getInstance().addMentionAndSmileySpans(cmtCont);                  //表情处理
                holder.url_content.setText(spannable);
                // This makes links, mentions and similar spans in the content clickable, using the
                // author's id, name and avatar plus the post id.
                ChatUtil.setLinktfyCircle(holder.url_content, false, trend.getFromArchiveId(), trend.getFromName(),
                        trend.getFromHeadIcon(), trend.getPostId(), false);
            }
            //图片
            ViewGroup.LayoutParams lp = holder.url_icon.getLayoutParams();
            // A view with no params yet gets match_parent width and wrap_content height.
            if (lp == null) {
                lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            //判断是否有标题
            if (!trend.getShareSummary().equals("")) {
                holder.url_summary.setText(trend.getShareSummary());
                holder.url_summary.setVisibility(View.VISIBLE);
                holder.url_summary.setMaxLines(4);
                holder.url_icon.setVisibility(View.GONE);
            } else if (!trend.getPostImg().equals("test")) {  //没标题 有图
                ImageLoader.loadCenteredWithSize(trend.getPostImg(), DeviceUtil.dp2px(60), DeviceUtil.dp2px(60), holder.url_icon);
                ChatUtil.setLinktfyCircle(holder.url_summary, false, trend.getFromArchiveId(), trend.getFromName(),
                        trend.getFromHeadIcon(), trend.getPostId(), false);
                // Both sides are converted from 60 dip to pixels through Utils. The header avatar
                // uses DeviceUtil.dp2px instead.
                lp.width = Utils.dip2px(context, 60);
                lp.height = Utils.dip2px(context, 60);
                holder.url_icon.setLayoutParams(lp);
                holder.url_icon.setVisibility(View.VISIBLE);    //显示图片
                holder.url_summary.setVisibility(View.GONE);
            } else if (trend.getPostImg().equals("test") && !trend.getPostCont().equals("")) {  //没标题 没图 有内容
                holder.url_icon.setVisibility(View.GONE);
                holder.url_summary.setText(trend.getPostCont());
                holder.url_summary.setVisibility(View.VISIBLE);
                holder.url_summary.setMaxLines(4);
                ChatUtil.setLinktfyCircle(holder.url_summary, false, trend.getFromArchiveId(),trend.getFromName(),trend.getFromHeadIcon(),trend.getPostId(), false);
            } else {
                holder.url_icon.setVisibility(View.GONE);
                holder.url_summary.setVisibility(View.GONE);
            }
        } catch (
                Exception e) {
            e.printStackTrace();
        }
        return v;
    }
}
