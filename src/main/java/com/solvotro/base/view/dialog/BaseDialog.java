/*
 * Gives dialogs a stored Context, a LayoutInflater built from it and a listener that only
 * dismisses. A subclass inflates its layout into view during construction, and onCreate installs
 * it. A subclass that leaves view null must call setContentView itself.
 */
package com.solvotro.base.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

/**
 * 对话框基类：子类在构造方法中把布局填充到view，onCreate时设为内容。
 */
public class BaseDialog extends Dialog {

    protected Context mContext;

    protected LayoutInflater inflater;

    /**
     * 子类填充的内容布局
     */
    protected View view;

    /**
     * 只关闭对话框的点击事件
     */
    protected View.OnClickListener dismissOnClickListener = new DismissClickListener(this);

    public BaseDialog(Context context) {
        super(context);
        init(context);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (view != null) {
            setContentView(view);
        }
    }

    /**
     * 图片点击回调
     */
    public interface OnImageViewClick {
        void onclicked(String url);
    }

    static class DismissClickListener implements View.OnClickListener {
        final Dialog dialog;

        DismissClickListener(Dialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            dialog.dismiss();
        }
    }
}
