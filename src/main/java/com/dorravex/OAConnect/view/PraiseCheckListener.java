/*
 * Reacts to the praise checkbox of a ReviewItemView; with no connection it only shows a network
 * error toast. Checking asks the callback to show the tool box unless the user's own praise is
 * already in the list, and unchecking reports a cancelled praise. While connected, the praise
 * animation plays on each change once the praise list has been drawn.
 */
package com.dorravex.OAConnect.view;

import android.widget.CompoundButton;

import com.dorravex.OAConnect.util.ToastUtil;
import com.solvotro.base.util.NetworkState;
import com.solvotro.yangyiniu.R;

class PraiseCheckListener implements CompoundButton.OnCheckedChangeListener {
    final ReviewItemView owner;

    PraiseCheckListener(ReviewItemView reviewItemView) {
        this.owner = reviewItemView;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if(NetworkState.getInstance().isConnected()) {
            if(isChecked) {
                if(owner.praiseList != null) {
                    boolean exist = false;
                    if(owner.praiseList.contains(owner.myPraise)) {
                        exist = true;
                    }

                    if(!exist) owner.callback.showToolBox();
                } else {
                    owner.callback.showToolBox();
                }
            } else {
                owner.callback.onPraiseCancelled();
            }

            if(owner.praiseReady) owner.playPraiseAnimation();
        } else {
            ToastUtil.showToastLong(owner.activity.getString(R.string.error_network));
        }
    }
}
