/*
 * Shows a card with a title, optional tips and one row per egg price entry, and opens a web page
 * when the card is tapped. init inflates service_egg_price_view into this vertical layout and
 * starts with an empty ServiceEggPriceModel. setData replaces the model and fills the views, and
 * onClick reads the url from the model. setChangeColor colours each row's change value by its
 * sign.
 */
package com.dorravex.OAConnect.view.serviceview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.dorravex.OAConnect.model.service.ServiceEggPriceModel;
import com.dorravex.OAConnect.util.UMengUtil;
import com.dorravex.OAConnect.webbrowse.WebViewUtil;
import com.solvotro.yangyiniu.R;

public class ServiceEggPriceView extends LinearLayout implements View.OnClickListener {

    private Context context;

    private TextView titleView;

    private TextView tipsView;

    private LinearLayout contentLayout;

    private ServiceEggPriceModel model;

    public ServiceEggPriceView(Context context) {
        super(context);
        init(context);
    }

    public ServiceEggPriceView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);

    }

    public ServiceEggPriceView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context mContext) {
        this.context = mContext;
        this.setOrientation(VERTICAL);
        View view = LayoutInflater.from(context).inflate(
                R.layout.service_egg_price_view, null);
        contentLayout = view.findViewById(R.id.contentView);
        titleView = view.findViewById(R.id.tvTitle);
        tipsView = view.findViewById(R.id.tips);
        addView(view);
        this.setOnClickListener(this);
        // A default model lets onClick run before setData has been called.
        model = new ServiceEggPriceModel();
    }

    @Override
    public void onClick(View v) {
        // 跳转webview
        String urlValue = model.getUrl();
        // A null or empty url makes a tap do nothing; otherwise a UMeng click event is logged
        // before the web view opens.
        if (!TextUtils.isEmpty(urlValue)) {
            UMengUtil.onEventClick(context, context.getString(R.string.home_service), "卡片列表_蛋价");
            WebViewUtil.toWebViewActivity(urlValue, context);
        }
    }


    /**
     * serviceAdView is the egg price model. Each call adds one inflated row per data entry to
     * contentLayout, after any rows already there, and getData must not return null.
     */
    public void setData(ServiceEggPriceModel serviceAdView) {
        this.model = serviceAdView;
        titleView.setText(serviceAdView.getTitle());
        String tips = serviceAdView.getTips();
        tipsView.setText(tips);
        // Null or empty tips hide the view, so the card leaves no blank line.
        tipsView.setVisibility(TextUtils.isEmpty(tips) ? View.GONE : View.VISIBLE);
        for (int i = 0; i < serviceAdView.getData().size(); i++) {
            View priceItem = LayoutInflater.from(context).inflate(R.layout.service_egg_price_item_view, null);
            TextView eggStandard = priceItem.findViewById(R.id.tv_egg_content);
            TextView eggPrice = priceItem.findViewById(R.id.tv_egg_price);
            TextView eggIndex = priceItem.findViewById(R.id.tv_egg_percent);
            ServiceEggPriceModel.DataBean data = serviceAdView.getData().get(i);
            eggStandard.setText(data.getStandard());
            eggPrice.setText(data.getPrice());
            eggIndex.setText(data.getChange());
            setChangeColor(eggIndex, data.getChange());
            contentLayout.addView(priceItem);
        }


    }

    private void setChangeColor(TextView textView, String change) {
        double dbChange = 0;
        // Example: "1.25" gets the increase colour, while "-0.30" and unparseable text (left at 0)
        // get the reduce colour. "0" also gets the reduce colour, since only the exact string
        // "0.00" takes the neutral branch. null or "0.00" shows "0.00" in black.
        if (change != null && !change.equals("0.00")) {
            try {
                dbChange = Double.parseDouble(change);
            } catch (Exception e) {
                e.printStackTrace();
            }
            textView.setTextColor(ContextCompat.getColor(context, dbChange > 0 ? R.color.service_price_index_increase : R.color.service_price_index_reduce));
        } else {
            textView.setText("0.00");
            textView.setTextColor(ContextCompat.getColor(context, R.color.cl_black));
        }
    }
}
