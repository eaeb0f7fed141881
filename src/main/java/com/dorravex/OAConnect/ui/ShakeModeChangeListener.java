/*
 * Switches the shake screen between two modes when a radio button is checked: each mode sets
 * shakeType to 1 or 2, hides the loading bar and layout, and shows that mode's tips text.
 */
package com.dorravex.OAConnect.ui;

import android.view.View;
import android.widget.RadioGroup;

import com.solvotro.yangyiniu.R;

class ShakeModeChangeListener implements RadioGroup.OnCheckedChangeListener {
    private final ShakeActivity activity;
    
    ShakeModeChangeListener(ShakeActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any ongoing shake is marked stopped first, even for an id that matches neither button.
        activity.isShaking = false;
        if (checkedId == R.id.shake_people) {
            activity.shakeType = 1;
            activity.loadingBar.setVisibility(View.GONE);
            activity.tipsText.setText(activity.getResources().getString(R.string.shake_normal_tips));
            activity.layout.setVisibility(View.GONE);
        }
        else if (checkedId == R.id.shake_shop) {
            activity.shakeType = 2;
            activity.loadingBar.setVisibility(View.GONE);
            activity.tipsText.setText(activity.getResources().getString(R.string.shake_normal_tips2));
            activity.layout.setVisibility(View.GONE);
            
        }
    }
}
