/*
 * Passes an emoji grid tap to FaceInputBox; the tapped cell's tag must hold an integer resource
 * id, or parseInt throws.
 */
package com.dorravex.OAConnect.view;

import android.view.View;
import android.widget.AdapterView;

class FaceItemClickListener implements AdapterView.OnItemClickListener {
    final FaceInputBox faceBox;

    FaceItemClickListener(FaceInputBox faceBox) {
        this.faceBox = faceBox;
    }

    @Override
    public void onItemClick(AdapterView<?> pAdapterView, View pView, int pPosition, long pL) {
        faceBox.insertEmojiOrDelete(pAdapterView, pPosition, Integer.parseInt(pView.getTag().toString()));
    }
}
