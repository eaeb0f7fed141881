/*
 * Renders a supply post row. It reuses or inflates its layout, wires the clicks, binds the shared
 * post fields, then fills the product title, price, quantity, phone and summary from the parsed
 * post JSON before adding the badges.
 */
package com.dorravex.OAConnect.adapter.circle2;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dorravex.OAConnect.adapter.circle.binding.CircleListRenderer;
import com.dorravex.OAConnect.model.circle.PostDetails.SupplyPostInfo;
import com.dorravex.OAConnect.model.circle.circle_list_model;
import com.dorravex.OAConnect.util.DrawableUtil;
import com.dorravex.OAConnect.util.SmileyParser;
import com.dorravex.OAConnect.util.Utils;
import com.dorravex.OAConnect.view.ClickableSpanTextView;
import com.solvotro.yangyiniu.R;

public class SupplyItemView extends CirclePostAdapterBase implements CircleListRenderer
{
    SupplyItemView(Context context, CircleListAdapter.CircleItemListener listener)
    {
        super(context);
        this.listener = listener;
    }

    @Override
    public View renderItem(View convertView, circle_list_model item, String circleType, int position)
    {
        SupplyViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.circle_supply_parent, null);
            DrawableUtil.setViewShapeDrawable(convertView, Utils.dip2px(context, 10), 0,0, context.getResources().getColor(R.color.white));
            holder = new SupplyViewHolder(convertView);
            convertView.setTag(holder);
        }
        else {
            // The tag set at inflation holds a SupplyViewHolder, which is what the adapter's
            // same-type recycling hands back here.
            holder = (SupplyViewHolder) convertView.getTag();
        }
        bindClickListeners(holder, item, position);
        bindSupplyPost(holder, item, circleType);
        return convertView;
    }

    private void bindSupplyPost(SupplyViewHolder holder, circle_list_model item, String circleType)
    {
        bindPost((CirclePostViewHolder)holder, item, circleType);
        SupplyPostInfo info = new SupplyPostInfo().getPostJsonObject(item.getContent());

        // The title is the product name, else the body content, else the view is hidden;
        // visibility is reset first so recycled rows show it again.
        String title = "";
        holder.titleView.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(info.getProductName())) { //商品名称
            title = info.getProductName();
        }
        else if (!TextUtils.isEmpty(info.getContent())) {
            title = info.getContent();
        }
        else {
            holder.titleView.setVisibility(View.GONE);
        }
        holder.titleView.setText(SmileyParser.getInstance().addSmileySpansCricle(title));

        // Price and quantity are fixed label prefixes joined to the raw values and are set on
        // every bind, even when a value is empty.
        holder.unitPriceView.setText("单价："+ info.getUnitPrice());
        holder.totalView.setText("数量：" + info.getTotal());

        // The phone text is set before the visibility check, and rows without a phone hide the
        // view rather than show a bare label.
        holder.phoneView.setText("手机："+ info.getPhone());
        if (!TextUtils.isEmpty(info.getPhone())) {
            holder.phoneView.setVisibility(View.VISIBLE);
        }else{
            holder.phoneView.setVisibility(View.GONE);
        }

        // The summary goes into a clickable-span text view as plain text, without smiley parsing.
        holder.contentView.setText(info.getSummary());
        holder.typeView.setBackgroundResource(R.drawable.circle_supply_post_type_bg);
        bindBadges(holder, item);
    }

    /**
     * Extends the shared holder with the price, quantity, phone and summary views, all looked up
     * once at inflation.
     */
    private static class SupplyViewHolder extends CirclePostViewHolder
    {
        private TextView unitPriceView;
        private TextView totalView;
        private TextView phoneView;
        private ClickableSpanTextView contentView;

        SupplyViewHolder(View itemView) {
            super(itemView);
            unitPriceView = (TextView) itemView.findViewById(R.id.tv_supply_post_unit_price);
            totalView = (TextView) itemView.findViewById(R.id.tv_supply_post_total);
            phoneView = (TextView) itemView.findViewById(R.id.tv_supply_post_phone);
            contentView = (ClickableSpanTextView) itemView.findViewById(R.id.tv_supply_post_content);
        }
    }
}
