// Stand-in for the SmartVUS ultrasound kit (com.mimero.smartvusactivitykit.view.PreviewRequest), not served by any registry.
package com.mimero.smartvusactivitykit.view;

/**
 * Asks a layout fragment to show the probe's live image; without one it shows the still
 * placeholder. The options pick the enhanced (alternate) image.
 */
public class PreviewRequest {

    public static class Options {
        private final boolean alternate;

        Options(boolean alternate) {
            this.alternate = alternate;
        }

        public boolean useAlternatePreview() {
            return alternate;
        }
    }

    final Options options;

    PreviewRequest(boolean enhanced) {
        options = new Options(enhanced);
    }
}
