/*
 * Screen that fetches public account categories and shows one tab and one fragment page for each.
 * onCreate sets the title from the from extra, wires listeners and sends request 1.
 * networkCallBack fills categories from the categoryList array and only then builds the pager and
 * tab strip. When selectedItems is non-empty on back press or swipe-back, result 205 is set and
 * the map is cleared.
 */
package com.dorravex.OAConnect.ui.publicaccount.allapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dorravex.OAConnect.model.PublicClassModel;
import com.dorravex.OAConnect.network.AsyncTaskMessage;
import com.dorravex.OAConnect.network.IDataManager;
import com.dorravex.OAConnect.network.IResponse;
import com.dorravex.OAConnect.ui.BaseNetWorkActivity;
import com.dorravex.OAConnect.util.ToastUtil;
import com.dorravex.OAConnect.view.CommonEmptyView;
import com.dorravex.OAConnect.view.slidingtab.SlidingTabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solvotro.base.util.LogUtils;
import com.solvotro.yangyiniu.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NoAttentionPublicActivity extends BaseNetWorkActivity {
    private RelativeLayout barLeft;
    private RelativeLayout bar_right;
    private CommonEmptyView emptyView;
    ViewPager pager;
    /**
     * Null until a successful response with at least one category has run initUI; networkCallBack
     * checks this before notifying it.
     */
    private CategoryPagerAdapter pagerAdapter;
    String from;
    /**
     * Only its size is read here, to decide whether to report result 205.
     */
    public HashMap<String, String> selectedItems;
    /**
     * Passed by reference to CategoryPagerAdapter, so entries added later reach the pager after
     * notifyDataSetChanged.
     */
    public List<PublicClassModel> categories = new ArrayList<>();

    /**
     * Must run after categories is filled, because the tab strip is given the list size once,
     * here.
     */
    private void initUI() {
        pager = (ViewPager) findViewById(R.id.pager);

        pager.setAdapter(pagerAdapter = new CategoryPagerAdapter(getSupportFragmentManager(), categories));
        pager.setCurrentItem(0);
        SlidingTabLayout slidingTabLayout = (SlidingTabLayout) findViewById(R.id.tabs);
        slidingTabLayout.setVisibility(View.VISIBLE);
        slidingTabLayout.setCustomTabView(R.layout.slidingtab_tab_text, R.id.text1);
        slidingTabLayout.setSelectedIndicatorColors(getResources().getColor(R.color.theme));
        slidingTabLayout.setDistributeEvenly(false);
        slidingTabLayout.setListSize(categories.size());
        slidingTabLayout.setViewPager(pager);
        slidingTabLayout.setOnPageChangeListener(new CategoryPageChangeListener(this));
    }

    public NoAttentionPublicActivity() {
        selectedItems = new HashMap<>();
    }

    /**
     * Pages are created on demand by FragmentPagerAdapter. Each page gets the total category count
     * as i1 and its own category id as i2 in its arguments.
     */
    public class CategoryPagerAdapter extends FragmentPagerAdapter {
        private List<PublicClassModel> categories;

        public CategoryPagerAdapter(FragmentManager fragmentManager, List<PublicClassModel> list) {
            super(fragmentManager);
            categories = list;
        }

        @Override
        public int getCount() {
            return categories.size();
        }

        @Override
        public Fragment getItem(int i) {
            Fragment noAttentionPublicFragment = new NoAttentionPublicFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("i1", categories.size());
            bundle.putString("i2", categories.get(i).getId());
            noAttentionPublicFragment.setArguments(bundle);
            return noAttentionPublicFragment;
        }

        @Override
        public String getPageTitle(int i) {
            return categories.get(i).getCategoryName();
        }
    }

    /**
     * Sets result 205 with an empty Intent only when something is selected. It then clears the
     * map, so a repeat call on the same exit does nothing.
     */
    final void returnResult() {
        if (selectedItems.size() > 0) {
            setResult(205, new Intent());
            selectedItems.clear();
        }
    }

    /**
     * Request code 1 is the one networkCallBack matches; the service code string is passed to
     * IDataManager as is.
     */
    final void requestData() {
        httpPost(1, null, IDataManager.getIRequest("007011", 1, null, null));
    }

    private void setListener() {

        emptyView.setOnClickListener(new EmptyViewRetryListener(this));
        barLeft.setOnClickListener(new BackClickListener(this));
        bar_right.setOnClickListener(new SearchClickListener(this));
    }

    @Override
    protected void networkCallBack(AsyncTaskMessage asyncTaskMessage) {
        // Responses with any other request code are ignored.
        if (asyncTaskMessage.requestCode == 1) {
            IResponse iResponse = asyncTaskMessage.result;
            if (iResponse.r == 0) {
                if (iResponse.domains != null) {
                    JsonArray asJsonArray = iResponse.domains.getAsJsonArray("categoryList");
                    // A missing or empty array leaves the empty view showing and builds no pager.
                    // An r other than 0 shows retry and the server's message instead.
                    if (asJsonArray != null && asJsonArray.size() > 0) {
                        for (int i = 0; i < asJsonArray.size(); i++) {
                            JsonObject asJsonObject = asJsonArray.get(i).getAsJsonObject();
                            PublicClassModel publicClassModel = new PublicClassModel();
                            publicClassModel.setId(asJsonObject.get("id").getAsString());
                            publicClassModel.setCategoryName(asJsonObject.get("categoryName").getAsString());
                            categories.add(publicClassModel);
                        }
                        emptyView.setVisibility(View.GONE);
                        // Runs on every response with categories, building a new adapter over the
                        // shared list each time.
                        initUI();
                    }
                    // Also runs when the array is empty, as long as a pager was built by an
                    // earlier response.
                    if (pagerAdapter != null) {
                        pagerAdapter.notifyDataSetChanged();
                    }
                }
            } else {
                emptyView.showRetry();
                ToastUtil.showToastShort(asyncTaskMessage.result.m);
            }
        }
    }

    @Override
    protected void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
    }

    @Override
    public void onBackPressed() {
        // Logs the selection count before returnResult clears it.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("");
        stringBuilder.append(selectedItems.size());
        LogUtils.info(stringBuilder.toString());
        returnResult();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.noattentionpublic);
        initTitleBar("", Integer.valueOf(R.drawable.ic_search));
        barLeft = (RelativeLayout) findViewById(R.id.bar_left);
        bar_right = (RelativeLayout) findViewById(R.id.bar_right);
        TextView textView = (TextView) findViewById(R.id.bar_title);
        emptyView = (CommonEmptyView) findViewById(R.id.ll_empty_view);
        from = getIntent().getStringExtra("from");
        if (textView != null) {
            // A value of 0 shows the all-accounts title; any other value shows the other title.
            if (from.equals("0")) {
                textView.setText(getString(R.string.all_accounts));
            } else {
                textView.setText(getString(R.string.public_none));
            }
        }
        setListener();
        // The pager and tabs are built only when this request's response arrives.
        requestData();
    }

    @Override
    protected void swipeBackFinish() {
        // Swipe-back reports the selection after the parent's finish step, while onBackPressed
        // reports it before.
        super.swipeBackFinish();
        returnResult();
    }
}
