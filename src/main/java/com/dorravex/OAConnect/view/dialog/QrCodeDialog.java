/*
 * Picks the code's content from the room id and encodes it with ZXing into a square
 * black-and-white bitmap. It shows the bitmap with a title that follows the same empty-or-not
 * test. The share tap passes the content string, not the image, to the listener, and getDialogView
 * lets callers capture the inflated layout.
 */
package com.dorravex.OAConnect.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorravex.OAConnect.data.constants.AppConstants;
import com.dorravex.OAConnect.data.constants.ServerConfig;
import com.dorravex.OAConnect.util.DeviceUtil;
import com.dorravex.OAConnect.util.StringUtil;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.solvotro.base.view.dialog.BaseDialog;
import com.solvotro.yangyiniu.R;

/**
 * The QR code of the user (no room id) or of a group, which the scanner opens again: a personal
 * code points at scanUserInfo.action, a group code at qr/grp, each with the Base64 id after "=".
 * "Share" hands over to the listener; the dialog's view can be captured as a picture.
 */
public class QrCodeDialog extends Dialog {

    private final View dialogView;
    private BaseDialog.OnImageViewClick listener;

    public QrCodeDialog(Context context, String roomId) {
        super(context, R.style.PhotoSelectDialog);
        dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_qrcode, null);
        setContentView(dialogView);
        String content = qrContent(roomId);
        TextView title = dialogView.findViewById(R.id.tv_qrcode_title);
        // Null and empty room ids both mean the user's own code, matching the test in qrContent.
        title.setText(roomId == null || roomId.isEmpty() ? R.string.qrcode_my_title : R.string.qrcode_group_title);
        ImageView qrImage = dialogView.findViewById(R.id.iv_qrcode);
        // A failed encode returns null, which leaves the image view blank instead of throwing.
        qrImage.setImageBitmap(createQrBitmap(content, DeviceUtil.dp2px(220)));
        dialogView.findViewById(R.id.ivClose).setOnClickListener(v -> dismiss());
        dialogView.findViewById(R.id.tvShare).setOnClickListener(v -> {
            if (listener != null) {
                // The listener receives the encoded text, which is worked out once, at
                // construction.
                listener.onclicked(content);
            }
        });
    }

    /**
     * User codes carry the current user id turned into a string, and group codes carry the room
     * id; both are Base64-encoded after the host.
     */
    static String qrContent(String roomId) {
        if (roomId == null || roomId.isEmpty()) {
            return ServerConfig.zntHost + "scanUserInfo.action?code=" + StringUtil.EncodeBase64String(AppConstants.CURRENT_USER_ID + "");
        }
        return ServerConfig.zntHost + "qr/grp?id=" + StringUtil.EncodeBase64String(roomId);
    }

    public void setImageViewClickListener(BaseDialog.OnImageViewClick listener) {
        this.listener = listener;
    }

    public View getDialogView() {
        return dialogView;
    }

    static Bitmap createQrBitmap(String content, int size) {
        try {
            // Asking for size by size scales the code up to fill the square, margin included.
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size);
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    // Rows are stored one after another, so with size 3 the cell at x = 2, y = 1
                    // lands at index 5.
                    pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
        } catch (WriterException e) {
            return null;
        }
    }
}
