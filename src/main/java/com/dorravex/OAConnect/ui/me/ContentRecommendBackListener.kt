/*
 * Routes clicks on the recommendation settings back button to the activity's back handling.
 */
package com.dorravex.OAConnect.ui.me

import android.view.View
import com.dorravex.OAConnect.base.common.NoDoubleClickListener

class ContentRecommendBackListener internal constructor(private val activity: ContentRecommendManagerActivity) : NoDoubleClickListener() {

    override fun onNoDoubleClick(v: View?) {
        activity.onBackPressed()
    }
}
