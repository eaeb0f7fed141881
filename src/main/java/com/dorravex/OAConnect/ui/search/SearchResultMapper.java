/*
 * Turns a search string into the list to show: for non-paged types it reruns searchLocalData and
 * stores the result in resultList, while paged types get resultList back unchanged, their rows
 * coming from server pages.
 */
package com.dorravex.OAConnect.ui.search;

import com.dorravex.OAConnect.model.search.SearchModel;
import com.solvotro.base.util.LogUtils;

import io.reactivex.functions.Function;

import java.util.List;

/**
 * 搜索结果
 */
class SearchResultMapper implements Function<String, List<SearchModel>> {
    final BaseSearchActivity activity;

    SearchResultMapper(BaseSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public List<SearchModel> apply(String s) throws Exception {
        LogUtils.info(activity.initTag() + "---apply--s:" + s);
        if (!activity.pagingEnabled)
            //本地加载数据
            activity.resultList = activity.searchLocalData(s);
        return activity.resultList;
    }
}
