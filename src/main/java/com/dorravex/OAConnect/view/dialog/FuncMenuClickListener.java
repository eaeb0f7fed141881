/*
 * Turns a tap on one of BottomFuncMenuDialog's three rows into an index for the dialog's
 * itemListener, then closes the dialog.
 */
package com.dorravex.OAConnect.view.dialog;

import android.view.View;

import com.solvotro.yangyiniu.R;

class FuncMenuClickListener implements View.OnClickListener {

    final BottomFuncMenuDialog dialog;

    FuncMenuClickListener(BottomFuncMenuDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // layout1, layout2 and layout3 map to 0, 1 and 2. A view with any other id reports nothing
        // but still dismisses the dialog. itemListener must be non-null for the listed ids.
        switch (view.getId()) {
            case R.id.layout1:
                dialog.itemListener.onItemSelected(0);
                break;
            case R.id.layout2:
                dialog.itemListener.onItemSelected(1);
                break;
            case R.id.layout3:
                dialog.itemListener.onItemSelected(2);
                break;
        }

        dialog.dismiss();
    }
}
