/*
 * Routes debounced clicks on SearchActivity's bound views to SearchActivity.onViewClicked, so a
 * second tap arriving before the debounce resets is dropped rather than handled twice.
 */
package com.dorravex.OAConnect.ui.search;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SearchActivityClickListener extends DebouncingOnClickListener {
    final SearchActivity_ViewBinding viewBinding;
    final SearchActivity activity;

    SearchActivityClickListener(SearchActivity_ViewBinding viewBinding, SearchActivity activity) {
        this.viewBinding = viewBinding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onViewClicked(view);
    }
}
