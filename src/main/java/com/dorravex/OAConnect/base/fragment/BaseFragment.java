package com.dorravex.OAConnect.base.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import androidx.fragment.app.Fragment;

import com.dorravex.OAConnect.ui.BaseActivity;
import com.dorravex.OAConnect.ui.LoginActivity;
import com.solvotro.yangyiniu.R;
import com.dorravex.OAConnect.view.headtip.HeadTipView;
import com.solvotro.base.view.loading.CommonEmptyView;

import app.manager.LoginManager;
import butterknife.ButterKnife;
import de.greenrobot.event.EventBus;

/**
 * Base of the app's fragments: inflates getLayoutId() once (the view is kept across re-creations
 * of the fragment's view), then calls initView() and initData(); registers with EventBus between
 * onCreate and onDestroy when isOpenEventBus() says so.
 */
public class BaseFragment extends Fragment {

    public Activity mContext;
    public View view;
    protected LayoutInflater inflater;
    private HeadTipView headTipView;
    private ViewAnimator viewAnimator;
    /** The title bar of the fragment's layout (common_title), found by initTitleBar/initTitleBarBtn. */
    public ViewGroup titleBar;
    public TextView bar_title;
    public TextView bar_btn;
    public View bar_left;
    public View bar_right;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = (Activity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isOpenEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        if (getLayoutId() == 0) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        if (view == null) {
            view = inflater.inflate(getLayoutId(), container, false);
            if (isOpenViewState()) {
                view = wrapInViewStates(view);
            }
            ButterKnife.bind(this, view);
            findTitleBar();
            initView();
            initData();
        } else {
            breakParent();
        }
        return view;
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /** Takes the kept view out of its old parent, so that onCreateView can return it again. */
    protected void breakParent() {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /** The fragment's layout; 0 when the subclass builds its view in onCreateView itself. */
    protected int getLayoutId() {
        return 0;
    }

    public void initView() {
    }

    public void initData() {
    }

    public boolean isOpenEventBus() {
        return false;
    }

    /** When true, the layout is the content child of a ViewAnimator: 0 loading, 1 content, 2 empty, 3 error. */
    public boolean isOpenViewState() {
        return false;
    }

    private View wrapInViewStates(View content) {
        viewAnimator = new ViewAnimator(mContext);
        inflater.inflate(R.layout.view_loading, viewAnimator, true);
        viewAnimator.addView(content);
        inflater.inflate(R.layout.view_empty, viewAnimator, true);
        inflater.inflate(R.layout.view_error, viewAnimator, true);
        return viewAnimator;
    }

    public void showContentView() {
        showState(1, null);
    }

    public void showEmptyView(String emptyDesc) {
        showState(2, emptyDesc);
    }

    /** A tap on the error view calls onClickCallback when the fragment is an OnEmptyClickCallback. */
    public void showErrorView() {
        showState(3, null);
    }

    private void showState(int state, String emptyDesc) {
        if (viewAnimator == null) {
            return;
        }
        viewAnimator.setDisplayedChild(state);
        if (state == 2) {
            ((CommonEmptyView) viewAnimator.getChildAt(2)).dealRequestDataEmpty(emptyDesc);
        } else if (state == 3) {
            CommonEmptyView errorView = (CommonEmptyView) viewAnimator.getChildAt(3);
            errorView.dealRequestDataFail();
            if (this instanceof com.dorravex.OAConnect.view.CommonEmptyView.OnEmptyClickCallback) {
                errorView.setOnClickListener(v -> ((com.dorravex.OAConnect.view.CommonEmptyView.OnEmptyClickCallback) this).onClickCallback());
            }
        }
    }

    public String initTag() {
        return getClass().getSimpleName();
    }

    public boolean isLogin() {
        return LoginManager.newInstance(mContext).isLoggedIn();
    }

    public void toLoginActivity() {
        startActivity(new Intent(mContext, LoginActivity.class));
    }

    public void openActivityWithExtras(Class<?> cls, Bundle extras) {
        Intent intent = new Intent(mContext, cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(intent);
    }

    /** Shows the tip of the type (HeadTipView.TYPE_*) below the offset given as a dimension. */
    public void showHeadTipView(int type, int offsetDimenId) {
        if (headTipView == null) {
            headTipView = new HeadTipView(mContext);
        }
        headTipView.showStatusAtOffset(type, offsetDimenId);
    }

    /** Shows the text as a tip of the type below the offset given as a dimension. */
    public void showHeadTipView(int type, String text, int offsetDimenId) {
        if (headTipView == null) {
            headTipView = new HeadTipView(mContext);
        }
        headTipView.showTextAtOffset(type, text, offsetDimenId);
    }

    /** Hides the floating tip while the fragment is hidden. */
    public void setFloatTipViewStatus(boolean hidden) {
        if (hidden && headTipView != null) {
            headTipView.hide();
        }
    }

    public void openFragment(Fragment fragment) {
        ((BaseActivity) mContext).openFragment(fragment);
    }

    public void openFragment(Bundle bundle, Fragment fragment) {
        ((BaseActivity) mContext).openFragment(bundle, fragment);
    }

    public void finishFragment() {
        ((BaseActivity) mContext).finishFragment();
    }

    /** Sets the title, makes the left button go back and shows the right icon when one is given. */
    protected void initTitleBar(String title, Object right) {
        bindTitleBar(title);
        if (bar_right instanceof ViewGroup && right instanceof Integer) {
            View icon = ((ViewGroup) bar_right).getChildAt(0);
            if (icon instanceof ImageView) {
                ((ImageView) icon).setImageResource((Integer) right);
            }
            bar_right.setVisibility(View.VISIBLE);
        }
    }

    /** Sets the title and shows the text button on the right when a text is given. */
    protected void initTitleBarBtn(String title, String button) {
        bindTitleBar(title);
        if (bar_btn != null) {
            if (button == null || button.isEmpty()) {
                bar_btn.setVisibility(View.GONE);
            } else {
                bar_btn.setText(button);
                bar_btn.setVisibility(View.VISIBLE);
            }
        }
    }

    private void bindTitleBar(String title) {
        findTitleBar();
        if (bar_title != null && title != null) {
            bar_title.setText(title);
        }
        if (bar_left != null) {
            bar_left.setOnClickListener(v -> mContext.onBackPressed());
        }
    }

    /** Looks up the title bar views of the fragment's layout (null where there are none). */
    private void findTitleBar() {
        titleBar = (ViewGroup) findViewById(R.id.titleBar);
        bar_title = (TextView) findViewById(R.id.bar_title);
        bar_btn = (TextView) findViewById(R.id.bar_btn);
        bar_left = findViewById(R.id.bar_left);
        bar_right = findViewById(R.id.bar_right);
    }

    public View findViewById(int id) {
        return view == null ? null : view.findViewById(id);
    }
}
