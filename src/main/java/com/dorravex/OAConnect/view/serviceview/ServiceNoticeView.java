/*
 * Shows a titled notice list in a vertically scrolling child view, with a "more" link. The layout
 * is inflated once in the constructor. setData stores the model, sets the title and hands the list
 * to the scroll view. startScroll and stopScroll pass straight through to that view's loop. The
 * "more" click opens the model's more URL in a web view only when it is non-empty.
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

import com.dorravex.OAConnect.model.service.ServiceNoticeModel;
import com.dorravex.OAConnect.view.textview.verticalscroll.ServiceNoticeVerticalScrollView;
import com.dorravex.OAConnect.webbrowse.WebViewUtil;
import com.solvotro.yangyiniu.R;

public class ServiceNoticeView extends LinearLayout implements View.OnClickListener {
    private ServiceNoticeVerticalScrollView scrollView;
    private Context context;
    private TextView moreText;
    private TextView titleText;
    private ServiceNoticeModel model;

    public ServiceNoticeView(Context context) {
        super(context);
        initView(context);
    }

    public ServiceNoticeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ServiceNoticeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        this.setOrientation(VERTICAL);
        View view = LayoutInflater.from(context).inflate(R.layout.service_notice_view, null);
        moreText = view.findViewById(R.id.tv_more_notice);
        titleText = view.findViewById(R.id.tvTitle);
        scrollView = view.findViewById(R.id.service_scroll_view);
        addView(view);

        moreText.setOnClickListener(this);
        // A blank model lets a "more" click before setData find no URL instead of failing on null.
        model = new ServiceNoticeModel();
    }

    public void startScroll() {
        scrollView.startLoop();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_more_notice) {
            // more notice link
            String moreUrl = model.getMoreUrl();
            if (!TextUtils.isEmpty(moreUrl)) {
                WebViewUtil.toWebViewActivity(moreUrl, context);
            }
        }
    }

    /**
     * The model must be non-null; it replaces the blank one used by onClick.
     */
    public void setData(ServiceNoticeModel model) {
        this.model = model;
        titleText.setText(model.getLabel());
        scrollView.setListData(model.getData());
    }

    public void stopScroll() {
        scrollView.stopLoop();
    }
}
