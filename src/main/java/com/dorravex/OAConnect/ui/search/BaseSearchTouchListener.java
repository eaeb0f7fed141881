/*
 * Forwards clicks, not touches, despite the name: each click that passes ButterKnife's debounce is
 * handed with its view to BaseSearchActivity.onViewClicked, which branches on it.
 */
package com.dorravex.OAConnect.ui.search;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BaseSearchTouchListener extends DebouncingOnClickListener {
    final BaseSearchActivity_ViewBinding viewBinding;
    final BaseSearchActivity activity;

    BaseSearchTouchListener(BaseSearchActivity_ViewBinding viewBinding, BaseSearchActivity activity) {
        this.viewBinding = viewBinding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onViewClicked(view);
    }
}
