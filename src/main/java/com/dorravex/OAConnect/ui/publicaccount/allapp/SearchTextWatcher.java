/*
 * Runs the search after every edit that leaves non-empty text; when the box is empty, it hides the
 * results and the empty view and shows the prompt view instead.
 */
package com.dorravex.OAConnect.ui.publicaccount.allapp;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
* 监听内容修改删除，如果字符串为空则右边清除按钮影藏,否则显示
**/
class SearchTextWatcher implements TextWatcher {

	final SearchPublicActivity activity;

	SearchTextWatcher(SearchPublicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// searchAccounts runs on each change, so the results follow the text as it is typed.
		if (s.length() > 0) {
			activity.searchClearView.setVisibility(View.VISIBLE);
			// 输入框发生改变时按条件筛选
			activity.searchAccounts();
		} else {
			activity.searchClearView.setVisibility(View.GONE);
			// 搜索内容为空
			activity.rootLayout.setVisibility(View.GONE);
			activity.emptyView.setVisibility(View.GONE);
			activity.promptView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
