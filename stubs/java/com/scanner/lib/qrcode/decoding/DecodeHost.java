// Stand-in for the com.scanner.lib.qrcode vendor library (decoding: the screen that scans), not served by any registry.
package com.scanner.lib.qrcode.decoding;

import android.os.Handler;

/**
 * The scanning screen: its handler gets R.id.decode_succeeded (obj: the zxing Result) or
 * R.id.decode_failed for each frame the decode thread was given.
 */
public interface DecodeHost {
    Handler getHandler();
}
