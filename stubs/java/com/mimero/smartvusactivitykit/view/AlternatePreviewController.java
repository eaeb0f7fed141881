// Stand-in for the SmartVUS ultrasound kit (com.mimero.smartvusactivitykit.view.AlternatePreviewController), not served by any registry.
package com.mimero.smartvusactivitykit.view;

import android.graphics.ColorMatrix;

/**
 * The enhanced image: the same frames with the contrast raised around mid grey.
 */
public class AlternatePreviewController extends PreviewController {

    private static AlternatePreviewController instance;

    public static AlternatePreviewController getInstance() {
        if (instance == null) {
            instance = new AlternatePreviewController();
        }
        return instance;
    }

    @Override
    protected ColorMatrix filter(float scale) {
        float contrast = 1.5f * scale;
        float shift = 128f * (1f - 1.5f);
        return new ColorMatrix(new float[]{
                contrast, 0, 0, 0, shift,
                0, contrast, 0, 0, shift,
                0, 0, contrast, 0, shift,
                0, 0, 0, 1, 0});
    }
}
