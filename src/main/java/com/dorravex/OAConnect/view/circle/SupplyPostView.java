/*
 * Renders the content area of a supply post from a SupplyPostInfo. createView inflates the layout,
 * initViews finds the field views, and bindData fills in the price, amount, phone, area,
 * description and link row. The link row's click listener is a SupplyLinkClickListener that keeps
 * the post info and opens its URL through this view's activity.
 */
package com.dorravex.OAConnect.view.circle;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.data.dao.AreaDao;

import com.dorravex.OAConnect.model.circle.PostDetails.SupplyPostInfo;
import com.dorravex.OAConnect.model.circle.details.PostInfo;
import com.solvotro.yangyiniu.R;

/**
 * 类描述: 供求贴
 */
public class SupplyPostView extends BasePostView {

    private TextView priceView;

    private TextView amountView;

    private TextView phoneView;

    private LinearLayout areaLayout;

    private TextView areaView;

    private TextView descriptionView;

    private TextView linkView;

    /**
     * The context must be an Activity; it is cast here and used both for the area lookup and by
     * the link listener.
     */
    public SupplyPostView(Context context, PostInfo postInfo) {
        super(postInfo);
        this.activity = (Activity) context;
        this.inflater = LayoutInflater.from(context);
    }

    public View createView(boolean needTitle, SupplyPostInfo supplyPostInfo) {
        this.contentView = this.inflater.inflate(R.layout.circle_supply_post_content, null);
        initViews(this.contentView);
        // The listener keeps the info passed here. bindData sets it again for the post it binds.
        setLinkClick(supplyPostInfo);
        bindData(needTitle, supplyPostInfo);
        return this.contentView;
    }

    public void bindData(boolean needTitle, SupplyPostInfo supplyPostInfo) {
        super.bindTitle(needTitle, supplyPostInfo.getProductName());
        // 供应单价
        this.priceView.setText(supplyPostInfo.getUnitPrice());
        // 供应总量
        this.amountView.setText(supplyPostInfo.getTotal());
        // 联系人电话
        this.setFieldText(this.phoneView, supplyPostInfo.getPhone());
        // 所在地区
        if (TextUtils.isEmpty(supplyPostInfo.getArea())) {
            this.areaLayout.setVisibility(View.GONE);
        } else {
            this.areaLayout.setVisibility(View.VISIBLE);
        }
        // The area name is looked up and set whether or not the area row is shown.
        this.areaView.setText(AreaDao.create(this.activity).getFullAreaName(supplyPostInfo.getArea()));

        // 供应描述
        this.setFieldText(this.descriptionView, supplyPostInfo.getContent());

        // 链接
        if (!TextUtils.isEmpty(supplyPostInfo.getUrl())) {
            // A non-empty URL shows the row and replaces the listener, so a rebound view opens the
            // newly bound post.
            this.linkView.setVisibility(View.VISIBLE);
            setLinkClick(supplyPostInfo);
        } else {
            this.linkView.setVisibility(View.GONE);
        }

    }

    @Override
    protected void initViews(View rootView){
        super.initViews(rootView);
        this.priceView = rootView.findViewById(R.id.tv_supply_post_price);
        this.amountView = rootView.findViewById(R.id.tv_supply_post_amount);
        this.phoneView = rootView.findViewById(R.id.tv_supply_post_phone);

        this.areaLayout = rootView.findViewById(R.id.ll_supply_post_area);
        this.areaView = rootView.findViewById(R.id.tv_supply_post_area);
        this.descriptionView = rootView.findViewById(R.id.tv_supply_post_description);
        this.linkView = rootView.findViewById(R.id.tv_supply_post_link);
    }

    /**
     * 设置连接点击
     */
    private void setLinkClick(SupplyPostInfo supplyPostInfo) {
        // Each call replaces the previous listener on linkView; initViews must have run first so
        // that linkView is set.
        this.linkView.setOnClickListener(new SupplyLinkClickListener(this, supplyPostInfo));
    }

}
