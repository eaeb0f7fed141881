/*
 * Copies the rating bar's value into the activity's starScore, dropping the fraction, so 3.5 is
 * stored as 3.
 */
package com.dorravex.OAConnect.ui.appraise;

import com.dorravex.OAConnect.view.ColoredRatingBar;

class RatingChangeListener implements ColoredRatingBar.OnRatingBarChangeListener {

    final AppraiseActivity activity;

    RatingChangeListener(AppraiseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRatingChanged(float rating) {
        activity.starScore = (int) rating;
    }
}
