/*
 * Guards a search at subscription time: an empty searchKey disposes the subscription immediately
 * and shows the enter-search-content toast, so no search proceeds with a blank key.
 */
package com.dorravex.OAConnect.ui.search;

import android.text.TextUtils;

import com.dorravex.OAConnect.util.ToastUtil;
import com.solvotro.base.util.LogUtils;
import com.solvotro.yangyiniu.R;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

class SearchSubscribeConsumer implements Consumer<Disposable> {
    final BaseSearchActivity activity;

    SearchSubscribeConsumer(BaseSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Disposable disposable) throws Exception {
        if (TextUtils.isEmpty(activity.searchKey)) {
            disposable.dispose();
            ToastUtil.showToastShort(activity.getResources().getString(R.string.input_search_content));
        }
        // Logged in both cases; it prints true only when the key was empty and the subscription
        // was disposed above.
        LogUtils.info(activity.initTag() + "----doOnSubscribe--disposable:" + disposable.isDisposed());
    }
}
