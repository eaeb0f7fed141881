/*
 * Notice ticker that fills the switcher's hidden child with a notice and then flips to it, using
 * the service_notice_scroll_view layout installed during construction. setListData shows the first
 * notice at once and starts the timed loop, which never advances with fewer than two notices.
 */
package com.dorravex.OAConnect.view.textview.verticalscroll;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.dorravex.OAConnect.model.service.ServiceNoticeModel;
import com.solvotro.yangyiniu.R;

import java.util.List;

/**
 * <b>功能描述:</b> 服务公告滚动试图
 */
public class ServiceNoticeVerticalScrollView extends BaseVerticalScrollView<ServiceNoticeModel.DataBean> {

    public ServiceNoticeVerticalScrollView(Context context) {
        super(context, null);
    }

    @Override
    public void init() {
        super.init();
        setLayoutId(R.layout.service_notice_scroll_view);
    }

    @Override
    protected void showNextItem() {
        super.showNextItem();
        // Binding into getNextView before showNext means the animation reveals an already filled
        // view.
        bindItem(getNextView(), items.get(currentIndex));
        showNext();
    }

    @Override
    public void setListData(List<ServiceNoticeModel.DataBean> items) {
        super.setListData(items);
        showNextItem();
        startLoop();
    }

    public ServiceNoticeVerticalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bindItem(View converView, ServiceNoticeModel.DataBean bean) {
        TextView noticeCompany = converView.findViewById(R.id.tvNoticeCompany);
        TextView noticeDate = converView.findViewById(R.id.tvNoticeDate);
        TextView noticeContext = converView.findViewById(R.id.tvNoticeContent);
        noticeContext.setText(bean.getTitle());
        noticeCompany.setText(bean.getSummary());
        noticeDate.setText(bean.getDate());
        // The listener is set on the whole switcher and replaced at every bind, so a tap opens the
        // most recently bound notice.
        setOnClickListener(new ServiceNoticeClickListener(this, bean));
    }
}
