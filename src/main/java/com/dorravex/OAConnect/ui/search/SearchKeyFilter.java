package com.dorravex.OAConnect.ui.search;

import android.text.TextUtils;

import io.reactivex.functions.Predicate;

/**
 * Lets only a non-empty search key through to the search.
 */
class SearchKeyFilter implements Predicate<String> {
    final BaseSearchActivity activity;

    SearchKeyFilter(BaseSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean test(String s) throws Exception {
        return !TextUtils.isEmpty(s);
    }
}
