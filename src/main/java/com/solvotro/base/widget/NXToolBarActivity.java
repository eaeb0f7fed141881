/*
 * Base activity that puts each screen's layout under a toolbar and, when view-state mode is on,
 * inside a ViewAnimator that switches between loading, content, empty and error views. onCreate
 * runs a fixed order: stack-manager and EventBus registration as the hooks allow, swipe-back
 * setup, building and setting the content view, ButterKnife binding, then initView and
 * initViewData. Subclasses customise it by overriding the layout-id and boolean hook methods. It
 * also pins the font scale to the default and hides the soft keyboard on outside touches, back and
 * destroy.
 */
package com.solvotro.base.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.ViewAnimator;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.solvotro.base.R;
import com.solvotro.base.manager.ActivityStackManager;
import com.solvotro.base.util.AppContext;
import com.solvotro.base.util.KeyboardUtils;
import com.solvotro.base.util.SystemUtil;
import com.solvotro.base.view.loading.CommonEmptyView;
import com.solvotro.base.view.swipeback.SwipeBackLayout;
import com.solvotro.base.view.swipeback.app.SwipeBackActivity;

import de.greenrobot.event.EventBus;

/***
 * @class describe 带有toolbar的Activity基类
 */
public class NXToolBarActivity extends SwipeBackActivity {

    protected LayoutInflater inflater;

    public Context mContext;

    private ViewAnimator mViewAnimator;

    private String emptyDesc;

    private boolean isShowContent = false;

    /**
     * 添加顶部自定义布局
     * @param ll_parent
     */
    private void addHeaderView(LinearLayout ll_parent) {
        View topView = inflater.inflate(getTopView(), ll_parent, false);
        ll_parent.addView(topView);
    }

    /**
     * Builds the whole view tree before setContentView. In view-state mode the four layouts go
     * into the ViewAnimator in the order loading, content, empty, error, which gives the child
     * indices 0 to 3 that show() relies on; reordering these calls changes which screen each show
     * call reveals.
     */
    private void initLayout() {
        View view;
        Toolbar toolbar;
        if (isOpenViewState()) {
            view = View.inflate(this, R.layout.toolbar_activity_view_state, null);
            mViewAnimator = (ViewAnimator) view.findViewById(R.id.home);
            toolbar = (Toolbar) view.findViewById(R.id.toolbar);

            inflater.inflate(loadingViewLayout(), mViewAnimator, true);
            inflater.inflate(getLayoutId(), mViewAnimator, true);
            inflater.inflate(emptyViewLayout(), mViewAnimator, true);
            inflater.inflate(errorViewLayout(), mViewAnimator, true);
        } else {
            view = View.inflate(this, R.layout.toolbar_activity_view, null);
            toolbar = (Toolbar) view.findViewById(R.id.toolbar);
            ViewGroup mContentContainer = (ViewGroup) view.findViewById(R.id.home);
            View.inflate(this, getLayoutId(), mContentContainer);
        }

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            toolbar.setElevation(0);
        }
        ViewGroup mToolBarContainer = (ViewGroup) toolbar.findViewById(R.id.vg_toolbar);
        View.inflate(this, getToolBarLayoutId(), mToolBarContainer);

        // setSupportActionBar and setContentView both run here, before ButterKnife.bind in
        // onCreate, so the views it binds already exist.
        setSupportActionBar(toolbar);
        setContentView(view);
    }

    private void setSwipeBackLayout() {
        SwipeBackLayout swipeBackLayout = getSwipeBackLayout();
        swipeBackLayout.setEdgeTrackingEnabled(1);
        // The 30 dp edge width is converted to pixels for the current screen density.
        swipeBackLayout.setEdgeSize(SystemUtil.dpToPx(30.0F));
        // The gesture is on unless a subclass returns true from swipeBackCancel.
        swipeBackLayout.setEnableGesture(!swipeBackCancel());
        swipeBackLayout.setOnFinishListener(new ToolBarSwipeFinishListener(this));
    }

    /**
     * 切换显示状态：0 加载中，1 内容，2 空数据，3 错误
     */
    private void show(int showState) {
    	// Does nothing unless view-state mode built the ViewAnimator. It also returns when the
    	// requested child is already shown, so the error listener and empty text are applied only
    	// on an actual switch; for example, showEmptyView("a") then showEmptyView("b") while the
    	// empty view is visible stores "b" but leaves the text from "a".
    	if(!isOpenViewState()) return;
    	if(mViewAnimator == null) return;
        int displayedChild = mViewAnimator.getDisplayedChild();
        Log.i(initTag(), "show()---displayedChild:" + displayedChild + "--showState:" + showState);
        if (displayedChild == showState) return;

        mViewAnimator.setDisplayedChild(showState);

        // The error view gets a new retry listener each time it is shown; index 2 passes the text
        // last stored by showEmptyView.
        if (showState == 3) {
            CommonEmptyView ev_error = (CommonEmptyView) findViewById(R.id.common_error_view);
            ev_error.dealRequestDataFail();
            ev_error.setOnClickListener(new ToolBarEmptyRetryListener(this));
        } else if (showState == 2) {
            CommonEmptyView ev_empty = (CommonEmptyView) findViewById(R.id.common_empty_view);
            ev_empty.dealRequestDataEmpty(emptyDesc);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked, so a tap hides the keyboard once; the event is always
        // passed on to super afterwards.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            if (KeyboardUtils.isTouchOutsideEditText(view, ev)) {
                KeyboardUtils.hideKeyboard(AppContext.getConfig().getActivity());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Override for set emptyview layout resource
     */
    public int emptyViewLayout() {
        return R.layout.view_empty;
    }

    /**
     * Override for set errorview layout resource
     */
    public int errorViewLayout() {
        return R.layout.view_error;
    }

    /**
     * Override for set contentview layout resource
     */
    public int getLayoutId() {
        return R.layout.view_frame;
    }

    @Override
    public Resources getResources() {
        // Any font scale other than 1 is undone by replacing the whole configuration with
        // defaults, so text ignores the system font size in every subclass.
        Resources resources = super.getResources();
        //设置正常字体样式
        if (resources.getConfiguration().fontScale != 1) {
            Configuration configuration = new Configuration();
            configuration.setToDefaults();
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }

    /**
     * Override for set head layout resource
     */
    public int getToolBarLayoutId() {
        return R.layout.view_frame;
    }

    /**
     * Override for set top view layout resource
     */
    public int getTopView() {
        return R.layout.top_view;
    }

    /**
     * 隐藏软键盘
     */
    protected void hideSoftKeyboard() {
        if (getCurrentFocus() != null) {
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),  //	当前焦点所在窗口
                    InputMethodManager.HIDE_NOT_ALWAYS); //表示不会强制隐藏盘。
        }
    }

    public String initTag() {
        return getClass().getSimpleName();
    }

    public void initView() {
    }

    public void initViewData() {
    }

    public boolean isOpenEventBus() {
        return false;
    }

    public boolean isOpenViewState() {
        return false;
    }

    /**
     * Override for set loadingview layout resource
     */
    public int loadingViewLayout() {
        return R.layout.view_loading;
    }

    @Override
    public void onBackPressed() {
        // Ignored once the activity is finishing; otherwise the keyboard is hidden before normal
        // back handling.
        if (!isFinishing()) {
            hideSoftKeyboard();
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Configuration configuration = newConfig;
        // Calling getResources here resets the font scale again when the system changes it while
        // the activity is alive.
        if (configuration.fontScale != 1)//非默认值
            getResources();
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        inflater = LayoutInflater.from(mContext);
        // addStackManager and isOpenEventBus are read again in onDestroy, so they should return
        // the same value for the activity's whole life to keep add/remove and register/unregister
        // paired.
        if (addStackManager()) {
            ActivityStackManager.getInstance().add(this);// 加入Activity管理方便释放
        }
        if (isOpenEventBus()) {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        }
        setSwipeBackLayout();
        initLayout();
        // bind needs the views set by initLayout, and initView and initViewData then run with
        // bound fields.
        ButterKnife.bind(this);
        initView();
        initViewData();
    }

    @Override
    protected void onDestroy() {
        hideSoftKeyboard();
        super.onDestroy();
        if (addStackManager()) {
            ActivityStackManager.getInstance().remove(this);
        }
        if (isOpenEventBus()) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Each show method records in isShowContent whether content is visible, even when view-state
     * mode is off and show() changes nothing.
     */
    public void showContentView() {
        show(1);
        isShowContent = true;
    }

    public void showEmptyView(String emptyDesc) {
        this.emptyDesc = emptyDesc;
        show(2);
        isShowContent = false;
    }

    public void showErrorView() {
        show(3);
        isShowContent = false;
    }

    public void showLoadingView() {
        show(0);
        isShowContent = false;
    }

    protected void swipeBackFinish() {
        Log.i(initTag(), "---swipeBackFinish--");
    }

    protected boolean addStackManager(){
        return true;
    }

    /**
     * 是否禁止滑动返回
     * true:禁止 false:开启
     */
    protected boolean swipeBackCancel(){
        return false;
    }
 }
