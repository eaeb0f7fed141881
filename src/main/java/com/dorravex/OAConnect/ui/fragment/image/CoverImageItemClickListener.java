/*
 * Opens the detail screen for a tapped cover. The item at the tapped position in the fragment's
 * coverImages list is passed under COVER_IMAGE_INFO, the key CoverImageDetailFragment reads.
 */
package com.dorravex.OAConnect.ui.fragment.image;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

/**
 * 封面列表点击监听
 */

class CoverImageItemClickListener implements AdapterView.OnItemClickListener {

    final CoverImageFragment fragment;

    CoverImageItemClickListener(CoverImageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("COVER_IMAGE_INFO", fragment.coverImages.get(position));
        fragment.openFragment(bundle, new CoverImageDetailFragment());
    }
}
