/*
 * Square overlay shown while a voice message is recorded. It switches between a recording state
 * (volume layout with a transparent hint) and a cancel state (cancel image with a hint on a cancel
 * background). It also shows the remaining time and picks a volume image. Views are looked up in
 * onCreate, so the show and update methods may be called only after the dialog has been shown.
 */
package com.dorravex.OAConnect.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorravex.OAConnect.util.DeviceUtil;
import com.solvotro.base.util.LogUtils;
import com.solvotro.yangyiniu.R;

/**
 * 描    述：录音显示
 */
public class RecordDialog extends Dialog {


    private Context context;
    private LinearLayout recordLayout;
    private ImageView volumeImage;
    private TextView countDownView;
    private ImageView cancelImage;
    private TextView tipsView;


    public RecordDialog(Context context) {
        super(context, R.style.common_dialog_record);
        this.context = context;
    }


    /**
     * Reverses showCancelTips, restoring the transparent hint background that showCancelTips
     * replaced with a drawable.
     */
    public void showRecordingTips() {
        recordLayout.setVisibility(View.VISIBLE);
        cancelImage.setVisibility(View.GONE);
        tipsView.setText(R.string.text_chat_record_bottom);
        tipsView.setBackgroundColor(context.getResources().getColor(R.color.transparent));
    }

    public void showCancelTips() {
        recordLayout.setVisibility(View.GONE);
        cancelImage.setVisibility(View.VISIBLE);
        tipsView.setText(R.string.text_chat_record_up);
        tipsView.setBackgroundResource(R.drawable.bg_record_tips_cancel);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_record);

        // Window and label sizes come from 60% of screen width: on a 1080 px screen the window is
        // 648 by 648 px and the tips label is 648 px minus 20 dp wide.
        double w = DeviceUtil.getScreenWidth() * 0.6;
        int width = (int) w;

        recordLayout = (LinearLayout) findViewById(R.id.layout_record);
        volumeImage = (ImageView) findViewById(R.id.volume);
        countDownView = (TextView) findViewById(R.id.countDownText);
        cancelImage = (ImageView) findViewById(R.id.image_cancle);
        tipsView = (TextView) findViewById(R.id.tips);

        LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) tipsView.getLayoutParams();
        llp.width = width - DeviceUtil.dp2px(20);
        tipsView.setLayoutParams(llp);

        android.view.WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = width;
        p.height = width;
        LogUtils.info("p.width= " + p.width);
        LogUtils.info("p.height= " + p.height);

        getWindow().setAttributes(p);
        setCanceledOnTouchOutside(false);
    }

    /**
     * Integer division drops the fraction, and the text is padded by hand. For example, 7900 ms
     * gives "00:07", 45300 ms gives "00:45", and anything from 60000 ms up shows "01:00".
     */
    public void updateCountDown(long millisUntilFinished) {
        int times = (int) (millisUntilFinished / 1000);
        if (times >= 10) {
            if (times < 60) {
                countDownView.setText("00:" + times);
            } else {
                countDownView.setText("01:00");
            }
        } else {
            countDownView.setText("00:0" + times);
        }
    }

    /**
     * Levels 0 and 1 share amp1, and levels 2 to 9 map to amp2 through amp9. Any other value,
     * negative or above 9, falls back to amp9.
     */
    public void setVolumeLevel(int level) {
        switch (level) {
            case 0:
                volumeImage.setImageResource(R.drawable.amp1);
                break;
            case 1:
                volumeImage.setImageResource(R.drawable.amp1);
                break;
            case 2:
                volumeImage.setImageResource(R.drawable.amp2);
                break;
            case 3:
                volumeImage.setImageResource(R.drawable.amp3);
                break;
            case 4:
                volumeImage.setImageResource(R.drawable.amp4);
                break;
            case 5:
                volumeImage.setImageResource(R.drawable.amp5);
                break;
            case 6:
                volumeImage.setImageResource(R.drawable.amp6);
                break;
            case 7:
                volumeImage.setImageResource(R.drawable.amp7);
                break;
            case 8:
                volumeImage.setImageResource(R.drawable.amp8);
                break;
            case 9:
                volumeImage.setImageResource(R.drawable.amp9);
                break;
            default:
                volumeImage.setImageResource(R.drawable.amp9);
                break;
        }
    }


}
