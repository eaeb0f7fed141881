/*
 * Passes each emoji grid tap to insertFace with the grid, the tapped position and a resource id
 * read from the item view's tag. A tag that is not an integer string throws NumberFormatException.
 */
package com.dorravex.OAConnect.view;

import android.view.View;
import android.widget.AdapterView;

class GridItemClickListener implements AdapterView.OnItemClickListener {
    final ChatFaceInputBox chatBox;

    GridItemClickListener(ChatFaceInputBox box) {
        this.chatBox = box;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View itemView, int position, long id) {
        this.chatBox.insertFace(adapterView, position, Integer.parseInt(itemView.getTag().toString()));
    }
}
