/*
 * Post-list fragment that sets its feed type to 5 in onAttach, after the base class has attached.
 */
package com.dorravex.OAConnect.ui.fragment.circle;

import android.content.Context;

/**
 * 圈子帖子列表，类型为5
 */
public class CircleModeFiveFragment extends CirclePostListFragment {

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        setFeedType(5);
    }
}
