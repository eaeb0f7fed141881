/*
 * Click handler for FragmentMe that hides its perfectInfoView by setting it to GONE, which also
 * frees its layout space.
 */
package com.dorravex.OAConnect.ui.fragment;

import android.view.View;

class FragmentMeHideClickListener implements View.OnClickListener {

    final FragmentMe fragment;

    FragmentMeHideClickListener(FragmentMe fragmentMe) {
        fragment = fragmentMe;
    }

    @Override
    public void onClick(View v) {
        fragment.perfectInfoView.setVisibility(View.GONE);
    }
}
