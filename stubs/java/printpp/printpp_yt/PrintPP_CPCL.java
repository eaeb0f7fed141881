// Stand-in for the printpp vendor library (printpp.printpp_yt.PrintPP_CPCL), not served by any registry: a printer, so pages are printed into the log.
package printpp.printpp_yt;

import android.bluetooth.BluetoothAdapter;
import android.util.Log;

/**
 * A CPCL label printer reached by Bluetooth address. There is no printer here: a page is built
 * as CPCL commands and "printed" by writing them to the log under the tag PrintPP_CPCL.
 */
public class PrintPP_CPCL {

    private static final String TAG = "PrintPP_CPCL";

    private String address;
    private final StringBuilder page = new StringBuilder();

    /** Connects to the printer at this Bluetooth address; false when it is no such address. */
    public boolean connect(String address) {
        if (address == null || !BluetoothAdapter.checkBluetoothAddress(address)) {
            return false;
        }
        this.address = address;
        Log.i(TAG, "connected to " + address);
        return true;
    }

    public boolean isConnected() {
        return address != null;
    }

    public void disconnect() {
        if (address != null) {
            Log.i(TAG, "disconnected from " + address);
        }
        address = null;
        page.setLength(0);
    }

    /** Starts a page of this width and height (dots). */
    public void pageSetup(int pageWidth, int pageHeight) {
        page.setLength(0);
        page.append("! 0 200 200 ").append(pageHeight).append(" 1\r\n");
        page.append("PAGE-WIDTH ").append(pageWidth).append("\r\n");
    }

    public void drawText(int textX, int textY, String text, int fontSize, int rotate, int bold, boolean reverse, boolean underline) {
        page.append(rotate == 0 ? "TEXT" : "TEXT" + rotate).append(' ').append(fontSize).append(" 0 ")
                .append(textX).append(' ').append(textY).append(' ').append(text).append("\r\n");
        if (bold != 0 || reverse || underline) {
            page.append("; bold=").append(bold).append(" reverse=").append(reverse)
                    .append(" underline=").append(underline).append("\r\n");
        }
    }

    /** Prints the page; horizontal 0 prints it as laid out, skip 0 feeds no extra label. */
    public void print(int horizontal, int skip) {
        if (!isConnected()) {
            return;
        }
        page.append(horizontal == 0 ? "PRINT" : "POPRINT").append("\r\n");
        Log.i(TAG, "print to " + address + (skip != 0 ? " (skip " + skip + ")" : "") + ":\r\n" + page);
        page.setLength(0);
    }

    public void setPaperFeedLength(int length) {
        if (isConnected()) {
            Log.i(TAG, "feed " + length);
        }
    }
}
