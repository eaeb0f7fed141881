/*
 * Shows the user's own posts as swipeable pages under a sliding tab strip, with one
 * CircleMyPostListFragment per title in the my_circle_list_names array. The title-bar button is
 * handled by MyPostOpenTrendsListener. UMShareAPI receives every activity result and is released
 * in onDestroy.
 */
package com.dorravex.OAConnect.ui.circle;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.dorravex.OAConnect.network.AsyncTaskMessage;
import com.dorravex.OAConnect.ui.BaseNetWorkActivity;
import com.dorravex.OAConnect.ui.fragment.circle.CircleMyPostListFragment;
import com.dorravex.OAConnect.view.slidingtab.SlidingTabLayout;
import com.solvotro.yangyiniu.R;
import com.umeng.socialize.UMShareAPI;

/**
 * @Description 我的帖子列表
 */
public class MyPostListActivity extends BaseNetWorkActivity {

    ViewPager pager;
    private PostListPagerAdapter pagerAdapter;
    private String[] tabTitles;
    private SlidingTabLayout tabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.circle_my_list);
        initTitleBarBtn(getString(R.string.circle_my_list_title),
                getString(R.string.circle_msg_btn));
        bar_btn.setOnClickListener(new MyPostOpenTrendsListener(this));

        // tabTitles must be loaded before initViews, because the adapter's getCount and
        // getPageTitle read it as soon as the pager gets its adapter.
        tabTitles = getResources().getStringArray(R.array.my_circle_list_names);
        initViews();
    }

    private void initViews() {
        // 初始化分栏
        tabLayout = (SlidingTabLayout) findViewById(R.id.tabs);
        tabLayout.setCustomTabView(R.layout.slidingtab_tab_text, R.id.text1);    // tab的item样式
        tabLayout.setSelectedIndicatorColors(getResources().getColor(R.color.theme));
        tabLayout.setDistributeEvenly(false);

        pager = (ViewPager) findViewById(R.id.pager);   // 获取ViewPager布局对象
        pagerAdapter = new PostListPagerAdapter(getSupportFragmentManager());
        pager.setAdapter(pagerAdapter); // 设置ViewPager的适配器
        pager.setCurrentItem(0);   // 设置默认选承页
        // Keeps up to two pages on each side of the current page alive, so switching between
        // neighbouring tabs does not rebuild their fragment views.
        pager.setOffscreenPageLimit(2);
        tabLayout.setViewPager(pager);
        tabLayout.setOnPageChangeListener(new PostListPageChangeListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get( this ).onActivityResult( requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        // Releases the UMShareAPI instance that onActivityResult obtained through get(this).
        UMShareAPI.get( this ).release();
        super.onDestroy();
    }

    @Override
    protected void networkCallBack(AsyncTaskMessage msg) {
    }


    /**
     * @Description 帖子列表分页Adapter
     */
    public class PostListPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {

        public PostListPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // This adapter is an inner, non-static class so it can read the activity's tabTitles;
            // the page count equals the number of titles.
            return tabTitles.length;
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls getItem only when the FragmentManager has no fragment
            // stored for that position, so a new fragment is not made on every swipe.
            return CircleMyPostListFragment.newInstance(position);
        }

        @Override
        public String getPageTitle(int position) {
            return tabTitles[position];
        }
    }
}
