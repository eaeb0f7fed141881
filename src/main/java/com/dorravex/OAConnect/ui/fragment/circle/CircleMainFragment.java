/*
 * Shows circles as tabs of a ViewPager, each page a CircleDetailsFragment, beneath a title bar
 * that slides away while a child list scrolls up. tabTitles holds the base module titles followed
 * by circle names, and circles holds the matching circle objects; the pager adapter pairs each
 * page with a circle by title. initView builds the pager and must run before initData, which calls
 * loadCircles to request circles (request code 1, answered in networkCallBack) or to add one fixed
 * circle. EventBus events add, remove or reload tabs, and fetched circle data is cached in the
 * background by CircleSyncTask.
 */
package com.dorravex.OAConnect.ui.fragment.circle;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import app.circle.parse.CircleInfoParser;

import com.dorravex.OAConnect.adapter.TitlePagerAdapter;
import com.dorravex.OAConnect.common.skin.SkinManger;
import com.dorravex.OAConnect.model.circle.circle_info;
import com.dorravex.OAConnect.model.eventbus.domain.CircleFragmentCircleListMsgEvent;
import com.dorravex.OAConnect.model.eventbus.domain.CircleNoteMsgEvent;
import com.dorravex.OAConnect.model.eventbus.domain.ScrollListViewEvent;
import com.dorravex.OAConnect.model.eventbus.domain.circle.CircleMainEvent;
import com.dorravex.OAConnect.network.AsyncTaskMessage;
import com.dorravex.OAConnect.network.IDataManager;
import com.dorravex.OAConnect.network.IResponse;
import com.dorravex.OAConnect.ui.LoginActivity;
import com.dorravex.OAConnect.util.DeviceUtil;
import com.dorravex.OAConnect.util.DrawableUtil;
import com.dorravex.OAConnect.util.IndustryUtil;
import com.dorravex.OAConnect.util.ShareUtilMain;
import com.dorravex.OAConnect.util.UIUtil;
import com.dorravex.OAConnect.util.Utils;
import com.dorravex.OAConnect.view.CommonEmptyView;
import com.dorravex.OAConnect.view.slidingtab.SlidingTabLayout;
import com.dorravex.OAConnect.view.titlebar.MainPageTitleBar;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solvotro.base.common.threadpool.manager.ThreadPoolManager;
import com.solvotro.base.task.executor.TaskExecutor;
import com.solvotro.base.util.LogUtils;
import com.solvotro.base.view.dialog.MaterialDialogUtil;
import com.solvotro.yangyiniu.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CircleMainFragment extends CollapsibleFragment {

    public String subtitle = "";
    // 当前Tab的圈子id
    public String circleList = "";
    // 相关圈子
    private List<circle_info> circles;
    // fragment
    private CirclePagerAdapter pagerAdapter;
    /**
     * Tab titles in pager order: base module titles from circle_base_module_titles first, then
     * circle names. Pages, addCircle and removeCircle find circles by these strings, so circle
     * names act as keys.
     */
    private List<String> tabTitles = new ArrayList<>();
    private CommonEmptyView emptyView;
    private RelativeLayout rootView;
    private SlidingTabLayout tabLayout;
    private RelativeLayout moreLayout;
    private LinearLayout contentView;
    private LinearLayout tabContainer;
    private MainPageTitleBar titleBar;
    private View headBg;
    ViewPager viewPager;

    /**
     * 加载圈子Tab
     */
    private void loadCircles() {
        // The app check picks the source: a server request that needs a login (otherwise
        // LoginActivity opens and nothing loads), or a single circle built locally.
        if (IndustryUtil.isYynApp()) {
            if (!isLogin()) {
                startActivity(new Intent(mContext, LoginActivity.class));
                return;
            }
            emptyView.showLoading();
            // Asynchronous; the reply arrives in networkCallBack with request code 1, where the
            // circles and their titles are appended.
            httpPost(1, "", IDataManager.getIRequest("024006", 1, null, null));
        } else {
            circle_info circle = new circle_info();
            circle.setId(13);
            circle.setCircleid("1");
            circle.setCirclename("猪友圈");
            circle.setSubtitle("养猪人工作生活交流圈");
            circle.setImgUrl("https://files.example/public/yuantu/2015/12/30/11/9be1bf32-ee83-4708-a7a3-6c6a9fb5ef24.png");
            circle.setIsadd("1");
            // The fixed circle is added only for a logged-in user; logged out, only the base
            // titles remain.
            if (isLogin()) {
                circles.add(circle);
            }
        }
        // Both callers start with circles empty, so on the request path this adds nothing until
        // the reply arrives; on the fixed path it appends the one circle name.
        if (circles.size() > 0) {
            for (circle_info cl : circles) {
                tabTitles.add(cl.getCirclename());
            }
        }
        refreshPager();
    }

    /**
     * 刷新适配器
     */
    private void refreshPager() {
        // Every page is rebuilt because getItemPosition returns POSITION_NONE; the tab strip is
        // then bound to the pager again after the change.
        pagerAdapter.notifyDataSetChanged();
        tabLayout.setViewPager(viewPager);
    }

    /**
     * 监听
     */
    private void setListener() {
        // 更多
        moreLayout.setOnClickListener(new CircleMoreClickListener(this));
    }

    /**
     * Needs initView to have run first, since loadCircles uses emptyView, pagerAdapter and
     * tabLayout.
     */
    @Override
    public void initData() {
        super.initData();
        setListener();

        // The hint dialog shows once: the preference defaults to true and is set to false right
        // after the first display.
        boolean isFirstToCircle = ShareUtilMain.getBoolean("IS_FIRSTTIME_TO_CIRCLE", true);
        if (isFirstToCircle) {
            MaterialDialogUtil.showConfirm(mContext, mContext.getString(R.string.circle_confirm), R.string.know_ok);
            ShareUtilMain.setBoolean("IS_FIRSTTIME_TO_CIRCLE", false);
        }

        // Both branches give circles a new empty list before loading; only the logged-out branch
        // resets tabTitles to the base titles.
        if (isLogin()) {
            circles = new ArrayList<>();
            loadCircles();
        } else {
            tabTitles.clear();
            tabTitles.addAll(Arrays.asList(getResources().getStringArray(R.array.circle_base_module_titles)));
            circles = new ArrayList<>();
            loadCircles();
        }
    }

    /**
     * 初始化控件
     */
    @Override
    public void initView() {
        super.initView();

        titleBar = (MainPageTitleBar) view.findViewById(R.id.mainTitleBar);
        headBg = view.findViewById(R.id.head_bg);
        UIUtil.setBgHeight(headBg);
        titleBar.setTitleAndFrom(getString(R.string.circle), "SEARCH_ALL_FROM_CIRCLE");

        rootView = (RelativeLayout) findViewById(R.id.rootView);
        emptyView = (CommonEmptyView) findViewById(R.id.emptyView);
        contentView = (LinearLayout) findViewById(R.id.contentView);
        tabContainer = (LinearLayout) findViewById(R.id.ll_tab);
        tabLayout = (SlidingTabLayout) findViewById(R.id.slidingtab_circle);
        tabLayout.setCustomTabView(R.layout.slidingtab_circle_item, R.id.tab_circle_title);
        tabLayout.setTitleColorSelector(R.color.selector_sliding_tab_text_color_black);
        tabLayout.setSelectedIndicatorHeight(DeviceUtil.dp2px(2.0F));
        tabLayout.setDistributeEvenly(true);
        moreLayout = (RelativeLayout) findViewById(R.id.rl_circle_more);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // Rounds the pager's corners with a 10 dp radius on a transparent fill.
        DrawableUtil.setViewShapeDrawable(viewPager, Utils.dip2px(mContext, 10.0F), 0, 0, mContext.getResources().getColor(R.color.transparent));
        // Base titles are added before the adapter is built, so they come ahead of any circle
        // names.
        tabTitles.addAll(Arrays.asList(getResources().getStringArray(R.array.circle_base_module_titles)));
        pagerAdapter = new CirclePagerAdapter(getChildFragmentManager());
        // Keeps one page on each side of the current one alive.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(pagerAdapter);
        // Restores the saved page index, defaulting to the first tab.
        int currentFragment = ShareUtilMain.getInt("circleCurrentFragment", 0);
        viewPager.setCurrentItem(currentFragment);
        tabLayout.setViewPager(viewPager);
        tabLayout.setOnPageChangeListener(new CircleTabPageListener(this));
        // The empty view shows only when the base title array is empty.
        showEmptyState(tabTitles.size() == 0);
    }

    @Override
    protected void networkCallBack(AsyncTaskMessage msg) {
        // Only request code 1, the circle list request, is handled here.
        if (msg.requestCode == 1) {
            IResponse result = msg.result;
            // A nonzero r shows retry and leaves the empty-state visibility as it was.
            if (result.r != 0) {
                //获取失败时的空页面状态设置
                emptyView.showRetry();
            } else {
                JsonObject json = result.domains;
                // A missing circleList key or an empty array skips parsing, refreshing and
                // caching, and goes straight to the empty-state check.
                if (json.has("circleList")) {
                    JsonArray circleArray = json.getAsJsonArray("circleList");
                    if (circleArray != null && circleArray.size() > 0) {
                        List<circle_info> circleList = null;

                        // A parse failure shows retry. Tabs and cache stay as they were.
                        try {
                            //圈子列表JsonArray在这里解析
                            circleList = CircleInfoParser.getInstance().parseElements(circleArray);
                        } catch (Exception e) {
                            e.printStackTrace();
                            emptyView.showRetry();
                            return;
                        }

                        if (circleList != null && circleList.size() > 0) {
                            //循环设置 isadd 属性
                            List<circle_info> addedCircles = new ArrayList<>();
                            for (circle_info circle : circleList) {
                                circle.setIsadd("1");
                                addedCircles.add(circle);
                            }
                            circles.addAll(addedCircles);
                        }

                        // A title is appended for every entry in circles, after the titles already
                        // present.
                        if (circles.size() > 0) {
                            for (circle_info cl : circles) {
                                tabTitles.add(cl.getCirclename());
                            }
                        }

                        //更新FragmentPagerAdapter数据
                        refreshPager();

                        //缓存Tab相关圈子列表数据
                        syncCircles(circleArray);
                    }
                }
                //状态显示 -> 空页面
                showEmptyState(tabTitles.size() == 0);
            }
        }
    }

    /**
     * 将圈子加入Tab
     */
    public void onEventMainThread(CircleNoteMsgEvent event) {
        // Only type 1 adds a tab; a null circle is ignored.
        if (event.type == 1) {
            circle_info circle = event.circleInfo;
            if (circle == null) {
                return;
            }
            addCircle(circle);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Posts 10 when hidden and 11 when shown; CircleMoreClickListener also posts 10 before
        // opening MyCircleFragment.
        EventBus.getDefault().post(new CircleMainEvent(hidden ? 10 : 11));
    }

    @Override
    public void onResume() {
        super.onResume();

        // Skin images and title bar styling are applied again on every resume.
        headBg.setBackgroundResource(SkinManger.getInstance().getMainHeadBackgroundImage());
        SkinManger.getInstance().setMainTitleBar(titleBar);
        // Moves the content down by the status bar height.
        setMarinTop(contentView, DeviceUtil.getStatusBarHeight());
    }

    /**
     * 设置margin
     */
    public void setMarinTop(View v, int top) {
        // Only on API 21 and later; earlier versions keep the margin from the layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The cast needs v's parent to be a RelativeLayout.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) v.getLayoutParams();
            layoutParams.topMargin = top;
            v.setLayoutParams(layoutParams);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_circle_main;
    }

    /**
     * 显示空页面
     *
     * @param show true：显示空页面，false：不显示空页面
     */
    private void showEmptyState(boolean show) {
        // The pager is hidden whenever the empty view shows, and shown whenever it is hidden.
        emptyView.setVisibility(show ? View.VISIBLE : View.GONE);
        // The message and click handler are set on each call, even when the empty view is hidden.
        emptyView.showEmpty("您还没有圈子，点击去关注吧");
        viewPager.setVisibility(show ? View.GONE : View.VISIBLE);

        //空布局点击逻辑
        emptyView.setEmptyClick(new CircleEmptyViewClickListener(this));
    }

    /**
     * 添加当前关注的圈子，刷新Tab
     */
    private void addCircle(circle_info circle) {
        // Read before the lists change, so the same tab can be selected again after the insert.
        int currentItem = viewPager.getCurrentItem();

        if (tabTitles.size() > 0) {
            // Example: titles [A, B, C] with B selected at 1. Adding X gives [X, A, B, C]; B is
            // found again at 2 and selected, so the user stays on the same tab.
            String curTitle = tabTitles.get(currentItem);
            // first, as its circle is, so that each tab shows its own circle's feed
            tabTitles.add(0, circle.getCirclename());
            circles.add(0, circle);
            refreshPager();
            int curIndex = tabTitles.indexOf(curTitle);
            if (curIndex != -1) {
                viewPager.setCurrentItem(curIndex);
            }

        } else {
            //添加Tab名称
            tabTitles.add(0, circle.getCirclename());
            //将Tab相关圈子对象加入到数据列表
            circles.add(0, circle);
            refreshPager();
            // With no titles before the insert, the index read earlier is restored unchanged.
            viewPager.setCurrentItem(currentItem);
        }
        showEmptyState(tabTitles.size() == 0);
    }

    String getCircleId(int position) {
        // Indexes circles directly by the given position, not tabTitles; a position past the end
        // of circles gives an empty string.
        return position < circles.size() ? circles.get(position).getCircleid() : "";
    }

    /**
     * 获取ViewPager
     *
     * @return return viewPager
     */
    public ViewPager getViewPager() {
        return viewPager;
    }

    /**
     * 删除退出的圈子，刷新Tab
     */
    private void removeCircle(circle_info circle) {
        // Finds the tab by circle name; a name not shown as a tab leaves both lists unchanged.
        int i = tabTitles.indexOf(circle.getCirclename());
        if (i != -1) {
            String curTitle = tabTitles.get(viewPager.getCurrentItem());
            // circles.remove relies on circle_info's equals to match the event's object.
            circles.remove(circle);
            tabTitles.remove(i);
            // Example: [A, B, C, D] with C selected at 2. Removing C selects tab 0; removing A
            // leaves [B, C, D] and selects C at its new index 1; removing D only refreshes.
            if (i == viewPager.getCurrentItem()) {
                refreshPager();
                viewPager.setCurrentItem(0);
            } else if (i < viewPager.getCurrentItem()) {
                refreshPager();
                i = tabTitles.indexOf(curTitle);
                if (i != -1) {
                    viewPager.setCurrentItem(i);
                }
            } else {
                refreshPager();
            }
        }
        showEmptyState(tabTitles.size() == 0);
    }

    @Override
    public boolean isOpenEventBus() {
        return true;
    }

    /**
     * tab栏数据变化的全局事件
     */
    public void onEventMainThread(CircleFragmentCircleListMsgEvent event) {
        // Type 1 adds, 3 removes, 2 and 8 reload from scratch, and 11 moves the pager; other types
        // are ignored.
        if (event.type == 1) {
            //添加圈子
            circle_info circle = event.circleInfo;
            if (circle == null) {
                return;
            }
            addCircle(circle);
        } else if (event.type == 3) {
            //删除圈子
            circle_info circle = event.circleInfo;
            if (circle == null) {
                return;
            }
            removeCircle(circle);
        } else if (event.type == 2 || event.type == 8) {
            //清除所有圈子数据，重新加载所有圈子
            if (isLogin()) {
                // circles and the titles are reset whether logged in or not.
                circles.clear();
                tabTitles.clear();
                tabTitles.addAll(Arrays.asList(getResources().getStringArray(R.array.circle_base_module_titles)));
                loadCircles();
            } else {
                circles.clear();
                tabTitles.clear();
                tabTitles.addAll(Arrays.asList(getResources().getStringArray(R.array.circle_base_module_titles)));
                loadCircles();
            }
        } else if (event.type == 11) {
            // From any of the first three tabs the pager moves to tab 1; from tab 3 onward it
            // stays.
            if (viewPager.getCurrentItem() < 3) {
                viewPager.setCurrentItem(1);
            }
        }
    }

    /**
     * 缓存Tab相关圈子列表数据至本地数据库
     *
     * @param circles 相关圈子列表数据
     */
    private void syncCircles(final JsonArray circles) {
        // The raw JSON array is written to the local cache off the main thread by CircleSyncTask.
        ThreadPoolManager task = new ThreadPoolManager();
        task.setCallback(new CircleSyncTask(this, circles));
        TaskExecutor.getInstance().execute(task);
    }

    /**
     * 圈子tab对应的fragment的适配器
     */
    public class CirclePagerAdapter extends TitlePagerAdapter {
        /**
         * Kept for the replacement transaction in instantiateItem.
         */
        private FragmentManager fm;

        private CirclePagerAdapter(FragmentManager fm) {
            super(fm, tabTitles);
            this.fm = fm;
        }

        @Override
        public Fragment getItem(int position) {
            // getItem builds a new fragment and argument bundle on every call.
            Bundle args = new Bundle();
            // Pages are matched to circles by tab title. A base tab has no circle.
            // Arguments: i1 circle id, i2 the circle, i3 true.
            circle_info circle = circleAt(position);
            args.putString("i1", circle != null ? circle.getCircleid() : "");
            args.putSerializable("i2", circle);
            args.putBoolean("i3", true);

            Fragment fragment = new CircleDetailsFragment();
            fragment.setArguments(args);
            return fragment;
        }

        /**
         * Returns the first circle whose name equals the tab title, or null for a base tab or a
         * title with no matching circle.
         */
        private circle_info circleAt(int position) {
            String title = tabTitles.get(position);
            for (circle_info c : circles) {
                if (TextUtils.equals(title, c.getCirclename())) {
                    return c;
                }
            }
            return null;
        }

        @Override
        public int getItemPosition(Object object) {
            // Marks every page as changed, so notifyDataSetChanged rebuilds all pages.
            return POSITION_NONE;
        }

        //用新建的Fragment替换已缓存的Fragment
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Every page must be a CircleDetailsFragment, or this cast throws.
            Fragment fragment = (CircleDetailsFragment) super.instantiateItem(container, position);
            // The cached fragment's tag is reused for its replacement.
            String tag = fragment.getTag();
            // getItem returns a new instance, so this test holds for every cached fragment and
            // each page is swapped for one built from the current titles and circles.
            if (fragment != getItem(position)) {
                FragmentTransaction trans = this.fm.beginTransaction();
                trans.remove(fragment);
                fragment = (CircleDetailsFragment) getItem(position);
                trans.add(container.getId(), fragment, tag);
                trans.attach(fragment);
                // Allowing state loss lets the swap go through even after the host's state has
                // been saved.
                trans.commitAllowingStateLoss();
            }
            return fragment;
        }
    }

    /**
     * 子列表滚动时触发此接口，隐藏/显示TitleBar动画执行
     *
     * @param event ListView滚动时向上移动：true，向下移动：false
     */
    public void onEventMainThread(ScrollListViewEvent event) {
        // Scroll events are ignored while this fragment is not visible.
        if (!isVisible()) {
            return;
        }
        LogUtils.info(initTag() + "---ScrollListViewEvent--isScrollUp:" + event.isScrollUp + ";hideTitleBar:" + expanded);
        // rootView's height changes, titleBar is the part hidden and contentView slides; scrolling
        // up hides the bar.
        animateToggle(rootView, titleBar, contentView, event.isScrollUp);
    }
}
