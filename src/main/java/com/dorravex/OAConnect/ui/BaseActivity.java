/*
 * Base for the app's screens on top of NXActivity. It fills in the shared title bar, which it
 * finds by id in the subclass layout, and adds fragments to the content_frame container on a back
 * stack. It shows one LoadingDialog at a time, reports page start and end to Umeng around onResume
 * and onPause, and passes permission results to PermissionHelper. The title bar helpers must run
 * after the layout is set, because every view is looked up with findViewById; a view the layout
 * lacks is skipped rather than failing.
 */
package com.dorravex.OAConnect.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.manager.LoginManager;

import com.dorravex.OAConnect.manager.permissions.PermissionHelper;
import com.dorravex.OAConnect.util.ToastUtil;
import com.google.gson.JsonObject;
import com.solvotro.base.view.dialog.LoadingDialog;
import com.solvotro.base.widget.NXActivity;
import com.solvotro.yangyiniu.R;
import com.umeng.analytics.MobclickAgent;

public class BaseActivity extends NXActivity {
    /**
     * These title bar views are reassigned by each initTitleBar variant. They stay null until one
     * of those runs, or when the layout lacks the id.
     */
    protected RelativeLayout bar_left;
    protected RelativeLayout bar_close;
    protected RelativeLayout bar_right;
    protected RelativeLayout bar_right_chatBubbles;
    public TextView bar_title;
    public Button bar_btn;
    /**
     * Dialog owned by showProgressBar and dismissProgressBar; it is separate from the
     * mProgressDialog that the network subclasses manage.
     */
    private LoadingDialog loadingDialog;

    /**
     * Resolves the string resource and delegates, so the same null rules for rightIcon apply.
     */
    protected void initTitleBar(int barTitle, Integer rightIcon) {
        initTitleBar(getString(barTitle), rightIcon);
    }

    protected void initTitleBarBtn(String barTitle, int barBtn) {
        initTitleBarBtn(barTitle, getString(barBtn));
    }

    /**
     * Looks up the same views as the clickable variants but attaches no click listener to
     * bar_left. bar_close is only looked up here.
     */
    protected void initTitleBarWithoutClick(String barTitle, Integer rightChatBubblesIcon,  Integer rightIcon) {
        //init左边返回键
        bar_left = (RelativeLayout) findViewById(R.id.bar_left);
        bar_close = (RelativeLayout) findViewById(R.id.bar_close);
        //init标题
        bar_title = (TextView) findViewById(R.id.bar_title);
        if (bar_title != null && barTitle != null)
            bar_title.setText(barTitle);
        //init右边图标按钮
        bar_right = (RelativeLayout) findViewById(R.id.bar_right);
        if (bar_right != null) {
            if (rightIcon != null) {
                // The right container's first child must be an ImageView; any other view type
                // makes this cast throw.
                ImageView iv = (ImageView) bar_right.getChildAt(0);
                iv.setImageResource(rightIcon);
                bar_right.setVisibility(View.VISIBLE);
            } else
                bar_right.setVisibility(View.GONE);
        }

        //init右边图标按钮
        bar_right_chatBubbles = (RelativeLayout) findViewById(R.id.bar_right_chatBubbles);
        if (bar_right_chatBubbles != null) {
            if (rightChatBubblesIcon != null) {
                ImageView iv = (ImageView) bar_right_chatBubbles.getChildAt(0);
                iv.setImageResource(rightChatBubblesIcon);
                bar_right_chatBubbles.setVisibility(View.VISIBLE);
            } else
                bar_right_chatBubbles.setVisibility(View.GONE);
        }
    }

    protected void initTitleBar(String barTitle, Integer rightIcon) {
        //init左边返回键
        bar_left = (RelativeLayout) findViewById(R.id.bar_left);
        if (bar_left != null) {
            // Only the back area gets a listener in this method; bar_right is shown or hidden, but
            // no listener is set on it here.
            BackButtonClickListener barBack = new BackButtonClickListener(this);
            bar_left.setOnClickListener(barBack);
        }
        //init标题
        bar_title = (TextView) findViewById(R.id.bar_title);
        if (bar_title != null && barTitle != null)
            bar_title.setText(barTitle);
        //init右边图标按钮
        bar_right = (RelativeLayout) findViewById(R.id.bar_right);
        if (bar_right != null) {
            if (rightIcon != null) {
                ImageView iv = (ImageView) bar_right.getChildAt(0);
                iv.setImageResource(rightIcon);
                bar_right.setVisibility(View.VISIBLE);
            } else
                bar_right.setVisibility(View.GONE);
        }
    }

    /**
     * In this text-button variant, an empty title is skipped as well as a null one, unlike the
     * icon variants. The back area uses ToolbarBackClickListener instead of
     * BackButtonClickListener.
     */
    protected void initTitleBarBtn(String barTitle, String barBtn) {
        //init左边返回键
        bar_left = (RelativeLayout) findViewById(R.id.bar_left);
        if (bar_left != null) {
            ToolbarBackClickListener barBack = new ToolbarBackClickListener(this);
            bar_left.setOnClickListener(barBack);
        }
        //init标题
        bar_title = (TextView) findViewById(R.id.bar_title);
        if (bar_title != null && !TextUtils.isEmpty(barTitle))
            bar_title.setText(barTitle);
        //init右边文字按钮
        bar_btn = (Button) findViewById(R.id.bar_btn);
        if (bar_btn != null) {
            if (!TextUtils.isEmpty(barBtn)) {
                bar_btn.setVisibility(View.VISIBLE);
                bar_btn.setText(barBtn);
            } else
                bar_btn.setVisibility(View.GONE);
        }
    }

    /**
     * Combines the clickable back area with both right-hand icons, and a null icon hides its
     * container. For example, a null chatBubblesIcon with rightIcon set shows only bar_right.
     */
    protected void initTitleBar(String barTitle, Integer chatBubblesIcon, Integer rightIcon) {
        //init左边返回键
        bar_left = (RelativeLayout) findViewById(R.id.bar_left);
        if (bar_left != null) {
            BackButtonClickListener barBack = new BackButtonClickListener(this);
            bar_left.setOnClickListener(barBack);
        }
        //init标题
        bar_title = (TextView) findViewById(R.id.bar_title);
        if (bar_title != null && barTitle != null)
            bar_title.setText(barTitle);
        //init右边图标按钮
        bar_right = (RelativeLayout) findViewById(R.id.bar_right);
        if (bar_right != null) {
            if (rightIcon != null) {
                ImageView iv = (ImageView) bar_right.getChildAt(0);
                iv.setImageResource(rightIcon);
                bar_right.setVisibility(View.VISIBLE);
            } else
                bar_right.setVisibility(View.GONE);
        }

        //init右边图标按钮
        bar_right_chatBubbles = (RelativeLayout) findViewById(R.id.bar_right_chatBubbles);
        if (bar_right_chatBubbles != null) {
            if (chatBubblesIcon != null) {
                ImageView iv = (ImageView) bar_right_chatBubbles.getChildAt(0);
                iv.setImageResource(chatBubblesIcon);
                bar_right_chatBubbles.setVisibility(View.VISIBLE);
            } else
                bar_right_chatBubbles.setVisibility(View.GONE);
        }
    }

    /** Whether a touch outside the input closes the soft keyboard; subclasses may say no. */
    public boolean hideSoftInputOnTouch() {
        return true;
    }

    /** Without the keyboard hiding of NXActivity when hideSoftInputOnTouch() says no. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (hideSoftInputOnTouch()) {
            return super.dispatchTouchEvent(ev);
        }
        // This path is the platform Activity's standard dispatch. It reports the interaction on a
        // press, lets the window's views consume the event, and falls back to onTouchEvent only
        // when none of them did.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            onUserInteraction();
        }
        return getWindow().superDispatchTouchEvent(ev) || onTouchEvent(ev);
    }

    public void finishFragment() {
        // Pops the top back-stack entry, which is the fragment added by the latest openFragment
        // call if nothing else was pushed since.
        getSupportFragmentManager().popBackStack();
    }

    /**
     * 打开fragment
     *
     * @param fragment 目标fragment
     */
    public void openFragment(Fragment fragment) {
        openFragment(null, fragment);
    }


    public boolean isLogin() {
        return LoginManager.newInstance(mContext).isLoggedIn();
    }


    /**
     * 打开fragment
     *
     * @param bundle 要传的参数，可为空
     * @param fragment 目标fragment
     */
    public void openFragment(Bundle bundle, Fragment fragment) {
        // Must run before the activity saves its state, because the commit at the end throws
        // IllegalStateException after that point.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (bundle != null)
            fragment.setArguments(bundle);
        // add keeps the current fragment underneath instead of replacing it. The tag is the simple
        // class name, so two instances of one class share a tag.
        transaction.add(R.id.content_frame, fragment, fragment.getClass().getSimpleName());
        // 把fragment加入到后退堆栈
        transaction.addToBackStack((String) null);
        // 把fragment显示到界面上
        transaction.commit();
    }

    public void toLoginActivity() {
        startActivity(new Intent(mContext, LoginActivity.class));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page name is the runtime subclass's simple name, and onPause ends the page under the
        // same name, so each screen is counted under its own class.
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }

    public void showProgressBar(boolean cancable) {
        showProgressBar(R.string.loading_public, cancable);
    }

    public void showProgressBar(int strId, boolean cancable) {
        // Every call creates a new dialog and overwrites the field, so an earlier dialog still
        // showing is closed first.
        disDialog(loadingDialog);
        loadingDialog = new LoadingDialog(mContext, cancable, getString(strId));
        loadingDialog.show();    }

    public void disDialog(Dialog dialog) {
        // Null-safe and ignores dialogs that are not showing, so repeated calls are harmless, for
        // example from both a result handler and onStop.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void dismissProgressBar() {
        // Closes only this class's loadingDialog; a dialog shown through the network subclasses'
        // onPreExecute is not touched.
        disDialog(loadingDialog);
    }

    /**
     * 将权限请求结果交给权限管理统一处理
     *
     * @param requestCode  请求requestCode
     * @param permissions  待请求权限
     * @param grantResults 权限请求结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the permissions and grant results are forwarded, so PermissionHelper receives no
        // request code from this call.
        PermissionHelper.onRequestPermissionsResult(permissions, grantResults);
    }

    /**
     * 若返回数据中有score，则以Toast提示
     *
     * @param jsonData 返回数据
     * @return 是否已提示
     */
    protected boolean showScore(JsonObject jsonData) {
        if (jsonData != null && jsonData.has("score")) {
            // has is true even for a JSON null value, and getAsString on that throws. A number is
            // converted to text: {"score":5} shows "5" and returns true, while {"score":""}
            // returns false.
            String score = jsonData.get("score").getAsString();
            if (!TextUtils.isEmpty(score)) {
                ToastUtil.showToastShort(score);
                return true;
            }
        }
        return false;
    }
}
