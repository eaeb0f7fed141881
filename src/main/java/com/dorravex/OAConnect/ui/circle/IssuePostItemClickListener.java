/*
 * Forwards taps in the grid to handleEmojiClick, passing the cell's tag parsed as an int; a cell
 * whose tag is missing or not numeric throws.
 */
package com.dorravex.OAConnect.ui.circle;

import android.view.View;
import android.widget.AdapterView;

class IssuePostItemClickListener implements AdapterView.OnItemClickListener {
    final IssuePostActivity issuePostActivity;

    IssuePostItemClickListener(IssuePostActivity issuePostActivity) {
        this.issuePostActivity = issuePostActivity;
    }

    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        this.issuePostActivity.handleEmojiClick(parent, position, Integer.parseInt(v.getTag().toString()));
    }
}
