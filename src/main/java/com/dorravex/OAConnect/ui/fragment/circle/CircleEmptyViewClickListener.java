/*
 * Click handler set on CircleMainFragment's empty view; it opens a new MyCircleFragment through
 * the host's openFragment and does nothing else.
 */
package com.dorravex.OAConnect.ui.fragment.circle;

import android.view.View;

/**
 * 相关圈子的空布局去加载按钮
 */
class CircleEmptyViewClickListener implements View.OnClickListener {

    final CircleMainFragment host;

    CircleEmptyViewClickListener(CircleMainFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        host.openFragment(new MyCircleFragment());
    }
}
