/*
 * A second debounced click forwarder for SearchActivity: each accepted click reaches
 * SearchActivity.onViewClicked, which branches on the view, and clicks landing before
 * ButterKnife's debounce resets are ignored.
 */
package com.dorravex.OAConnect.ui.search;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SearchActivityTapListener extends DebouncingOnClickListener {
    final SearchActivity_ViewBinding searchActivity_viewBinding;
    final SearchActivity activity;

    SearchActivityTapListener(SearchActivity_ViewBinding searchActivity_viewBinding, SearchActivity activity) {
        this.searchActivity_viewBinding = searchActivity_viewBinding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onViewClicked(view);
    }
}
