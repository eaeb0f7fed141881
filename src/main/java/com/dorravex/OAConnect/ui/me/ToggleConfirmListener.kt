/*
 * Calls the activity's switchToggle for the switch the dialog was shown for, once the positive
 * button confirms turning recommendations off.
 */
package com.dorravex.OAConnect.ui.me

import androidx.appcompat.widget.SwitchCompat
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog

class ToggleConfirmListener internal constructor(private val listener: ContentToggleListener, private val switchToggle: SwitchCompat) : MaterialDialog.SingleButtonCallback {

    override fun onClick(dialog: MaterialDialog, which: DialogAction) {
        listener.activity.switchToggle(switchToggle)
    }
}
