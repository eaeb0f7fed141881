package com.dorravex.OAConnect.view.textview.verticalscroll;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ViewSwitcher;

/**
 * Makes the two pages of the vertical scroll view from its item layout.
 */
class ScrollViewFactory implements ViewSwitcher.ViewFactory {

    final BaseVerticalScrollView<?> scrollView;
    final int layoutId;

    ScrollViewFactory(BaseVerticalScrollView<?> scrollView, int layoutId) {
        this.scrollView = scrollView;
        this.layoutId = layoutId;
    }

    @Override
    public View makeView() {
        return LayoutInflater.from(scrollView.getContext()).inflate(layoutId, scrollView, false);
    }
}
