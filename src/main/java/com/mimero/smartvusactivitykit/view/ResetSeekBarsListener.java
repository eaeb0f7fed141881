/*
 * Click listener holding the activity and eight seek bars given at construction. A click sets each
 * bar's progress to 127 in turn, from the first to the eighth.
 */
package com.mimero.smartvusactivitykit.view;

import android.view.View;
import android.widget.SeekBar;

// Sets all eight seek bars back to 127
class ResetSeekBarsListener implements View.OnClickListener {

    final SeekBar seekBar1;
    final SeekBar seekBar2;
    final SeekBar seekBar3;
    final SeekBar seekBar4;
    final SeekBar seekBar5;
    final SeekBar seekBar6;
    final SeekBar seekBar7;
    final SeekBar seekBar8;
    final SmartVUSView smartView;

    ResetSeekBarsListener(final SmartVUSView smartView, final SeekBar seekBar1, final SeekBar seekBar2, final SeekBar seekBar3, final SeekBar seekBar4, final SeekBar seekBar5, final SeekBar seekBar6, final SeekBar seekBar7, final SeekBar seekBar8) {
        this.smartView = smartView;
        this.seekBar1 = seekBar1;
        this.seekBar2 = seekBar2;
        this.seekBar3 = seekBar3;
        this.seekBar4 = seekBar4;
        this.seekBar5 = seekBar5;
        this.seekBar6 = seekBar6;
        this.seekBar7 = seekBar7;
        this.seekBar8 = seekBar8;
    }

    @Override
    public void onClick(View v) {
        // setProgress clamps to the bar's range, so a bar with a max below 127 ends at its max.
        // Each bar whose value changes notifies its OnSeekBarChangeListener with fromUser false.
        seekBar1.setProgress(127);
        seekBar2.setProgress(127);
        seekBar3.setProgress(127);
        seekBar4.setProgress(127);
        seekBar5.setProgress(127);
        seekBar6.setProgress(127);
        seekBar7.setProgress(127);
        seekBar8.setProgress(127);
    }
}
