/*
 * Receives the upload token for one image and starts that image's upload. It passes itself to the
 * completion handler, so the result is reported with the same activity, model and position.
 */
package com.dorravex.OAConnect.ui.im

import com.dorravex.OAConnect.circle.model.IssuePostImageModel
import com.dorravex.OAConnect.manager.bll.upload.QiniuUploadManager

class ImageUploadTokenListener internal constructor(internal val activity: ChatComplaintActivity,
                                                    internal val model: IssuePostImageModel,
                                                    internal val position: Int) : QiniuUploadManager.UploadTokenCallback {

    override fun getTokenStr(tokenStr: String?) {
        // A missing or empty token fails at once with code 102, and no upload is made.
        if (tokenStr.isNullOrEmpty()) {
            activity.onImageUploadResult(model, 102, position)
        } else {
            QiniuUploadManager.getInstance(activity.uploadContext).upload(model.imageFile, tokenStr, null, ImageUploadCompletionHandler(this))
        }
    }
}
