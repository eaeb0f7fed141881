/*
 * Opens ImageShowBigActivity from an AdapterView of note images. It passes every URL, marks the
 * tapped one as the start image and sets type to note.
 */
package com.dorravex.OAConnect.ui.note.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dorravex.OAConnect.ui.image.ImageShowBigActivity;

import java.util.ArrayList;

class ImageItemClickListener implements AdapterView.OnItemClickListener {
    final NoteAnyTimeAdapter adapter;
    final ArrayList imageUrls;

    ImageItemClickListener(NoteAnyTimeAdapter noteAnyTimeAdapter, ArrayList arrayList) {
        this.adapter = noteAnyTimeAdapter;
        this.imageUrls = arrayList;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Intent intent=new Intent(this.adapter.context, ImageShowBigActivity.class);
        intent.putStringArrayListExtra("imageUrls",this.imageUrls);
        intent.putExtra("type","note");
        // position indexes imageUrls directly, so the AdapterView's items must match this list in
        // order; tapping the third item opens imageUrls.get(2).
        intent.putExtra("imageUri",(String) this.imageUrls.get(position));
        this.adapter.context.startActivity(intent);
    }
}
