/*
 * Delayed task holding the query text captured when it was posted. It requests keyword suggestions
 * only if the activity's searchPending flag is still set when it runs.
 */
package com.dorravex.OAConnect.ui.map;

class SearchDelayRunnable implements Runnable {
    final SearchTextWatcher owner;
    final String query;

    SearchDelayRunnable(SearchTextWatcher owner, String query) {
        this.owner = owner;
        this.query = query;
    }

    @Override
    public void run() {
        if (owner.activity.searchPending) {
            owner.activity.requestKeywordSuggest(query);
        }
    }
}
