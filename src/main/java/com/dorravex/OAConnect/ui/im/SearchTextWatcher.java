package com.dorravex.OAConnect.ui.im;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 搜索文本変更リスナー
 * 搜索框文本变化监听器
 */
class SearchTextWatcher implements TextWatcher {

    /** 親Activity */
    final PersonCardActivity activity;

    SearchTextWatcher(PersonCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Reads the field itself, not s. Whitespace-only text counts as empty and brings back the
        // full contact list. Otherwise the trimmed text is searched, and a search with no hits
        // empties the search list without switching the views.
        if (activity.searchEdit.getText().toString().trim().equals("")) {
            //当用户清空编辑框时,不显示清空按钮
            // 编辑テキストが空のため、クリアボタンを表示しません
            activity.searchEdit.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            activity.mainLayout.setVisibility(View.VISIBLE);
            activity.searchListView.setVisibility(View.GONE);
        } else {
            //当用户向编辑框中写入文字了,显示清空按钮
            // ユーザーが編集ボックスにテキストを書き込んだ場合、クリアボタンを表示します
            activity.searchEdit.setCompoundDrawablesWithIntrinsicBounds(null, null, activity.clearIcon, null);
            //搜索联系人
            activity.searchContacts(activity.searchEdit.getText().toString().trim());
        }
    }
}
