/*
 * Handles a tap on a search suggestion row by passing the row title's current text to the
 * adapter's item listener, or logging when no listener is set.
 */
package com.dorravex.OAConnect.adapter.pigmap;

import android.view.View;
import android.widget.TextView;

import com.solvotro.base.util.LogUtils;

class SearchTextClickListener implements View.OnClickListener {
    final PigSearchAdapter pigSearchAdapter;
    final TextView textView;

    SearchTextClickListener(PigSearchAdapter pigSearchAdapter, TextView textView) {
        this.pigSearchAdapter = pigSearchAdapter;
        this.textView = textView;
    }

    @Override
    public void onClick(View v) {
        // The listener is read on each tap, so one set after the rows were bound is still used;
        // the null case only logs.
        if (pigSearchAdapter.listener != null) {
            LogUtils.info("textview---------itemClick-----------" + textView.getText().toString());
            pigSearchAdapter.listener.onItemClick(textView.getText().toString());
        } else {
            LogUtils.info("convertView-textview---------itemClick---is null--------");
        }
    }
}
