/*
 * Builds a dialog from the dialog_zntchain layout that shows one image loaded from a URL and three
 * text lines, all set in the constructor. The left and right buttons are set up afterwards through
 * chainable setters that return the dialog. The int overloads resolve a string resource and pass
 * it on to the String versions.
 */
package com.dorravex.OAConnect.ui.main;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvotro.base.image.ImageLoader;
import com.solvotro.base.util.LogUtils;
import com.solvotro.base.view.dialog.BaseDialog;
import com.solvotro.yangyiniu.R;

public class ZntChainDialog extends BaseDialog {

    public ZntChainDialog(Context context, int themeResId, String url, String text1,String text2,String text3) {
        super(context, themeResId);
        // The view is inflated and filled here, before onCreate, so the button setters can find
        // btn_left and btn_right on it as soon as the dialog is constructed.
        view = inflater.inflate(R.layout.dialog_zntchain, null);
        ImageView imageView=view.findViewById(R.id.znl_chain_iv);
        ImageLoader.loadDefault(url,imageView);
        TextView textView=view.findViewById(R.id.znl_chain_tv1);
        textView.setText(text1);
        TextView textView1=view.findViewById(R.id.znl_chain_tv2);
        textView1.setText(text2);
        TextView textView2=view.findViewById(R.id.znl_chain_tv3);
        textView2.setText(text3);
    }

    public ZntChainDialog setLeftButton(int resId, View.OnClickListener listener) {
        return setLeftButton(mContext.getString(resId), listener);
    }

    public ZntChainDialog setRightButton(int resId, View.OnClickListener listener) {
        return setRightButton(mContext.getString(resId), listener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public ZntChainDialog setLeftButton(String text, View.OnClickListener listener) {
        Button button = view.findViewById(R.id.btn_left);
        button.setText(text);
        // A non-null listener is wrapped together with this dialog. A null one falls back to the
        // shared dismissOnClickListener, and only this left-button fallback is logged.
        if (listener != null) button.setOnClickListener(new DismissOnClickListener(this, listener));
        else {
            button.setOnClickListener(dismissOnClickListener);
            LogUtils.info("ZntChainDialog---setLeftButton:");
        }
        return this;
    }

    public ZntChainDialog setRightButton(String text, View.OnClickListener listener) {
        Button button = view.findViewById(R.id.btn_right);
        button.setText(text);
        if (listener != null) button.setOnClickListener(new DismissOnClickWrapper(this, listener));
        else button.setOnClickListener(dismissOnClickListener);
        return this;
    }

}
