package com.dorravex.OAConnect.ui.me;

import androidx.viewpager.widget.ViewPager;

/**
 * Page changes of MyPraiseListActivity's tabs; the titles and counts are kept by the pages
 * themselves, so nothing more is done on a page change.
 */
class PraisePageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final MyPraiseListActivity activity;

    PraisePageChangeListener(MyPraiseListActivity activity) {
        this.activity = activity;
    }
}
