/*
 * Renders an inquiry post row: it builds or reuses the row view and its holder, wires the click
 * handlers, then fills the shared post fields, a title taken from the parsed inquiry JSON, and the
 * badges.
 */
package com.dorravex.OAConnect.adapter.circle2;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.dorravex.OAConnect.adapter.circle.binding.CircleListRenderer;
import com.dorravex.OAConnect.model.circle.PostDetails.InquiryPostInfo;
import com.dorravex.OAConnect.model.circle.circle_list_model;
import com.dorravex.OAConnect.util.DrawableUtil;
import com.dorravex.OAConnect.util.SmileyParser;
import com.dorravex.OAConnect.util.Utils;
import com.solvotro.yangyiniu.R;

public class InquiryItemView extends CirclePostAdapterBase implements CircleListRenderer
{
    InquiryItemView(Context context, CircleListAdapter.CircleItemListener listener)
    {
        super(context);
        this.listener = listener;
    }

    private void bindInquiryData(CirclePostViewHolder holder,
                              circle_list_model item, String circleType)
    {
        bindPost(holder, item, circleType);
        InquiryPostInfo info = new InquiryPostInfo().getPostJsonObject(item.getContent());
        String text = "";
        // Made visible first so that a recycled row hidden for an earlier post shows again.
        holder.titleView.setVisibility(View.VISIBLE);
        // The title wins over the content. If both are empty the view is hidden but still receives
        // the empty string, which clears text left by a recycled row.
        if (!TextUtils.isEmpty(info.getTitle())) { //询价标题
            text = info.getTitle();
        }
        else if (!TextUtils.isEmpty(info.getContent())) {
            text = info.getContent();
        }
        else {
            holder.titleView.setVisibility(View.GONE);
        }
        holder.titleView.setText(SmileyParser.getInstance().addSmileySpansCricle(text));
        holder.typeView.setBackgroundResource(R.drawable.circle_technology_post_type_bg);
        bindBadges(holder, item);
    }

    @Override
    public View renderItem(View convertView, circle_list_model item, String circleType, int position)
    {
        CirclePostViewHolder holder;
        // The view is inflated and the holder attached only when nothing is recycled; later calls
        // read the holder back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.circle_technology_parent, null);
            DrawableUtil.setViewShapeDrawable(convertView, Utils.dip2px(context, 10), 0,0, context.getResources().getColor(R.color.white));
            holder = new CirclePostViewHolder(convertView);
            convertView.setTag(holder);
        }
        else {
            holder = (CirclePostViewHolder) convertView.getTag();
        }
        // Click handlers are rebound on every call because the position and item change when a row
        // is reused.
        bindClickListeners(holder, item, position);
        bindInquiryData(holder, item, circleType);
        return convertView;
    }
}
