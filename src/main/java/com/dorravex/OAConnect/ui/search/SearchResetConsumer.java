/*
 * Resets paging for a fresh search: each emitted string is logged, page returns to 1 and the
 * shared resultList is emptied, so the new search starts with no old rows.
 */
package com.dorravex.OAConnect.ui.search;

import com.solvotro.base.util.LogUtils;

import io.reactivex.functions.Consumer;

/**
 * 重新搜索
 */
class SearchResetConsumer implements Consumer<String> {
    final BaseSearchActivity activity;

    SearchResetConsumer(BaseSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(String s) throws Exception {
        LogUtils.info(activity.initTag() + "----doOnNext--s:" + s);
        activity.page = 1;
        activity.resultList.clear();
    }
}
