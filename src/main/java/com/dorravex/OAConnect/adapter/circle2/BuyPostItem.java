/*
 * Renders a purchase-request post row in the circle list, reusing a recycled row when one is
 * passed in. renderItem inflates the layout and builds a BuyPostHolder once per row view, keeping
 * it in the view's tag, then wires click handlers and binds data on every call. Binding first runs
 * the shared base-class binding, then parses the post's JSON content into a BuyPostInfo to fill
 * the title, quantity, phone, summary and type background, and ends with the badges.
 */
package com.dorravex.OAConnect.adapter.circle2;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dorravex.OAConnect.adapter.circle.binding.CircleListRenderer;
import com.dorravex.OAConnect.model.circle.PostDetails.BuyPostInfo;
import com.dorravex.OAConnect.model.circle.circle_list_model;
import com.dorravex.OAConnect.util.DrawableUtil;
import com.dorravex.OAConnect.util.SmileyParser;
import com.dorravex.OAConnect.util.Utils;
import com.dorravex.OAConnect.view.ClickableSpanTextView;
import com.solvotro.yangyiniu.R;

public class BuyPostItem extends CirclePostAdapterBase implements CircleListRenderer {

    BuyPostItem(Context context, CircleListAdapter.CirclePostActionListener listener){
        super(context);
        this.listener = listener;
    }

    @Override
    public View renderItem(View convertView, circle_list_model item, String lastCircleId, int position) {

        BuyPostHolder holder;
        // The shape background (10dp converted to pixels, white) is applied only when a fresh row
        // is inflated; a recycled row keeps the one it got then.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.circle_buy_parent, null);
            DrawableUtil.setViewShapeDrawable(convertView, Utils.dip2px(context, 10), 0, 0, context.getResources().getColor(R.color.white));
            holder = new BuyPostHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder=  (BuyPostHolder)convertView.getTag();
        }

        bindClickListeners(holder, item, position);

        bindPost(holder, item, lastCircleId);

        return convertView;
    }

    private void bindPost(BuyPostHolder holder, circle_list_model item, String lastCircleId) {
        // The cast picks the base-class bindPost overload; without it this call would resolve back
        // to this private method and recurse without end.
        bindPost((CirclePostViewHolder)holder, item, lastCircleId);

        // 找回FeedInfo
        BuyPostInfo feedInfo = new BuyPostInfo().getPostJsonObject(item.getContent());
        String contentString = "";

        // 标题的值优先取商品名称，其次取帖子内容，如果还为空，隐藏帖子标题位置
        holder.titleView.setVisibility(View.VISIBLE);
        if(!TextUtils.isEmpty(feedInfo.getProductName())) {
            contentString = feedInfo.getProductName();
        } else if(!TextUtils.isEmpty(feedInfo.getContent())) {
            contentString = feedInfo.getContent();
        } else {
            holder.titleView.setVisibility(View.GONE);
        }
        // Runs even when the title is hidden, so an empty string replaces any text left from the
        // row's previous post.
        holder.titleView.setText(SmileyParser.getInstance()
                .addSmileySpansCricle(contentString));

        holder.totalView.setText("数量：" + feedInfo.getTotal());
        holder.phoneView.setText("手机：" + feedInfo.getPhone());
        holder.contentView.setText(feedInfo.getSummary());
        holder.typeView.setBackgroundResource(R.drawable.circle_buy_post_type_bg);

        bindBadges(holder,item);
    }

    private static class BuyPostHolder extends CirclePostViewHolder {
        private TextView totalView;
        private TextView phoneView;
        private ClickableSpanTextView contentView;

        BuyPostHolder(View rootView) {
            super(rootView);
            this.totalView = (TextView) rootView.findViewById(R.id.tv_buy_post_total);
            this.phoneView = (TextView) rootView.findViewById(R.id.tv_buy_post_phone);
            this.contentView = (ClickableSpanTextView) rootView.findViewById(R.id.tv_buy_post_content);
        }
    }

}
