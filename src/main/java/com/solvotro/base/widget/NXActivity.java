/*
 * Base activity that builds its screen from overridable hooks, adds itself to the activity stack
 * and optionally to EventBus, and configures the swipe-back layout it inherits. onCreate first
 * configures swipe-back, then, when getLayoutId() is non-zero, builds a vertical root holding an
 * optional top view and either the content alone or a ViewAnimator of loading, content, empty and
 * error views. The show*View methods switch that animator by index and do nothing unless
 * isOpenViewState() is true. onDestroy undoes the stack and EventBus registration done in
 * onCreate, using the same hooks.
 */
package com.solvotro.base.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.ViewAnimator;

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
 * @class describe Activity基类（无toolbar）。getLayoutId()不为0时由基类设置布局、绑定视图并调用
 * initView、initViewData；为0时子类自己setContentView。
 */
public class NXActivity extends SwipeBackActivity {

    /**
     * Set in onCreate before initLayout, which needs it to inflate every layout.
     */
    protected LayoutInflater inflater;

    public Context mContext;

    /**
     * Created only when isOpenViewState() is true and getLayoutId() is non-zero; otherwise it
     * stays null and show() returns early.
     */
    private ViewAnimator mViewAnimator;

    private String emptyDesc;

    /**
     * True only after showContentView; any other show call resets it.
     */
    private boolean isShowContent = false;

    /**
     * With view state on, the ViewAnimator children are added in the order loading, content,
     * empty, error; show() uses these indices 0 to 3.
     */
    private void initLayout() {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        if (getTopView() != 0) {
            root.addView(inflater.inflate(getTopView(), root, false));
        }
        // Zero height with weight 1 lets the content fill whatever height the top view leaves.
        LinearLayout.LayoutParams fill = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0, 1);
        if (isOpenViewState()) {
            mViewAnimator = new ViewAnimator(this);
            inflater.inflate(loadingViewLayout(), mViewAnimator, true);
            inflater.inflate(getLayoutId(), mViewAnimator, true);
            inflater.inflate(emptyViewLayout(), mViewAnimator, true);
            inflater.inflate(errorViewLayout(), mViewAnimator, true);
            root.addView(mViewAnimator, fill);
        } else {
            // Inflated without attaching, so the content can be added with the fill parameters
            // instead of its own.
            root.addView(inflater.inflate(getLayoutId(), root, false), fill);
        }
        setContentView(root);
    }

    private void setSwipeBackLayout() {
        SwipeBackLayout swipeBackLayout = getSwipeBackLayout();
        // The value 1 is ViewDragHelper.EDGE_LEFT.
        swipeBackLayout.setEdgeTrackingEnabled(1);
        // The swipe-back drag starts only within 30 dp of the edge.
        swipeBackLayout.setEdgeSize(SystemUtil.dpToPx(30.0F));
        swipeBackLayout.setEnableGesture(!swipeBackCancel());
        swipeBackLayout.setOnFinishListener(new SwipeFinishListener(this));
    }

    /**
     * 切换显示状态：0 加载中，1 内容，2 空数据，3 错误
     */
    private void show(int showState) {
        if (!isOpenViewState()) return;
        if (mViewAnimator == null) return;
        int displayedChild = mViewAnimator.getDisplayedChild();
        Log.i(initTag(), "show()---displayedChild:" + displayedChild + "--showState:" + showState);
        // Asking for the state already shown does nothing, so the error view's listener is not set
        // again.
        if (displayedChild == showState) return;

        mViewAnimator.setDisplayedChild(showState);

        if (showState == 3) {
            // The loading, empty and error layouts must contain these ids, or the cast call below
            // fails on null.
            CommonEmptyView ev_error = (CommonEmptyView) findViewById(R.id.common_error_view);
            ev_error.dealRequestDataFail();
            ev_error.setOnClickListener(new ActivityRetryListener(this));
        } else if (showState == 2) {
            CommonEmptyView ev_empty = (CommonEmptyView) findViewById(R.id.common_empty_view);
            ev_empty.dealRequestDataEmpty(emptyDesc);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Runs only on touch down: a tap outside the focused edit text hides the keyboard, and the
        // event is still dispatched normally.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            if (KeyboardUtils.isTouchOutsideEditText(view, ev)) {
                KeyboardUtils.hideKeyboard(AppContext.getConfig().getActivity());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    public int emptyViewLayout() {
        return R.layout.view_empty;
    }

    public int errorViewLayout() {
        return R.layout.view_error;
    }

    public int loadingViewLayout() {
        return R.layout.view_loading;
    }

    /**
     * Override for set contentview layout resource; 0 means the subclass sets its own content.
     */
    public int getLayoutId() {
        return 0;
    }

    /**
     * Override for set top view layout resource; 0 means no top view.
     */
    public int getTopView() {
        return 0;
    }

    @Override
    public Resources getResources() {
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
     * 隐藏软键盘
     */
    public void hideSoftKeyboard() {
        if (getCurrentFocus() != null) {
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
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

    @Override
    public void onBackPressed() {
        if (!isFinishing()) {
            hideSoftKeyboard();
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Reapplies the default configuration before the parent handles the change.
        if (newConfig.fontScale != 1)
            getResources();
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The parent's onCreate creates the SwipeBackLayout, so it must run before
        // setSwipeBackLayout reads it.
        super.onCreate(savedInstanceState);
        mContext = this;
        inflater = LayoutInflater.from(mContext);
        if (addStackManager()) {
            ActivityStackManager.getInstance().add(this);
        }
        if (isOpenEventBus()) {
            // EventBus rejects registering the same subscriber twice, so the check guards against
            // a second registration.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        }
        setSwipeBackLayout();
        // When this is 0 the subclass sets its own content view, and the base calls neither
        // initView nor initViewData.
        if (getLayoutId() != 0) {
            initLayout();
            ButterKnife.bind(this);
            initView();
            initViewData();
        }
    }

    @Override
    protected void onDestroy() {
        // The keyboard is hidden while the window is still alive.
        hideSoftKeyboard();
        super.onDestroy();
        if (addStackManager()) {
            ActivityStackManager.getInstance().remove(this);
        }
        if (isOpenEventBus()) {
            EventBus.getDefault().unregister(this);
        }
    }

    public void showContentView() {
        show(1);
        isShowContent = true;
    }

    public void showEmptyView(String emptyDesc) {
        // The text is stored before show(2), which passes it to the empty view.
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

    /**
     * Only logs here; subclasses override it to react when a swipe closes the page.
     */
    protected void swipeBackFinish() {
        Log.i(initTag(), "---swipeBackFinish--");
    }

    protected boolean addStackManager() {
        return true;
    }

    /**
     * 是否禁止滑动返回 true:禁止 false:开启
     */
    protected boolean swipeBackCancel() {
        return false;
    }
}
