/*
 * Reuses the circle post list, switching it to feed type 2 as soon as the fragment attaches to its
 * context.
 */
package com.dorravex.OAConnect.ui.fragment.circle;

import android.content.Context;

public class CircleCollectListFragment extends CirclePostListFragment {
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        setFeedType(2);
    }
}
