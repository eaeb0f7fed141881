/*
 * Builds the same address as PigFarmShopClickListener, shopUrlPrefix followed directly by
 * info.shopId, and hands it to PigFarmInfoDialog.openPage when the view is tapped. Both values are
 * read at click time.
 */
package com.dorravex.OAConnect.view.dialog;

import android.view.View;

import com.dorravex.OAConnect.model.pig.PigFarmInfo;

class PigFarmShopItemClickListener implements View.OnClickListener {

    final PigFarmInfo info;
    final PigFarmInfoDialog owner;

    PigFarmShopItemClickListener(PigFarmInfoDialog owner, PigFarmInfo info) {
        this.owner = owner;
        this.info = info;
    }

    @Override
    public void onClick(View view) {
        String shopUrl = owner.shopUrlPrefix + info.shopId;
        owner.openPage(shopUrl);
    }
}
