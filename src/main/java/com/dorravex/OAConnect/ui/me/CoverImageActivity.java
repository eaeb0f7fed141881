package com.dorravex.OAConnect.ui.me;

import android.os.Bundle;

import com.dorravex.OAConnect.ui.BaseActivity;
import com.dorravex.OAConnect.ui.fragment.image.CoverImageFragment;
import com.solvotro.yangyiniu.R;

/**
 * Host of the cover image pages: the list (CoverImageFragment) fills content_frame, and its detail
 * and crop pages are opened over it with openFragment. The list is not put on the back stack, so
 * back from the list closes this screen.
 */
public class CoverImageActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.framelayout_view);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.content_frame, new CoverImageFragment(), CoverImageFragment.class.getSimpleName())
                    .commit();
        }
    }
}
