/*
 * Handles taps on the more button: records a UMeng click event, posts CircleMainEvent 10 (the
 * value CircleMainFragment posts when hidden), then opens MyCircleFragment through the host.
 */
package com.dorravex.OAConnect.ui.fragment.circle;

import android.view.View;

import com.dorravex.OAConnect.model.eventbus.domain.circle.CircleMainEvent;
import com.dorravex.OAConnect.util.UMengUtil;
import com.solvotro.yangyiniu.R;

import de.greenrobot.event.EventBus;

/**
 * 相关圈子更多
 */
class CircleMoreClickListener implements View.OnClickListener {
    final CircleMainFragment host;

    CircleMoreClickListener(CircleMainFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        UMengUtil.onEventClick(host.mContext, host.getString(R.string.home_circle), "圈子_更多");
        EventBus.getDefault().post(new CircleMainEvent(10));
        host.openFragment(new MyCircleFragment());
    }
}
