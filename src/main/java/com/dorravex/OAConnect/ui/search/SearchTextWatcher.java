/*
 * Keeps the search screen in step with the box: non-empty text shows the delete icon and enables
 * the search text view, while clearing the text resets the whole search state.
 */
package com.dorravex.OAConnect.ui.search;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class SearchTextWatcher implements TextWatcher {
    final BaseSearchActivity activity;

    SearchTextWatcher(BaseSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (editable.length() > 0) {
            activity.ivDelete.setVisibility(View.VISIBLE);
            activity.updateSearchTvState(true);
        } else {
            // Clearing resets the key and page to 1, hides the empty view, list and refresh, and
            // empties resultList before handing it to the adapter, so the adapter shows no rows;
            // showTypeBar then restores the type icon where the type calls for it.
            activity.searchKey = "";
            activity.page = 1;
            activity.ivDelete.setVisibility(View.GONE);
            activity.updateSearchTvState(false);
            activity.emptyView.setVisibility(View.GONE);

            activity.resultList.clear();
            activity.removeListFooter();
            //刷新adpater界面
            activity.resultAdapter.updateData(activity.resultList, activity.searchKey);
            activity.mListView.setVisibility(View.GONE);
            activity.setRefreshEnabled(false);
            activity.showTypeBar();
        }
    }
}
