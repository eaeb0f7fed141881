/*
 * Forwards a tap on an empty slot's image to the adapter's click listener with the row position
 * and slot data.
 */
package com.dorravex.OAConnect.ui.note.credit;

import android.view.View;

import com.dorravex.OAConnect.base.adapter.ListBaseAdapter;
import com.dorravex.OAConnect.model.note.NoteCreditModel;

class TakePhotoClickListener implements View.OnClickListener {
    final CreditImageAdapter adapter;
    final int position;
    final NoteCreditModel.CreditImagesData data;

    TakePhotoClickListener(CreditImageAdapter creditImageAdapter, int i, NoteCreditModel.CreditImagesData imagesData) {
        this.adapter = creditImageAdapter;
        this.position = i;
        this.data = imagesData;
    }

    /**
     * The slot and position are captured at bind time, so the listener reports the row it was made
     * for.
     */
    @Override
    public void onClick(View v) {
        ((ListBaseAdapter) this.adapter).listener.onAdapterClick(this.position, this.data);
    }
}
