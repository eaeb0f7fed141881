/*
 * Decodes a share-menu cell's tag and reports its type and id to the ShareButtonListener. It then
 * closes the menu unless keepOpenAfterClick is set.
 */
package com.dorravex.OAConnect.view.dialog;

import android.view.View;

class ShareItemClickListener implements View.OnClickListener {
    final ShareMenuDialog dialog;
    final ShareMenuDialog.ShareButtonListener listener;
    final boolean keepOpenAfterClick;

    ShareItemClickListener(ShareMenuDialog dialog, ShareMenuDialog.ShareButtonListener listener, boolean keepOpenAfterClick) {
        this.dialog = dialog;
        this.listener = listener;
        this.keepOpenAfterClick = keepOpenAfterClick;
    }

    @Override
    public void onClick(View view) {
        // The tag is the "type,id" string that ShareMenuDialog.addItems sets; for example, "2,3"
        // gives type 2 and id 3. A tag with no comma or with non-numeric parts throws here.
        String tag = (String) view.getTag();
        String[] parts = tag.split(",");
        int type = Integer.parseInt(parts[0]);
        int id = Integer.parseInt(parts[1]);
        listener.onButtonClick(type, id);
        if (!keepOpenAfterClick) {
            dialog.dismiss();
        }
    }
}
