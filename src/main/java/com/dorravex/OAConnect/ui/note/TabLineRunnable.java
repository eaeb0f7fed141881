/*
 * Styles the TabLayout's indicator line through UIUtil.setTabLine; NoteAnyTimeActivity posts it so
 * it runs after layout.
 */
package com.dorravex.OAConnect.ui.note;

import com.dorravex.OAConnect.util.UIUtil;

class TabLineRunnable implements Runnable {
    final NoteAnyTimeActivity activity;

    TabLineRunnable(NoteAnyTimeActivity noteAnyTimeActivity) {
        this.activity = noteAnyTimeActivity;
    }

    @Override
    public void run() {
        UIUtil.setTabLine(activity.tabLayout, 50, 50);
    }
}
