/*
 * Builds the portrait screen: it inflates its layout, stores each control in the hosting
 * SmartVUSView activity with the activity as click listener, and then shows a preview in the image
 * area. Unlike the landscape screens, it wires no enhance button or enhance layouts. With a
 * PreviewRequest set, it always uses the standard PreviewController. viewReady controls whether
 * onStart attaches a preview: onCreateView and setCallback set it, and onResume clears it.
 * onDestroy drops the fragment's references to the inflater, the view, the activity and the
 * request.
 */
package com.mimero.smartvusactivitykit.view;

import android.app.Fragment;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.mimero.smartvusactivitykit.R;
import com.mimero.smartvusactivitykit.view.info.VersionInfo;

public class PortraitFragment extends Fragment {

    /**
     * Held from onCreateView until onDestroy clears it.
     */
    private LayoutInflater inflater;

    private View rootView;
    SmartVUSView smartView;

    PreviewRequest callback;

    /**
     * Stops onStart from showing a preview again after onResume unless the view is rebuilt or a
     * request is set.
     */
    private boolean viewReady = false;

    /**
     * Setting a request re-arms viewReady, so the next onStart attaches the standard controller.
     */
    public void setCallback(PreviewRequest callback) {
        this.callback = callback;
        viewReady = true;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, Bundle bundle) {
        this.inflater = layoutInflater;
        rootView = inflater.inflate(R.layout.fragment_portrait, viewGroup, false);

        // Throws ClassCastException unless the host activity is a SmartVUSView.
        smartView = (SmartVUSView)getActivity();
        smartView.titleText = rootView.findViewById(R.id.version_name);

        // Shared static field, so it is overwritten by whichever fragment most recently created
        // its view.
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

        smartView.quitButton = rootView.findViewById(R.id.button_quite);
        smartView.quitButton.setOnClickListener(smartView);

        smartView.saveButton = rootView.findViewById(R.id.button_wifi);
        smartView.saveButton.setOnClickListener(smartView);

        smartView.ssidText = rootView.findViewById(R.id.wifilabel);
        smartView.ssidText.setTextColor("#6699ff");
        float mFontSize = 20;
        // Converts 20 sp to pixels for this display, for example 40 at a scaled density of 2.0.
        float mSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, mFontSize, getActivity().getResources().getDisplayMetrics());
        smartView.ssidText.setTextSize(mSize);
        // Portrait uses no rotation and no x shift, unlike the ±90 and -100 of the landscape
        // screens.
        smartView.ssidText.setRotateAngle(0);
        smartView.ssidText.setmCoordinateX(0);
        smartView.ssidText.setOnClickListener(smartView);
        // Falls back to an empty label when there is no probe or its SSID is null.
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
    public void onDestroy() {
        super.onDestroy();

        // Releases the fragment's hold on the inflater, the view, the activity and the request
        // once it is destroyed.
        inflater = null;

        rootView = null;
        smartView = null;
        callback = null;
    }

    @Override
    public void onResume() {
        super.onResume();

        // 10001 marks portrait in the shared static mode; the landscape screens write 10002 and
        // 10003.
        SmartVUSView.layoutMode = 10001;
        // onResume runs after onStart, so a later stop and start skips the preview unless
        // setCallback or onCreateView runs first.
        viewReady = false;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Returns without attaching when the flag was cleared by onResume and nothing has re-armed
        // it.
        if (!viewReady) {
            return;
        }

        // Portrait ignores the request's options and always uses PreviewController when a request
        // is present.
        if (callback != null) {
            PreviewController.getInstance().attach(smartView);
            PreviewContainer.show(SmartVUSView.previewLayout, PreviewController.getInstance());
            // Registers a new layout listener for this fragment on PreviewController's content
            // view, the controller just shown.
            PreviewController.getInstance().contentView.getViewTreeObserver().addOnGlobalLayoutListener(new PortraitLayoutListener(this));
        } else {
            DefaultPreviewController.getInstance().attach(smartView);
            PreviewContainer.show(SmartVUSView.previewLayout, DefaultPreviewController.getInstance());
        }

    }
}
