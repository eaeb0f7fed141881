/*
 * Scrolls the review details to the bottom whenever the keyboard layout reports state -3; any
 * other state is ignored.
 */
package com.dorravex.OAConnect.ui.article;

import android.widget.ScrollView;

import com.dorravex.OAConnect.view.KeyboardListenLayout;

class KeyboardScrollToBottomListener implements KeyboardListenLayout.KeyboardStateListener {

    final ArticleReviewDetailsActivity activity;

    KeyboardScrollToBottomListener(ArticleReviewDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onKeyboardStateChanged(int state) {
        if (state == -3) activity.scrollView.fullScroll(ScrollView.FOCUS_DOWN);
    }
}
