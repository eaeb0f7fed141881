/*
 * Butter Knife click binding for the post type screen: each debounced click is forwarded to the
 * activity's onViewClicked along with the clicked view.
 */
package com.dorravex.OAConnect.ui.circle;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SelectPostTypeClickListener extends DebouncingOnClickListener {
    final SelectPostTypeActivity selectPostTypeActivity;
    final SelectPostTypeActivity_ViewBinding viewBinding;

    SelectPostTypeClickListener(SelectPostTypeActivity_ViewBinding selectpostactivityviewbinding, SelectPostTypeActivity selectposttypeactivity) {
        super();
        this.viewBinding = selectpostactivityviewbinding;
        this.selectPostTypeActivity = selectposttypeactivity;
    }

    @Override
    public void doClick(View view) {
        // The base class debounces before calling doClick, so rapid repeated taps reach
        // onViewClicked only once.
        this.selectPostTypeActivity.onViewClicked(view);
    }
}
