/*
 * Forwards each click that passes ButterKnife's debouncing to BaseSearchActivity.onViewClicked,
 * which decides what to do from the clicked view; the binding reference is kept beside the
 * activity.
 */
package com.dorravex.OAConnect.ui.search;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BaseSearchClickListener extends DebouncingOnClickListener {
    final BaseSearchActivity_ViewBinding viewBinding;
    final BaseSearchActivity activity;

    BaseSearchClickListener(BaseSearchActivity_ViewBinding viewBinding, BaseSearchActivity activity) {
        this.viewBinding = viewBinding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onViewClicked(view);
    }
}
