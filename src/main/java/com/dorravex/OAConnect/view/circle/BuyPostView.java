/*
 * Builds the body of a buy-request post. createView inflates the layout, then initViews (extending
 * the base lookup with five more fields), then bindData. bindData fills the title from the product
 * name, then the amount, phone, area and description. Because bindData only writes into views
 * looked up earlier, it can be called again to rebind, but only after createView.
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

import com.dorravex.OAConnect.model.circle.PostDetails.BuyPostInfo;
import com.dorravex.OAConnect.model.circle.details.PostInfo;
import com.solvotro.yangyiniu.R;

/**
 * 类描述: 求购帖
 */
public class BuyPostView extends BasePostView {

    /**
     * This and the fields below are set by initViews and stay null until createView runs.
     */
    private TextView amountView;

    private TextView phoneView;

    private LinearLayout areaLayout;

    private TextView areaView;

    private TextView descriptionView;

    public BuyPostView(Context context, PostInfo postInfo) {
        super(postInfo);
        // The context must be an Activity, or this cast throws ClassCastException.
        this.activity = (Activity) context;
        this.inflater = LayoutInflater.from(context);
    }

    public View createView(boolean needTitle, BuyPostInfo buyPostInfo) {
        // Inflated with no parent, so the caller must add the returned view to a container.
        this.contentView = this.inflater.inflate(R.layout.circle_buy_post_content, null);
        initViews(this.contentView);
        bindData(needTitle, buyPostInfo);
        return this.contentView;
    }

    public void bindData(boolean needTitle, BuyPostInfo buyPostInfo) {
        super.bindTitle(needTitle, buyPostInfo.getProductName());
        // 求购总量
        this.setFieldText(this.amountView, buyPostInfo.getTotal());
        // 联系人电话
        this.setFieldText(this.phoneView, buyPostInfo.getPhone());
        // 所在地区
        this.areaLayout.setVisibility(TextUtils.isEmpty(buyPostInfo.getArea()) ? View.GONE : View.VISIBLE);
        // The area code is turned into a full area name even when the row above is hidden, so the
        // text is set either way.
        this.areaView.setText(AreaDao.create(this.activity).getFullAreaName(buyPostInfo.getArea()));
        // 求购描述
        this.setFieldText(this.descriptionView, buyPostInfo.getContent());
    }

    @Override
    protected void initViews(View rootView) {
        // Runs first so titleView exists before bindTitle uses it.
        super.initViews(rootView);
        this.amountView = rootView.findViewById(R.id.tv_buy_post_amount);
        this.phoneView = rootView.findViewById(R.id.tv_buy_post_phone);
        this.areaLayout = rootView.findViewById(R.id.ll_buy_post_area);
        this.areaView = rootView.findViewById(R.id.tv_buy_post_area);
        this.descriptionView = rootView.findViewById(R.id.tv_buy_post_description);
    }
}
