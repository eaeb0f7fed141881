/*
 * Opens ImageShowBigActivity for a note's set of images, starting at the first URL. The full list
 * goes along so the viewer receives every image.
 */
package com.dorravex.OAConnect.ui.note.adapter;

import android.content.Intent;
import android.view.View;

import com.dorravex.OAConnect.ui.image.ImageShowBigActivity;

import java.util.ArrayList;

class ImageClickListener implements View.OnClickListener {
    final NoteAnyTimeAdapter adapter;
    final ArrayList imageUrls;

    ImageClickListener(NoteAnyTimeAdapter noteAnyTimeAdapter, ArrayList arrayList) {
        this.adapter = noteAnyTimeAdapter;
        this.imageUrls = arrayList;
    }

    @Override
    public void onClick(View view) {
        Intent intent=new Intent(this.adapter.context, ImageShowBigActivity.class);
        intent.putStringArrayListExtra("imageUrls",this.imageUrls);
        intent.putExtra("type","note");
        // The list must hold at least one String here: get(0) throws on an empty list, and the
        // cast fails on non-String items.
        intent.putExtra("imageUri", (String) this.imageUrls.get(0));
        this.adapter.context.startActivity(intent);
    }
}
