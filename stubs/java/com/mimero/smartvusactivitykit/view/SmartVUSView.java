// Stand-in for the SmartVUS ultrasound kit's probe screen (com.mimero.smartvusactivitykit.view.SmartVUSView), not served by any registry: the probe is a device, so its frames are a plain placeholder image.
package com.mimero.smartvusactivitykit.view;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.mimero.smartvusactivitykit.R;
import com.mimero.smartvusactivitykit.view.info.ProbeInfo;
import com.mimero.smartvusactivitykit.view.manager.SmartVusManager;

import java.util.Timer;

/**
 * The probe's live image in one of three layouts (portrait, landscape 90, landscape 270; the
 * rotate button steps through them), with freeze, gain, time-gain bars, enhance, measure, save
 * and a five-second exit notice. The probe is present while SmartVusManager is enabled.
 */
public class SmartVUSView extends Activity implements View.OnClickListener {

    /** Depth of the image the probe sends, in millimetres. */
    static final int DEPTH_MM = 100;

    public static BitmapCallback bitmapCallback;
    static FrameLayout previewLayout;
    static int layoutMode = 10001;

    TextView titleText;
    Button freezeButton, measureButton, areaButton, wifiButton, rotateButton, quitButton, saveButton, enhanceButton;
    View rootLayout, bottomLayout;
    RotateTextView ssidText;
    ImageView logoView;
    ProbeInfo currentProbe;
    PopupWindow enhancePopup, measurePopup, vgainPopup, saveNoticePopup;
    TextView saveNoticeCount;
    int dialogCount;

    private Timer exitTimer;
    boolean frozen;
    boolean enhanced;
    int gain = 127;
    final int[] timeGains = {127, 127, 127, 127, 127, 127, 127, 127};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.smartvus_activity);
        if (SmartVusManager.isEnabled()) {
            currentProbe = new ProbeInfo("SmartVUS");
        }
        showLayout(10001);
    }

    void showLayout(int mode) {
        PreviewRequest request = currentProbe == null ? null : new PreviewRequest(enhanced);
        Fragment fragment;
        if (mode == 10002) {
            Landscape90Fragment landscape90 = new Landscape90Fragment();
            landscape90.setCallback(request);
            fragment = landscape90;
        } else if (mode == 10003) {
            Landscape270Fragment landscape270 = new Landscape270Fragment();
            landscape270.setCallback(request);
            fragment = landscape270;
        } else {
            PortraitFragment portrait = new PortraitFragment();
            portrait.setCallback(request);
            fragment = portrait;
        }
        getFragmentManager().beginTransaction().replace(R.id.smartvus_container, fragment).commit();
    }

    /** Gain and time gains act while the image runs; enhance and measure on a frozen image. */
    void updateButtons() {
        freezeButton.setText(frozen ? "解冻" : "冻结");
        measureButton.setEnabled(!frozen);
        areaButton.setEnabled(!frozen);
        wifiButton.setEnabled(SmartVusManager.isSaveEnabled());
        if (enhanceButton != null) {
            enhanceButton.setEnabled(frozen);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        PreviewController preview = PreviewContainer.current();
        if (id == R.id.button_freeze) {
            frozen = !frozen;
            preview.setFrozen(frozen);
            updateButtons();
        } else if (id == R.id.button_gain_add || id == R.id.button_gain_minus) {
            gain = Math.max(0, Math.min(255, gain + (id == R.id.button_gain_add ? 16 : -16)));
            preview.setGain(gain, timeGains);
        } else if (id == R.id.button_save_image) {
            Bitmap frame = preview.currentFrame();
            if (bitmapCallback != null && frame != null) {
                bitmapCallback.onBitmapReady(frame.copy(Bitmap.Config.ARGB_8888, false));
                Toast.makeText(this, "图像已保存", Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.button_rotate) {
            layoutMode = layoutMode == 10001 ? 10002 : layoutMode == 10002 ? 10003 : 10001;
            showLayout(layoutMode);
        } else if (id == R.id.button_quite) {
            showExitNotice();
        } else if (id == R.id.button_wifi || id == R.id.wifilabel) {
            startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
        } else if (id == R.id.button_measure) {
            measurePopup = showPopup(label(String.format("深度 %d mm，增益 %d", DEPTH_MM, gain)));
            previewLayout.setOnTouchListener(new MeasurePopupDismissListener(this));
        } else if (id == R.id.enhance_layout) {
            enhanced = !enhanced;
            showLayout(layoutMode);
            enhancePopup = showPopup(label(enhanced ? "图像增强：开" : "图像增强：关"));
            previewLayout.setOnTouchListener(new EnhancePopupDismissListener(this));
        } else if (id == R.id.enhance_vgain_layout) {
            showTimeGainBars();
        }
    }

    private void showTimeGainBars() {
        LinearLayout bars = new LinearLayout(this);
        bars.setOrientation(LinearLayout.VERTICAL);
        bars.setBackgroundColor(0xCC000000);
        SeekBar[] seekBars = new SeekBar[8];
        for (int i = 0; i < 8; i++) {
            final int depth = i;
            seekBars[i] = new SeekBar(this);
            seekBars[i].setMax(255);
            seekBars[i].setProgress(timeGains[i]);
            seekBars[i].setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    timeGains[depth] = progress;
                    PreviewContainer.current().setGain(gain, timeGains);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            bars.addView(seekBars[i], 480, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        Button reset = new Button(this);
        reset.setText("重置");
        reset.setOnClickListener(new ResetSeekBarsListener(this, seekBars[0], seekBars[1], seekBars[2], seekBars[3],
                seekBars[4], seekBars[5], seekBars[6], seekBars[7]));
        bars.addView(reset);
        vgainPopup = showPopup(bars);
        previewLayout.setOnTouchListener(new VgainPopupDismissListener(this));
    }

    /** Counts down five seconds; a touch on the image cancels, the end closes the screen. */
    private void showExitNotice() {
        cancelTimers();
        dialogCount = 0;
        saveNoticeCount = label(getString(R.string.exit_after) + " 5 " + getString(R.string.seconds));
        saveNoticePopup = showPopup(saveNoticeCount);
        previewLayout.setOnTouchListener(new ExitDialogTouchListener(this));
        exitTimer = new Timer();
        exitTimer.schedule(new ExitCountdownTask(this), 1000, 1000);
    }

    void cancelTimers() {
        if (exitTimer != null) {
            exitTimer.cancel();
            exitTimer = null;
        }
    }

    private TextView label(String text) {
        TextView label = new TextView(this);
        label.setText(text);
        label.setTextColor(0xFFFFFFFF);
        label.setBackgroundColor(0xCC000000);
        label.setPadding(24, 16, 24, 16);
        return label;
    }

    private PopupWindow showPopup(View content) {
        PopupWindow popup = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.showAtLocation(previewLayout, Gravity.CENTER, 0, 0);
        return popup;
    }

    @Override
    protected void onDestroy() {
        cancelTimers();
        for (PopupWindow popup : new PopupWindow[]{enhancePopup, measurePopup, vgainPopup, saveNoticePopup}) {
            if (popup != null) {
                popup.dismiss();
            }
        }
        if (PreviewContainer.current() != null) {
            PreviewContainer.current().stop();
        }
        super.onDestroy();
    }
}
