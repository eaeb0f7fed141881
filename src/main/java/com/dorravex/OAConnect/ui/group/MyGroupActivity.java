/*
 * Shows the group list by opening GroupListFragment inside the framelayout_view layout when the
 * activity is created.
 */
package com.dorravex.OAConnect.ui.group;

import android.os.Bundle;

import com.dorravex.OAConnect.ui.BaseActivity;
import com.dorravex.OAConnect.ui.group.chatroom.GroupListFragment;
import com.solvotro.yangyiniu.R;

public class MyGroupActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.framelayout_view);
        openFragment(new GroupListFragment());
    }
}
