/*
 * Callback that PullDownHandler calls for a header or footer refresh.
 */
package com.dorravex.OAConnect.ui.control;

public interface OnRefreshListener {
    void onRefresh();
}
