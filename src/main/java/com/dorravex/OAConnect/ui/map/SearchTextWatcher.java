package com.dorravex.OAConnect.ui.map;

import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Text watcher behind the search box's delayed suggestions. afterTextChanged shows or hides the
 * clear icon, sets searchPending and posts a SearchDelayRunnable to run after 1000 ms. The before
 * and on callbacks clear the flag during each edit.
 */
class SearchTextWatcher implements TextWatcher {
    final PigMapTradeActivity activity;

    SearchTextWatcher(PigMapTradeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // The clear icon is visible for any non-empty text and is GONE, taking no layout space,
        // when the box is empty.
        if (editable.length() > 0) {
            activity.searchClearIcon.setVisibility(View.VISIBLE);
        } else {
            activity.searchClearIcon.setVisibility(View.GONE);
        }
        activity.searchPending = true;
        String searchText = editable.toString();
        // The query is captured now, so a task firing one second later asks for this text even if
        // the box has changed since.
        new Handler().postDelayed(new SearchDelayRunnable(this, searchText), 1000L);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        activity.searchPending = false;
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        activity.searchPending = false;
    }
}
