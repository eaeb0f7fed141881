/*
 * Drives paging for the friend circle list: when the list is scrolled to its last row, it bumps
 * currentPage and calls requestData, updating the load-more footer's text and spinner. The
 * isLoading and noMoreData flags on the activity gate the request, and with no network it only
 * shows a toast.
 */
package com.dorravex.OAConnect.ui.circle;

import android.view.View;
import android.widget.AbsListView;

import com.dorravex.OAConnect.util.ToastUtil;
import com.solvotro.base.util.NetworkState;
import com.solvotro.yangyiniu.R;

class FirendCircleScrollListener implements AbsListView.OnScrollListener {
    final FirendCircleListActivity firendCircleListActivity;

    FirendCircleScrollListener(FirendCircleListActivity firendCircleListActivity) {
        this.firendCircleListActivity = firendCircleListActivity;
    }

    public void onScrollStateChanged(AbsListView arg0, int arg1) {
    }

    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Fires only when no load is running, the list is longer than the screen and the last row
        // is visible. For example, first 8 plus 7 visible equals a total of 15 and triggers a
        // load, while 3 of 3 visible does not.
        if (!this.firendCircleListActivity.isLoading && visibleItemCount > 0 && totalItemCount > visibleItemCount && totalItemCount == firstVisibleItem + visibleItemCount) {
            if (NetworkState.getInstance().isNetworkAvailable()) {
                if (this.firendCircleListActivity.noMoreData) {
                    this.firendCircleListActivity.loadMoreProgress.setVisibility(View.GONE);
                    this.firendCircleListActivity.loadMoreText.setText(this.firendCircleListActivity.getString(R.string.pull_to_load_more_complete));
                    this.firendCircleListActivity.loadMoreFooter.update();
                    return;
                }
                // currentPage is advanced before requestData so that the request asks for the next
                // page.
                FirendCircleListActivity firendCircleListActivity = this.firendCircleListActivity;
                firendCircleListActivity.currentPage++;
                this.firendCircleListActivity.loadMoreProgress.setVisibility(View.VISIBLE);
                this.firendCircleListActivity.loadMoreText.setText(this.firendCircleListActivity.getString(R.string.pull_to_loading_more));
                this.firendCircleListActivity.loadMoreFooter.update();
                this.firendCircleListActivity.requestData();
                return;
            }
            ToastUtil.showToastLong(this.firendCircleListActivity.getString(R.string.error_network));
        }
    }
}
