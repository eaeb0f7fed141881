/*
 * Loads the visible public accounts whose state is "1" on a background thread and sorts them by
 * pinyin. It then records, for each initial letter, the index of the first account that starts
 * with it. Both results are written into the fragment's shared fields, and message 0 is posted to
 * the fragment's handler so the list refreshes there.
 */
package com.dorravex.OAConnect.ui.publicaccount.list;

import app.data.dao.PublicAccountDao;

import com.solvotro.base.common.threadpool.manager.ThreadPoolManager;

class AccountListLoader implements ThreadPoolManager.BackgroundTaskCallback {

    final PublicAccountListFragment fragment;

    AccountListLoader(PublicAccountListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRun() {
        // The fragment's list is replaced with a new one here, not filled in place.
        fragment.accounts = PublicAccountDao.getInstance().findVisibleByState("1");
        fragment.sortByPinyin(fragment.accounts);
        fragment.letterPositions.clear();
        for (int i = 0; i < fragment.accounts.size(); i++) {
            String fristletter = fragment.getAlpha(fragment.accounts.get(i).getaccount_py());
            String afterLetter = " ";
            if (i - 1 >= 0) {
                afterLetter = fragment.getAlpha(fragment.accounts.get(i - 1).getaccount_py());
            }
            // Only the first index of each run of equal letters is recorded. For initials A, A, B
            // the map gets A→0 and B→2. Index 0 is compared against a single space, so it is
            // recorded whenever its letter differs from a space.
            if (!afterLetter.equals(fristletter)) {
                fragment.letterPositions.put(fristletter, i);
            }
        }
        fragment.handler.sendEmptyMessage(0);
    }
}
