/*
 * Settings submenu with three rows: clear cache, blocked people and content recommendation.
 * onCreate sets the layout and title, then intiView builds each row through UICreator with this
 * activity as the click listener. onClick identifies the row from the view's tag and opens the
 * matching screen.
 */
package com.dorravex.OAConnect.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.dorravex.OAConnect.network.AsyncTaskMessage;
import com.dorravex.OAConnect.ui.BaseNetWorkActivity;
import com.dorravex.OAConnect.util.UICreator;
import com.dorravex.OAConnect.util.UMengUtil;
import com.solvotro.yangyiniu.R;

public class CommonManagementActivity extends BaseNetWorkActivity implements View.OnClickListener {

    /**
     * Starts cls from this activity's context with no extras.
     */
    private void openActivity(Class<?> cls) {
        Intent intent = new Intent(CommonManagementActivity.this.mContext, cls);
        CommonManagementActivity.this.startActivity(intent);
    }

    /**
     * Rows are added to the container in order, each followed by a divider; only the first is
     * followed by createLineLeftRight, the others by createLine.
     */
    private void intiView() {
        LinearLayout container = (LinearLayout) findViewById(R.id.container);
        View managementView;
        // 清除缓存
        managementView = UICreator.createItemWithArrow(
                R.string.me_setting_clear, this);
        container.addView(managementView);
        container.addView(UICreator.createLineLeftRight());
        // 屏蔽的人
        managementView = UICreator.createItemWithArrow(
                R.string.me_circle_shield, this);
        container.addView(managementView);
        container.addView(UICreator.createLine());
        // 内容推荐
        managementView = UICreator.createItemWithArrow(
                R.string.manager_content_recommend, this);
        container.addView(managementView);
        container.addView(UICreator.createLine());
    }

    @Override
    protected void networkCallBack(AsyncTaskMessage message) {
        int requestCode = message.requestCode;
    }

    @Override
    public void onClick(View v) {
        // The tag must be a decimal string holding the string resource id the row is matched by; a
        // non-numeric tag throws NumberFormatException before the switch.
        int resourceID = Integer.parseInt(v.getTag().toString());
        switch (resourceID) {
            // 清除缓存
            case R.string.me_setting_clear:
                // Clicks are logged as events under the home_my category with a fixed label; the
                // content recommendation row logs no event.
                UMengUtil.onEventClick(mContext, getString(R.string.home_my), "通用设置_清除缓存");
                startActivity(new Intent(mContext, ClearCacheActivity.class));
                break;
            // 屏蔽的人
            case R.string.me_circle_shield:
                UMengUtil.onEventClick(mContext, getString(R.string.home_my), "通用设置_屏蔽的人");
                openActivity(MeCircleShieldActivity.class);
                break;
            // 内容推荐
            case R.string.manager_content_recommend:
                startActivity(new Intent(mContext, ContentRecommendManagerActivity.class));
                break;
            // Any other tag value is ignored.
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_privacy_management);
        this.initTitleBar(getString(R.string.me_normal_setting), null);
        this.intiView();
    }

}
