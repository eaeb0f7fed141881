/*
 * Title-bar screen that hosts OrganizeListFragment in its rootView container and tags it as opened
 * from ORG_FROM_MINE.
 */
package com.dorravex.OAConnect.ui.organize;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.dorravex.OAConnect.ui.BaseActivity;
import com.dorravex.OAConnect.ui.organize.fragment.OrganizeListFragment;
import com.solvotro.yangyiniu.R;

public class MyOrganizationActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.framelayout_title_view);
        initTitleBar(getString(R.string.my_organization_text), null);
        // setContentView must run first so that R.id.rootView exists when the transaction adds the
        // fragment.
        addOrganizationFragment();
    }

    private void addOrganizationFragment(){
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Fragment fragment = new OrganizeListFragment();
        Bundle bundle = new Bundle();
        // Any tag other than ORG_FROM_MESSAGE makes the fragment use fragment_my_organization and
        // report isDelayLoad as false.
        bundle.putString("page_tag", "ORG_FROM_MINE");
        fragment.setArguments(bundle);
        transaction.add(R.id.rootView, fragment);
        transaction.commit();
    }
}
