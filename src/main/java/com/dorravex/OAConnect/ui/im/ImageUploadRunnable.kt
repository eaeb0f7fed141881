/*
 * Sends a zero progress value for one image to the activity's progress callback, and does nothing
 * when no callback is set.
 */
package com.dorravex.OAConnect.ui.im

import com.dorravex.OAConnect.circle.model.IssuePostImageModel

internal class ImageUploadRunnable internal constructor(private val activity: ChatComplaintActivity,
                                                        private val model: IssuePostImageModel) :
        Runnable {

    override fun run() {
        activity.progressCallback?.onProgress(model, 0.0)
    }
}
