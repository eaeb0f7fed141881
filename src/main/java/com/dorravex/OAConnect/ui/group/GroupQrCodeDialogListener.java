/*
 * Shares the group QR card from the share menu. Only menu type 2 is handled: it snapshots the QR
 * dialog's view without its close and share controls and writes the bitmap to a timestamped JPEG
 * in the external temp folder. Then, by shareType, it posts the image to the circle or uploads it
 * with type "2" or "1", dismissing the dialog each time.
 */
package com.dorravex.OAConnect.ui.group;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorravex.OAConnect.data.constants.AppConstants;
import com.dorravex.OAConnect.util.image.ImageUtil;
import com.dorravex.OAConnect.view.dialog.ShareMenuDialog;
import com.solvotro.yangyiniu.R;

class GroupQrCodeDialogListener implements ShareMenuDialog.ShareButtonListener {
    final GroupDetailQrClickListener owner;

    GroupQrCodeDialogListener(GroupDetailQrClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onButtonClick(int type, int shareType) {
        if (type != 2) {
            return;
        }

        View dialogView = owner.activity.qrCodeDialog.getDialogView();

        ImageView ivClose = dialogView.findViewById(R.id.ivClose);
        TextView tvShare = dialogView.findViewById(R.id.tvShare);
        // Both controls are hidden only for the snapshot; close is shown again right after, while
        // share stays hidden.
        ivClose.setVisibility(View.GONE);
        tvShare.setVisibility(View.GONE);
        Bitmap bm = ImageUtil.getBitmapFromViewNotVisibal(dialogView);
        ivClose.setVisibility(View.VISIBLE);

        // The millisecond timestamp gives each saved file its own name.
        String mFilePath = AppConstants.EXTERNAL_TEMP_DIR + "znt_qrcode" + System.currentTimeMillis() + ".jpg";
        // A failed save stops the share.
        try {
            if (!ImageUtil.saveBitmapFile(bm, mFilePath)) {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        switch (shareType) {
            case 0:
                owner.activity.shareQRCodeToCircle(mFilePath);
                owner.activity.qrCodeDialog.dismiss();
                break;
            case 1:
                owner.activity.uploadPic(mFilePath, "2", bm);
                owner.activity.qrCodeDialog.dismiss();
                break;
            case 2:
                owner.activity.uploadPic(mFilePath, "1", bm);
                owner.activity.qrCodeDialog.dismiss();
                break;
            // Any other shareType keeps the dialog open with the file already written.
            default:
                break;
        }
    }
}
