/*
 * Handles share menu buttons for the QR code dialog. It renders the dialog's view to a bitmap and
 * saves it as a JPEG in the external temp directory. It then either shows the image or passes it
 * to the owner's uploadBackground, and closes the QR dialog.
 */
package com.dorravex.OAConnect.ui.fragment;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorravex.OAConnect.data.constants.AppConstants;
import com.dorravex.OAConnect.util.image.ImageUtil;
import com.dorravex.OAConnect.view.dialog.ShareMenuDialog;
import com.solvotro.yangyiniu.R;

class QrShareDialogListener implements ShareMenuDialog.ShareButtonListener {
    final QrImageClickListener owner;

    QrShareDialogListener(QrImageClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onButtonClick(int who, int which) {
        // Only who equal to 2 is handled; any other value does nothing.
        if (who == 2) {
            View v = owner.owner.owner.dialog.getDialogView();
            ImageView ivClose = (ImageView) v.findViewById(R.id.ivClose);
            TextView tvShare = (TextView) v.findViewById(R.id.tvShare);
            TextView bottomText = (TextView) v.findViewById(R.id.qrcode_slogen2);
            final String base = AppConstants.EXTERNAL_TEMP_DIR + "znt_qrcode";
            // The close and share controls are hidden and the slogan shown before capture, so the
            // saved image leaves out the controls and includes the slogan.
            ivClose.setVisibility(View.GONE);
            tvShare.setVisibility(View.GONE);
            bottomText.setVisibility(View.VISIBLE);
            Bitmap bitmap = ImageUtil.getBitmapFromViewNotVisibal(v);
            // Only the close icon is shown again after capture; the share text stays hidden and
            // the slogan stays visible.
            ivClose.setVisibility(View.VISIBLE);
            // A millisecond timestamp keeps each saved file name distinct.
            String localPath = base + System.currentTimeMillis() + ".jpg";
            try {
                // A failed save skips the steps below.
                if (!ImageUtil.saveBitmapFile(bitmap, localPath)) {
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            // which 0 shows the saved image, while 1 and 2 upload it with "2" and "1" as the
            // second argument; any other value leaves the file saved and the dialog open.
            switch (which) {
                case 0:
                    owner.owner.owner.showImage(localPath);
                    owner.owner.owner.dialog.dismiss();
                    break;
                case 1:
                    owner.owner.owner.uploadBackground(localPath, "2", bitmap);
                    owner.owner.owner.dialog.dismiss();
                    break;
                case 2:
                    owner.owner.owner.uploadBackground(localPath, "1", bitmap);
                    owner.owner.owner.dialog.dismiss();
                    break;
            }
        }
    }
}
