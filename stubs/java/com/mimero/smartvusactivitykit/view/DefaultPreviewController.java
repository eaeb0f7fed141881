// Stand-in for the SmartVUS ultrasound kit (com.mimero.smartvusactivitykit.view.DefaultPreviewController), not served by any registry.
package com.mimero.smartvusactivitykit.view;

/**
 * No probe: the placeholder image stands still.
 */
public class DefaultPreviewController extends PreviewController {

    private static DefaultPreviewController instance;

    public static DefaultPreviewController getInstance() {
        if (instance == null) {
            instance = new DefaultPreviewController();
        }
        return instance;
    }

    @Override
    void start() {
        super.start();
        stop();
    }
}
