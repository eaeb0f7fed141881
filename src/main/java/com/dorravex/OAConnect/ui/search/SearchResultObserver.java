/*
 * Ends the search pipeline: an emitted list acts only as a trigger, since onNext ignores its
 * contents apart from logging the size, removes the list footer and calls retrySearch, which in
 * SearchMoreActivity requests a server page or redraws local results. Errors are logged and
 * otherwise ignored.
 */
package com.dorravex.OAConnect.ui.search;

import com.dorravex.OAConnect.model.search.SearchModel;
import com.solvotro.base.util.LogUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * 搜索结果
 */
class SearchResultObserver implements Observer<List<SearchModel>> {
    final BaseSearchActivity activity;

    SearchResultObserver(BaseSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(List<SearchModel> s) {
        LogUtils.info(activity.initTag() + "---onNext--s:" + s.size());
        activity.removeListFooter();
        activity.retrySearch();
    }

    @Override
    public void onError(Throwable e) {
        LogUtils.info(activity.initTag() + "---onError--e:" + e);
    }

    @Override
    public void onComplete() {

    }
}
