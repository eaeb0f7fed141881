/*
 * Contacts fragment that shows a not-logged-in prompt with its own icon and text in place of the
 * contacts content until the user logs in.
 */
package com.dorravex.OAConnect.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorravex.OAConnect.ui.contacts.contacts.BaseContactsFragment;
import com.solvotro.yangyiniu.R;

public class UnloginPromptFragment extends BaseContactsFragment {
    private void updateLoginViews() {
        // Rechecked on every resume, so logging in elsewhere swaps the prompt for the content and
        // the right bar button.
        view_unlogin.setVisibility(isLogin() ? View.GONE : View.VISIBLE);
        main_relative.setVisibility(isLogin() ? View.VISIBLE : View.GONE);
        bar_right.setVisibility(isLogin() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void initUI(View view) {
        super.initUI(view);
        bar_left.setVisibility(View.GONE);
        ((ImageView) view.findViewById(R.id.login_not_imageview)).setImageResource(R.drawable.qlw_no_login_icon);
        ((TextView) view.findViewById(R.id.login_not_title)).setText("可以体验更多功能");
    }

    @Override
    public void onResume() {
        super.onResume();
        updateLoginViews();
    }
}
