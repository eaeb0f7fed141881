/*
 * Decides how a tap on the recommendation toggle proceeds. When the switch is unchecked, the tap
 * goes straight to the activity's switchToggle. When it is checked, a confirmation dialog is shown
 * first. Only the positive button reaches switchToggle, through ToggleConfirmListener. The
 * negative button does nothing, so the switch stays on.
 */
package com.dorravex.OAConnect.ui.me

import android.widget.LinearLayout
import androidx.appcompat.widget.SwitchCompat
import com.afollestad.materialdialogs.MaterialDialog
import com.dorravex.OAConnect.util.UICreator
import com.solvotro.yangyiniu.R

internal class ContentToggleListener internal constructor(val activity: ContentRecommendManagerActivity) : UICreator.IUICreatorListener {

    override fun toggleParentListener(toggle: SwitchCompat, parentLayout: LinearLayout) {
        if (!toggle.isChecked) {
            activity.switchToggle(toggle)
            return
        }
        MaterialDialog.Builder(ContentRecommendManagerActivity.getActivityContext(activity))
                .title(R.string.dialog_close_content_recommend)
                .content(R.string.dialog_content_close_content_recommend)
                .negativeText(R.string.keep_state)
                .positiveText(R.string.close_sure)
                .onPositive(ToggleConfirmListener(this, toggle))
                .onNegative(EmptyDialogListener())
                .show()
    }
}
