/*
 * A dialog button callback that does nothing, used where a button should take no further action.
 */
package com.dorravex.OAConnect.ui.me

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog

class EmptyDialogListener internal constructor() : MaterialDialog.SingleButtonCallback {
    override fun onClick(dialog: MaterialDialog, which: DialogAction) {

    }
}
