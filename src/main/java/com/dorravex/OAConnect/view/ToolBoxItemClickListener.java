/*
 * Passes an emoji grid tap to ChatToolBoxView; the tapped cell's tag must hold an integer resource
 * id, or parseInt throws.
 */
package com.dorravex.OAConnect.view;

import android.view.View;
import android.widget.AdapterView;

class ToolBoxItemClickListener implements AdapterView.OnItemClickListener {
    final ChatToolBoxView toolBox;

    ToolBoxItemClickListener(ChatToolBoxView toolBox) {
        this.toolBox = toolBox;
    }

    @Override
    public void onItemClick(AdapterView<?> pAdapterView, View pView, int pPosition, long pL) {
        toolBox.insertEmojiOrDelete(pAdapterView, pPosition, Integer.parseInt(pView.getTag().toString()));
    }
}
