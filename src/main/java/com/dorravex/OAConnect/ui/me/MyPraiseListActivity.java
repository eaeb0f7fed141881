/*
 * Shows the user's praise lists as swipeable pages under a sliding tab strip, with one page per
 * entry in the my_praise_list_names string array. Each page is a MyPraiseListFragment created from
 * its position. updateTabTitle rewrites a tab's label with a count in brackets.
 */
package com.dorravex.OAConnect.ui.me;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.dorravex.OAConnect.network.AsyncTaskMessage;
import com.dorravex.OAConnect.ui.BaseNetWorkActivity;
import com.dorravex.OAConnect.ui.fragment.praise.MyPraiseListFragment;
import com.dorravex.OAConnect.view.slidingtab.SlidingTabLayout;
import com.solvotro.yangyiniu.R;

public class MyPraiseListActivity extends BaseNetWorkActivity {
    private SlidingTabLayout tabLayout;
    ViewPager viewPager;
    private String[] praiseTitles;
    private PraiseFragmentAdapter pagerAdapter;

    private void initViews() {
        tabLayout = (SlidingTabLayout) findViewById(R.id.tabs);
        tabLayout.setCustomTabView(R.layout.slidingtab_tab_text_long, R.id.text1);

        // Tabs take the theme colour for the selected indicator and are sized to their text rather
        // than spread evenly.
        tabLayout.setSelectedIndicatorColors(getResources().getColor(R.color.theme));
        tabLayout.setDistributeEvenly(false);

        viewPager = (ViewPager) findViewById(R.id.pager);
        pagerAdapter = new PraiseFragmentAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);
        // Keeps up to two pages on each side of the current one alive, so moving between nearby
        // tabs does not rebuild their fragments.
        viewPager.setOffscreenPageLimit(2);
        tabLayout.setViewPager(viewPager);
        tabLayout.setOnPageChangeListener(new PraisePageChangeListener(this));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void networkCallBack(AsyncTaskMessage message) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_praise_list);
        initTitleBar(getString(R.string.my_praise_list_title), null);
        praiseTitles = getResources().getStringArray(R.array.my_praise_list_names);
        initViews();
    }

    /**
     * Position 0 with a count of 5 gives the first title followed by "(5)"; position must index
     * both the title array and the tab views, so initViews must have run first.
     */
    public void updateTabTitle(int position, int totalCount) {
        tabLayout.getTitleViews().get(position).setText(praiseTitles[position] + "(" + totalCount + ")");

    }

    /**
     * Page count and titles both come from praiseTitles, keeping tabs and pages in step.
     */
    public class PraiseFragmentAdapter extends androidx.fragment.app.FragmentPagerAdapter {

        public PraiseFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return praiseTitles.length;
        }

        @Override
        public Fragment getItem(int position) {
            return MyPraiseListFragment.newInstance(position);
        }

        @Override
        public String getPageTitle(int position) {
            return praiseTitles[position];
        }
    }
}
