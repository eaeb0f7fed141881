package com.dorravex.OAConnect.base.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.dorravex.OAConnect.ui.LoginActivity;
import com.dorravex.OAConnect.view.headtip.HeadTipView;

import app.manager.LoginManager;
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

    public View findViewById(int id) {
        return view == null ? null : view.findViewById(id);
    }
}
