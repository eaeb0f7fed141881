/*
 * Builds the 90-degree landscape screen by inflating its layout and copying each control into the
 * hosting SmartVUSView activity, with the activity as their click listener. It then puts a preview
 * into the image area. onCreateView fills the activity fields and the static preview area, and
 * onStart relies on both. viewReady is set by onCreateView or setCallback and cleared in onResume,
 * so a restart attaches a preview only when one of them ran in between. A PreviewRequest selects
 * the alternate or the standard controller through its options; with no request, the default
 * controller is used.
 */
package com.mimero.smartvusactivitykit.view;

import android.app.Fragment;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.mimero.smartvusactivitykit.R;
import com.mimero.smartvusactivitykit.view.info.VersionInfo;

public class Landscape90Fragment extends Fragment {

    View rootView;
    SmartVUSView smartView;
    /**
     * Null means no request was given, and onStart then shows DefaultPreviewController.
     */
    PreviewRequest callback;
    /**
     * Gate for onStart, cleared on every onResume.
     */
    private boolean viewReady = false;

    /**
     * Also arms viewReady, so the next onStart shows a preview for this request.
     */
    public void setCallback(PreviewRequest callback) {
        this.callback = callback;
        viewReady = true;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, Bundle bundle) {
        rootView = layoutInflater.inflate(R.layout.fragment_loin_phone_90, viewGroup, false);
        // Fails with ClassCastException unless the host activity is a SmartVUSView.
        smartView = (SmartVUSView)getActivity();
        smartView.titleText = rootView.findViewById(R.id.version_name);
        // Written to a static field, so it is replaced each time a fragment creates its view.
        SmartVUSView.previewLayout = rootView.findViewById(R.id.image_area);

        smartView.freezeButton = rootView.findViewById(R.id.button_freeze);
        smartView.freezeButton.setOnClickListener(smartView);

        smartView.measureButton = rootView.findViewById(R.id.button_gain_add);
        smartView.measureButton.setOnClickListener(smartView);

        smartView.areaButton = rootView.findViewById(R.id.button_gain_minus);
        smartView.areaButton.setOnClickListener(smartView);

        smartView.wifiButton = rootView.findViewById(R.id.button_save_image);
        smartView.wifiButton.setOnClickListener(smartView);

        smartView.rotateButton = rootView.findViewById(R.id.button_rotate);
        smartView.rotateButton.setOnClickListener(smartView);

        smartView.enhanceButton = rootView.findViewById(R.id.button_measure);
        smartView.enhanceButton.setOnClickListener(smartView);

        smartView.quitButton = rootView.findViewById(R.id.button_quite);
        smartView.quitButton.setOnClickListener(smartView);

        smartView.rootLayout = rootView.findViewById(R.id.enhance_layout);
        smartView.rootLayout.setOnClickListener(smartView);

        smartView.bottomLayout = rootView.findViewById(R.id.enhance_vgain_layout);
        smartView.bottomLayout.setOnClickListener(smartView);

        smartView.saveButton = rootView.findViewById(R.id.button_wifi);
        smartView.saveButton.setOnClickListener(smartView);

        smartView.ssidText = rootView.findViewById(R.id.wifilabel);
        smartView.ssidText.setTextColor("#6699ff");
        float mFontSize = 20;
        // 20 sp becomes a pixel size for this display, for example 40 at a scaled density of 2.0.
        float mSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, mFontSize, getActivity().getResources().getDisplayMetrics());
        smartView.ssidText.setTextSize(mSize);
        // Rotates the label by -90, the opposite of the 270-degree screen, with the same x shift
        // of -100.
        smartView.ssidText.setRotateAngle(-90);
        smartView.ssidText.setmCoordinateX(-100);
        smartView.ssidText.setOnClickListener(smartView);
        // The label shows an empty string until a probe with a non-null SSID is known.
        String ssid = "";
        if (smartView.currentProbe != null && smartView.currentProbe.ssid != null) {
            ssid = smartView.currentProbe.ssid;
        }

        smartView.ssidText.setText(ssid);

        smartView.titleText.setText("V" + VersionInfo.getVersionName());
        smartView.logoView = rootView.findViewById(R.id.copy_view);

        smartView.updateButtons();

        viewReady = true;
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // 10002 tags this screen in the shared static mode, next to 10001 for portrait and 10003
        // for 270.
        SmartVUSView.layoutMode = 10002;
        // Since onResume follows onStart, clearing the flag here keeps a later restart from
        // attaching the preview again unless setCallback re-arms it.
        viewReady = false;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Nothing is attached when the view was not newly created and no request was set since the
        // last onResume.
        if (!viewReady) {
            return;
        }
        Log.e("TTTT", "onStart: " + (callback == null));
        if (callback != null) {

            // useAlternatePreview picks which singleton controller is attached to the activity and
            // shown in the preview area.
            if (callback.options.useAlternatePreview()) {
                AlternatePreviewController.getInstance().attach(smartView);
                PreviewContainer.show(SmartVUSView.previewLayout, AlternatePreviewController.getInstance());
            } else {
                PreviewController.getInstance().attach(smartView);
                PreviewContainer.show(SmartVUSView.previewLayout, PreviewController.getInstance());
            }

            // Adds a new global layout listener for this fragment on the shown controller's
            // content view each time this branch runs.
            PreviewContainer.current().contentView.getViewTreeObserver().addOnGlobalLayoutListener(new Landscape90LayoutListener(this));
        } else {
            DefaultPreviewController.getInstance().attach(smartView);
            PreviewContainer.show(SmartVUSView.previewLayout, DefaultPreviewController.getInstance());
        }
    }
}
