package com.dorravex.OAConnect.base.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import de.greenrobot.event.EventBus;

/**
 * Base of the app's fragments: inflates getLayoutId() once (the view is kept across re-creations
 * of the fragment's view), then calls initView() and initData(); registers with EventBus between
 * onCreate and onDestroy when isOpenEventBus() says so.
 */
public class BaseFragment extends Fragment {

    public Context mContext;
    public View view;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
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
        if (getLayoutId() == 0) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        if (view == null) {
            view = inflater.inflate(getLayoutId(), container, false);
            initView();
            initData();
        } else if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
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

    public View findViewById(int id) {
        return view == null ? null : view.findViewById(id);
    }
}
