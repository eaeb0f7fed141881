/*
 * Shows the About screen: a phone row handled by AboutDialPhoneClickListener, and a list built in
 * code with four agreement and info items that all share one AboutAgreementClickListener.
 * startActivityWithExtras starts a given screen with the entries of a bundle added to its intent.
 */
package com.dorravex.OAConnect.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dorravex.OAConnect.ui.BaseActivity;
import com.dorravex.OAConnect.util.UICreator;
import com.solvotro.yangyiniu.R;

public class MeAboutActivity extends BaseActivity {
    private LinearLayout container;
    private RelativeLayout telephoneLayout;
    /**
     * One listener instance serves all four items; it is built during field setup with this
     * activity, before onCreate runs.
     */
    View.OnClickListener itemClickListener = new AboutAgreementClickListener(this);

    private void addAboutItems() {
        // The views go in this order: a space, then a divider before each of the four items, so no
        // divider follows the last one.
        container.addView(UICreator.createSpace());
        container.addView(UICreator.createLine());
        container.addView(UICreator.createItem(R.string.yy_register_agreement, itemClickListener));
        container.addView(UICreator.createLine());
        container.addView(UICreator.createItem(R.string.me_about_user_agreenment, itemClickListener));
        container.addView(UICreator.createLine());
        container.addView(UICreator.createItem(R.string.yy_third_sdk_info, itemClickListener));
        container.addView(UICreator.createLine());
        container.addView(UICreator.createItem(R.string.yy_user_info_collect, itemClickListener));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.me_about);
        initViews();
        // Items are added after initViews because container is looked up there.
        addAboutItems();
    }

    public void initViews() {
        initTitleBar(getString(R.string.me_abount_OA_nav), null);
        container = (LinearLayout) findViewById(R.id.container);
        telephoneLayout = (RelativeLayout) findViewById(R.id.telephone_layout);
        telephoneLayout.setOnClickListener(new AboutDialPhoneClickListener(this));
    }

    public void startActivityWithExtras(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
