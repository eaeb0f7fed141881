/*
 * Base fragment whose view is a ViewAnimator of loading, content and error layouts, at indices 0,
 * 1 and 2. The content layout comes from getLayoutId(). initData runs once the view exists, so it
 * can call the show*View methods. Switching to the error state sets up the error view and a retry
 * listener.
 */
package com.solvotro.base.widget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewAnimator;

import androidx.fragment.app.Fragment;

import com.solvotro.base.R;
import com.solvotro.base.view.loading.CommonEmptyView;

/***
 * @class describe Fragment基类：加载中、内容、错误三种状态，错误时点击重新加载。
 */
public class NXFragment extends Fragment {

    private ViewAnimator mViewAnimator;

    /**
     * Override for set contentview layout resource
     */
    public int getLayoutId() {
        // Subclasses replace this default with their own content layout; the layout takes index 1
        // in the animator.
        return R.layout.view_frame;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mViewAnimator = new ViewAnimator(inflater.getContext());
        inflater.inflate(R.layout.view_loading, mViewAnimator, true);
        inflater.inflate(getLayoutId(), mViewAnimator, true);
        inflater.inflate(R.layout.view_error, mViewAnimator, true);
        return mViewAnimator;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
    }

    public void initData() {
    }

    private void show(int state) {
        // Does nothing before onCreateView has run, or when the state is already shown.
        if (mViewAnimator == null || mViewAnimator.getDisplayedChild() == state) return;
        mViewAnimator.setDisplayedChild(state);
        if (state == 2) {
            // Here the error view is index 2, not 3 as in NXActivity, because this animator has no
            // empty view.
            CommonEmptyView ev_error = (CommonEmptyView) mViewAnimator.findViewById(R.id.common_error_view);
            ev_error.dealRequestDataFail();
            ev_error.setOnClickListener(new FragmentRetryListener(this));
        }
    }

    public void showLoadingView() {
        show(0);
    }

    public void showContentView() {
        show(1);
    }

    public void showErrorView() {
        show(2);
    }
}
