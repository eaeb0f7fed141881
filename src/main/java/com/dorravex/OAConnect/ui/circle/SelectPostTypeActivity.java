/*
 * Shows two post-type buttons for a circle whose post types come as a pair, and opens the editor
 * behind the button tapped. applyIntent reads the circle id, category and pair, shows the circle
 * name, and stores the type id for each button in that button's tag; onClick reads the tag back.
 * applyIntent runs from initViewData and again from onNewIntent, so a reused instance picks up the
 * new circle. A CircleNoteMsgEvent of type 1 closes the screen, and back goes on to MainActivity.
 */
package com.dorravex.OAConnect.ui.circle;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.circle.cache.CircleInfoDao;
import app.circle.cache.PostTypeDao;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorravex.OAConnect.model.circle.circle_info_posttype;
import com.dorravex.OAConnect.model.circle.circle_posttype;
import com.dorravex.OAConnect.model.eventbus.domain.CircleNoteMsgEvent;
import com.dorravex.OAConnect.ui.BaseActivity;
import com.dorravex.OAConnect.ui.main.MainActivity;
import com.dorravex.OAConnect.ui.server.SupplyDemandActivity;
import com.dorravex.OAConnect.webbrowse.WebViewUtil;
import com.solvotro.base.manager.ActivityStackManager;
import com.solvotro.yangyiniu.R;

import java.util.List;

public class SelectPostTypeActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout typeALayout;
    private LinearLayout typeBLayout;
    private ImageView typeAImage;
    private TextView typeAName;
    private ImageView typeBImage;
    private TextView typeBName;
    private String postCategory;
    private String circleId;
    private List<circle_info_posttype> postTypes;
    /**
     * Defaults to 1 when absent; the value 3 hides the circle switcher.
     */
    protected int from;
    @BindView(R.id.tv_circle_name)
    TextView tv_circle_name;
    @BindView(R.id.containerView)
    LinearLayout containerView;

    private void applyIntent(Intent intent) {
        if (intent != null) {
            from = intent.getIntExtra("from", 1);
            postCategory = intent.getStringExtra("i1");
            circleId = intent.getStringExtra("i2");
            // The pair arrives as the Serializable list put under "i3" by SelectCircleActivity.
            postTypes = (List<circle_info_posttype>) intent.getSerializableExtra("i3");

        }
        // The circle must already be in the local circle table, since the name is read straight
        // from the row found by id.
        tv_circle_name.setText(CircleInfoDao.getInstance().findByCircleId(circleId).getCirclename());
        containerView.setVisibility(from == 3 ? View.GONE : View.VISIBLE);
        int typeAId = -1;
        int typeBId = -1;
        // Without exactly two types, both ids stay -1 and neither button gets a tag.
        if (postTypes != null && postTypes.size() == 2) {
            typeAId = Integer.parseInt(postTypes.get(0).getPosttypeid());
            typeBId = Integer.parseInt(postTypes.get(1).getPosttypeid());
        }
        if (!TextUtils.isEmpty(postCategory)) {
            if ("SupplyBuyPost".equals(postCategory)) {
                typeAImage.setImageResource(R.drawable.circle_post_type_supply_ic);
                typeBImage.setImageResource(R.drawable.circle_post_type_buy_ic);
                typeAName.setText(getString(R.string.circle_post_type_supply));
                typeBName.setText(getString(R.string.circle_post_type_buy));
                // Tags follow the button, not the list order: for the supply/buy pair, button A
                // gets 5 and B gets 4 whether the list holds 4 then 5 or 5 then 4.
                if (typeAId == 5) {
                    typeALayout.setTag(typeAId);
                    typeBLayout.setTag(typeBId);
                } else if (typeAId == 4) {
                    typeALayout.setTag(typeBId);
                    typeBLayout.setTag(typeAId);
                }
            } else if ("JobRecruitPost".equals(postCategory)) {
                typeAImage.setImageResource(R.drawable.circle_post_type_job_ic);
                typeBImage.setImageResource(R.drawable.circle_post_type_recruit_ic);
                typeAName.setText(getString(R.string.circle_post_type_job));
                typeBName.setText(getString(R.string.circle_post_type_recruit));
                // The job/recruit pair follows the same rule: A gets 7 and B gets 8.
                if (typeAId == 7) {
                    typeALayout.setTag(typeAId);
                    typeBLayout.setTag(typeBId);
                } else if (typeAId == 8) {
                    typeALayout.setTag(typeBId);
                    typeBLayout.setTag(typeAId);
                }
            }
        }
    }

    /**
     * Returns the first stored post-type row whose posttypeid matches, or null when none is
     * stored.
     */
    private circle_posttype findPostType(int typeId) {
        String[] args = {"" + typeId};
        List<circle_posttype> posttypes = PostTypeDao.getInstance().queryList("posttypeid=? ", args, "");
        if (posttypes != null && posttypes.size() > 0) {
            return posttypes.get(0);
        }
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.circle_select_post_type;
    }

    @Override
    public void initView() {
        super.initView();
        typeALayout = (LinearLayout) findViewById(R.id.ll_circle_select_post_type_a);
        typeAImage = (ImageView) findViewById(R.id.iv_circle_select_post_type_a_image);
        typeAName = (TextView) findViewById(R.id.tv_circle_select_post_type_a_name);
        typeBLayout = (LinearLayout) findViewById(R.id.ll_circle_select_post_type_b);
        typeBImage = (ImageView) findViewById(R.id.iv_circle_select_post_type_b_image);
        typeBName = (TextView) findViewById(R.id.tv_circle_select_post_type_b_name);
    }

    @Override
    public void initViewData() {
        super.initViewData();
        initTitleBarBtn(getString(R.string.circle_select_post_type_title), "");
        typeALayout.setOnClickListener(this);
        typeBLayout.setOnClickListener(this);
        applyIntent(getIntent());
    }

    @Override
    public boolean isOpenEventBus() {
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the default back handling, ActivityStackManager is asked to go back to
        // MainActivity.
        ActivityStackManager.getInstance().backToActivity(MainActivity.class);
    }

    @Override
    public void onClick(View v) {
        circle_posttype type;
        int id = v.getId();
        if (id == R.id.ll_circle_select_post_type_a) {
            // The tag set in applyIntent gives this button's type id. A native type 5 opens
            // SupplyDemandActivity and 7 opens IssueJobPostActivity; other native ids do nothing.
            // A non-native type opens its URL with the circle id appended.
            int typeAId = (int) typeALayout.getTag();
            type = findPostType(typeAId);
            if (type != null) {
                if (type.isNative()) {
                    if (typeAId == 5) {
                        Intent intent = new Intent(mContext, SupplyDemandActivity.class);
                        intent.putExtra("from", 0);
                        intent.putExtra("i2", circleId);
                        intent.putExtra("i1", typeAId);
                        // This screen stays open after starting an editor; it closes on the event
                        // handled in onEventMainThread.
                        startActivity(intent);
                    } else if (typeAId == 7) {
                        Intent intent = new Intent(mContext, IssueJobPostActivity.class);
                        intent.putExtra("i1", circleId);
                        startActivity(intent);
                    }
                } else {
                    String url = type.getUrl();
                    if (!TextUtils.isEmpty(url)) {
                        WebViewUtil.toWebViewActivity(url + "&circleId=" + circleId, this);
                    }
                }
            }
        } else if (id == R.id.ll_circle_select_post_type_b) {
            int typeBId = (int) typeBLayout.getTag();
            type = findPostType(typeBId);
            if (type != null) {
                if (type.isNative()) {//原生
                    // Button B mirrors A: native 4 opens SupplyDemandActivity and 8 opens
                    // IssueRecruitPostActivity.
                    if (typeBId == 4) {
                        Intent intent = new Intent(mContext, SupplyDemandActivity.class);
                        intent.putExtra("from", 0);
                        intent.putExtra("i2", circleId);
                        intent.putExtra("i1", typeBId);
                        startActivity(intent);
                    } else if (typeBId == 8) {//发布招聘
                        Intent intent = new Intent(mContext, IssueRecruitPostActivity.class);
                        intent.putExtra("i1", circleId);
                        startActivity(intent);
                    }
                } else {
                    String url = type.getUrl();
                    if (!TextUtils.isEmpty(url)) {
                        WebViewUtil.toWebViewActivity(url + "&circleId=" + circleId, this);
                    }
                }
            }
        }
    }

    public void onEventMainThread(CircleNoteMsgEvent event) {
        if (event.type == 1)
            finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Re-reads the extras so the labels, tags and circle name match the new intent.
        applyIntent(intent);
    }

    @OnClick(R.id.containerView)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.containerView:
                Intent intent = new Intent(mContext, SelectCircleActivity.class);
                Bundle bundle = new Bundle();
                // Opens the circle list with from = 1, which there loads every stored circle, so a
                // different circle can be picked.
                bundle.putInt("from", 1);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
        }
    }
}
