/*
 * Handles scrolling of the appraisal list in AppraiseAllActivity. Any scroll-state change closes
 * the reply box. Reaching the bottom either starts the next page load or marks the footer as
 * complete.
 */
package com.dorravex.OAConnect.ui.appraise;

import android.view.View;
import android.widget.AbsListView;

import com.dorravex.OAConnect.util.ToastUtil;
import com.solvotro.base.util.LogUtils;
import com.solvotro.base.util.NetworkState;
import com.solvotro.yangyiniu.R;

/*
 * 加载更多
 */
class AppraiseAllScrollListener implements AbsListView.OnScrollListener {

    final AppraiseAllActivity activity;

    AppraiseAllScrollListener(AppraiseAllActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Any change of scroll state closes an open reply box and discards its typed text.
        if (activity.replyLayout.getVisibility() == View.VISIBLE) {
            activity.replyEditText.setText("");
            activity.replyInputView.hideKeyboard();
            activity.replyInputView.hideExpandLayout();
            activity.replyLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        LogUtils.info(activity.initTag() + "---onScroll---");
        // Fires only when nothing is loading and the last row is on screen. For example,
        // firstVisibleItem 10, visibleItemCount 5 and totalItemCount 15 give 10 + 5 == 15, so it
        // triggers. An empty list gives visibleItemCount 0 and never triggers.
        if (!activity.isLoaded && visibleItemCount > 0 && totalItemCount >= visibleItemCount && totalItemCount == (firstVisibleItem + visibleItemCount)) {
            if (NetworkState.getInstance().isAvailable()) {
                if (activity.appraiseList != null && activity.appraiseList.size() > 0) {
                    // The last appraisal's commentId is stored before loadAppraises(0), so that
                    // call can continue after the last item already shown.
                    activity.lastCommentId = activity.appraiseList.get(activity.appraiseList.size() - 1).getCommentId();
                    activity.loadMoreFooter.show();
                    // Once hasNoMoreData is set, reaching the bottom only updates the footer to
                    // its completed text and makes no request.
                    if (!activity.hasNoMoreData) {
                        activity.loadMoreProgress.setVisibility(View.VISIBLE);
                        activity.loadMoreText.setText(activity.getString(R.string.pull_to_loading_more));

                        activity.loadAppraises(0);
                    } else {
                        activity.loadMoreProgress.setVisibility(View.GONE);
                        activity.loadMoreText.setText(activity.getString(R.string.pull_to_load_more_complete));
                    }
                }
            } else {
                ToastUtil.showToastLong(activity.getString(R.string.error_network));
            }
        }
    }
}
