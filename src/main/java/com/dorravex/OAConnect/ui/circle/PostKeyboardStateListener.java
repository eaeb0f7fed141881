/*
 * Switches the post detail screen's bottom bar between its action buttons and the reply button as
 * the soft keyboard hides or shows. When the keyboard shows, it also scrolls the page so the reply
 * input sits above the keyboard. The activity's scrollOffset and replyPending fields are both read
 * and updated here.
 */
package com.dorravex.OAConnect.ui.circle;

import android.view.View;
import android.widget.LinearLayout;

import com.dorravex.OAConnect.view.KeyboardListenLayout;

class PostKeyboardStateListener implements KeyboardListenLayout.KeyboardStateListener {

    final PostDetailsActivity activity;

    PostKeyboardStateListener(PostDetailsActivity a) {
        activity = a;
    }

    @Override
    public void onKeyboardStateChanged(int state) {
        // -2: keyboard hidden, -3: keyboard shown
        if (state == -2) {
            // Keyboard hidden with the face panel still open keeps the reply button and scrolls to the
            // input.
            if (activity.inputBox.isExpandVisible()) {
                activity.shareButton.setVisibility(View.GONE);
                activity.praiseButton.setVisibility(View.GONE);
                activity.collectButton.setVisibility(View.GONE);
                activity.replyButton.setVisibility(View.VISIBLE);
                activity.scrollToReplyInput();
            } else {
                activity.shareButton.setVisibility(View.GONE);
                activity.praiseButton.setVisibility(View.VISIBLE);
                activity.collectButton.setVisibility(View.VISIBLE);
                activity.replyButton.setVisibility(View.GONE);
            }
        } else if (state == -3) {
            activity.shareButton.setVisibility(View.GONE);
            activity.praiseButton.setVisibility(View.GONE);
            activity.collectButton.setVisibility(View.GONE);
            activity.replyButton.setVisibility(View.VISIBLE);
            // value is the highest offset the input may reach. For example, a keyboard layout
            // bottom of 1200 and an input height of 100 give 1100; a scrollOffset of 1400 then
            // scrolls by 300 and resets scrollOffset to 1100, so a repeat event scrolls no
            // further.
            int value = activity.keyboardLayout.getKeyboardLayoutbottom() - activity.inputBoxLayout.getHeight();
            if (activity.scrollOffset > value) {
                int bottomHeight = activity.scrollOffset - value;
                if (activity.replyPending) {
                    // With a reply pending, a spacer as tall as the scroll distance is shown
                    // first, so the scroll view has content below to move that far; clearing
                    // replyPending means the spacer is added once.
                    activity.bottomView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, bottomHeight));
                    activity.bottomView.setVisibility(View.VISIBLE);
                    activity.replyPending = false;
                }
                activity.scrollView.smoothScrollBy(0, bottomHeight);
                activity.scrollOffset = value;
            }
        }
    }
}
