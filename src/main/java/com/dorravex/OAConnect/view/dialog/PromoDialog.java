/*
 * A promotion dialog that plays a grow-in animation on its content as soon as it is constructed
 * and closes in one of two ways. Tapping the close icon shrinks the content; when that animation
 * ends, DismissAnimationListener notifies OnPromoActionListener and dismisses the dialog. Tapping
 * the picture notifies the listener, dismisses at once and opens ServerConfig.activityIndexUrl
 * through WebViewUtil. onCreate blocks cancellation by the back key and by outside touches and
 * narrows the window, so these two taps are the exits this class offers.
 */
package com.dorravex.OAConnect.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dorravex.OAConnect.common.skin.SkinManger;
import com.dorravex.OAConnect.data.constants.ServerConfig;
import com.dorravex.OAConnect.util.DeviceUtil;
import com.dorravex.OAConnect.webbrowse.WebViewUtil;
import com.solvotro.base.view.dialog.BaseDialog;
import com.solvotro.yangyiniu.R;

public class PromoDialog extends BaseDialog implements View.OnClickListener, DialogInterface.OnShowListener {

    RelativeLayout animationLayout;
    ImageView promoImage;
    ImageView closeIcon;

    /**
     * May be null; both close paths check it before calling.
     */
    OnPromoActionListener listener;

    public PromoDialog(Context context, OnPromoActionListener listener) {
        super(context, R.style.dialog_common_transparent);
        this.listener = listener;

        view = inflater.inflate(R.layout.layout_dialog_518, null);
        // Must run before startEntranceAnimation, which uses the animationLayout found here.
        initViews(view);
        startEntranceAnimation();
    }

    /**
     * 初始化View
     */
    private void initViews(View view) {
        closeIcon = (ImageView) view.findViewById(R.id.ivClose);
        animationLayout = (RelativeLayout) view.findViewById(R.id.rlAnimation);
        promoImage = (ImageView) view.findViewById(R.id.iv518);

        closeIcon.setOnClickListener(this);
        promoImage.setOnClickListener(this);

        // The picture is set from SkinManger rather than from the layout, so it follows the
        // current skin.
        promoImage.setImageResource(SkinManger.getInstance().get518Pic());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivClose:
                // Scales both axes from full size to a tenth, with the pivot at the layout's
                // bottom-right corner (1f relative to self), over 800 ms.
                ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.1f, 1.0f, 0.1f, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 1f);
                scaleAnimation.setDuration(800);
                animationLayout.startAnimation(scaleAnimation);
                // The dialog is dismissed only in this listener's onAnimationEnd, not here.
                scaleAnimation.setAnimationListener(new DismissAnimationListener(this));
                break;
            case R.id.iv518:
                if (listener != null) {
                    listener.onPromoClosed();
                }
                // The dialog is dismissed before the web page opens; the launch uses mContext.
                dismiss();
                WebViewUtil.toWebViewActivity(ServerConfig.activityIndexUrl,mContext);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        // The width is the screen width less DeviceUtil.dp2px(60), leaving a side margin; the
        // height is left untouched.
        attrs.width = DeviceUtil.getScreenWidth() - DeviceUtil.dp2px(60);
        getWindow().setAttributes(attrs);
    }

    /**
     * 视图出现动画
     */
    private void startEntranceAnimation() {
        // Grows both axes from a tenth to full size around the layout's centre (0.5f relative to
        // self) over 800 ms.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.1f, 1.0f, 0.1f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(800);
        animationLayout.startAnimation(scaleAnimation);
    }

    @Override
    public void onShow(DialogInterface dialog) {

    }

    /**
     * 监听器
     */
    public interface OnPromoActionListener {
        void onPromoClosed();
    }
}
