/*
 * Renders a pig-disease post row. It reuses or inflates its own layout, wires the clicks, then
 * builds the title from the parsed post JSON. The title combines the sick phase title and summary,
 * or falls back to the body content, before the shared post fields and badges are bound.
 */
package com.dorravex.OAConnect.adapter.circle2;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.dorravex.OAConnect.adapter.circle.binding.CircleListRenderer;
import com.dorravex.OAConnect.model.circle.PostDetails.PigDiseasePostInfo;
import com.dorravex.OAConnect.model.circle.circle_list_model;
import com.dorravex.OAConnect.util.DrawableUtil;
import com.dorravex.OAConnect.util.SmileyParser;
import com.dorravex.OAConnect.util.Utils;
import com.solvotro.yangyiniu.R;

public class PigDiseaseItemView extends CirclePostAdapterBase implements CircleListRenderer
{
    PigDiseaseItemView(Context context, CircleListAdapter.CircleItemListener listener)
    {
        super(context);
        this.listener = listener;
    }

    private void bindPostContent(CirclePostViewHolder holder, circle_list_model item, String circleType)
    {
        bindPost(holder, item, circleType);
        PigDiseasePostInfo info = new PigDiseasePostInfo().getPostJsonObject(item.getContent());
        String text = "";
        // Reset to visible so that a recycled row hidden earlier reappears.
        holder.titleView.setVisibility(View.VISIBLE);
        // The body content becomes the title only when both the sick phase title and the summary
        // are empty; if the content is empty too, the title view is hidden.
        if (TextUtils.isEmpty(info.getSickPhaseTitle()) && TextUtils.isEmpty(info.getSummary()))
        {
            if (!TextUtils.isEmpty(info.getContent()))
            {
                text = info.getContent();
            }
            else
            {
                holder.titleView.setVisibility(View.GONE);
            }
        }
        else {
            // With title "A" and summary "B", the markup is 【A】 followed by a font tag around B,
            // and Html.fromHtml(...).toString() keeps only the text, giving "【A】B". With only a
            // summary present, the brackets stay empty, as in "【】B".
            String colorText = "<font color=\"#666666\">" + info.getSummary() + "</font>";
            text = "【" + info.getSickPhaseTitle() + "】" + colorText;
            text = Html.fromHtml(text).toString();
        }
        holder.titleView.setText(SmileyParser.getInstance().addSmileySpansCricle(text));
        holder.typeView.setBackgroundResource(R.drawable.circle_buy_post_type_bg);
        bindBadges(holder, item);
    }

    @Override
    public View renderItem(View convertView, circle_list_model item, String circleType, int position)
    {
        CirclePostViewHolder holder;
        // The holder is created once per inflated view and kept in the tag for reuse.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.circle_pig_disease_parent, null);
            DrawableUtil.setViewShapeDrawable(convertView, Utils.dip2px(context, 10), 0,0, context.getResources().getColor(R.color.white));
            holder = new CirclePostViewHolder(convertView);
            convertView.setTag(holder);
        }
        else {
            holder = (CirclePostViewHolder) convertView.getTag();
        }
        bindClickListeners(holder, item, position);
        bindPostContent(holder, item, circleType);
        return convertView;
    }
}
