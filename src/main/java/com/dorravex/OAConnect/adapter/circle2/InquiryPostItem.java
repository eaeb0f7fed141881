/*
 * Renders an inquiry post row using the plain CirclePostViewHolder layout. renderItem creates the
 * holder once per inflated view and stores it in the tag, so recycled rows skip the view lookups;
 * click handlers and data are then bound on every call. Binding runs the base bindPost, parses the
 * content JSON into an InquiryPostInfo, picks a title and sets the inquiry type background before
 * the badges.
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

public class InquiryPostItem extends CirclePostAdapterBase implements CircleListRenderer {

    InquiryPostItem(Context context, CircleListAdapter.CirclePostActionListener listener) {
        super(context);
        this.listener = listener;
    }

    private void bindInquiryPost(CirclePostViewHolder holder, circle_list_model item, String lastCircleId) {
        bindPost(holder, item, lastCircleId);

        InquiryPostInfo feedInfo = new InquiryPostInfo().getPostJsonObject(item.getContent());

        String contentString = "";
        // Visibility is reset before the checks since a recycled row may still be hidden from an
        // earlier post.
        holder.titleView.setVisibility(View.VISIBLE);

        // The title comes from the post title, else its content; if both are empty the title view
        // is hidden but still set to an empty string below.
        if(!TextUtils.isEmpty(feedInfo.getTitle())) {
            contentString = feedInfo.getTitle();
        } else if(!TextUtils.isEmpty(feedInfo.getContent())) {
            contentString = feedInfo.getContent();
        } else {
            holder.titleView.setVisibility(View.GONE);
        }
        holder.titleView.setText(SmileyParser.getInstance()
                .addSmileySpansCricle(contentString));

        holder.typeView.setBackgroundResource(R.drawable.circle_inquiry_post_type_bg);

        bindBadges(holder,item);
    }

    @Override
    public View renderItem(View convertView, circle_list_model item, String lastCircleId, int position) {
        CirclePostViewHolder holder;
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.circle_inquiry_parent, null);
            DrawableUtil.setViewShapeDrawable(convertView, Utils.dip2px(context, 10), 0, 0, context.getResources().getColor(R.color.white));
            holder = new CirclePostViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (CirclePostViewHolder) convertView.getTag();
        }


        bindClickListeners(holder, item, position);


        bindInquiryPost(holder, item, lastCircleId);

        return convertView;
    }
}
