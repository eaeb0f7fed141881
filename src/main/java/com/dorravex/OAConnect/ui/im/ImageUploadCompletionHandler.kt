/*
 * Finishes one image upload. When the response is OK and carries a key, it stores the resulting
 * URL in the holder's model and reports code 101 with the holder's position. Any other outcome
 * reports code 102 for the same model and position.
 */
package com.dorravex.OAConnect.ui.im

import com.qiniu.android.http.ResponseInfo
import com.qiniu.android.storage.UpCompletionHandler
import org.json.JSONException
import org.json.JSONObject

class ImageUploadCompletionHandler internal constructor(private val holder: ImageUploadTokenListener) :
        UpCompletionHandler {

    override fun complete(key: String?, info: ResponseInfo?, response: JSONObject?) {
        if (info != null && info.isOK && response != null && response.has("key")) {
            try {
                // The stored URL is a fixed prefix followed by the key the upload response
                // returned.
                var imageUrl = "https://mobile-files.example/" + response["key"]
                val imageUrlThumb = "$imageUrl?imageView2/0/w/360"
                holder.model.imageUrl = imageUrl
                holder.activity.onImageUploadResult(holder.model, 101, holder.position)
            } catch (e: JSONException) {
                e.printStackTrace()
                holder.activity.onImageUploadResult(holder.model, 102, holder.position)
            }

        } else {
            holder.activity.onImageUploadResult(holder.model, 102, holder.position)
        }
    }
}
