/*
 * Handles toolbar clicks on the chat complaint screen. The left button goes back. The right button
 * validates the typed text and the images, copies them into the activity's complaint info and
 * submits it. All limits and lists are read from ChatComplaintActivity. The screen closes only
 * inside the submit callback.
 */
package com.dorravex.OAConnect.ui.im

import android.view.View
import android.widget.EditText
import com.dorravex.OAConnect.base.common.NoDoubleClickListener
import com.dorravex.OAConnect.model.ImageModel
import com.dorravex.OAConnect.network.http.ChatHttp
import com.dorravex.OAConnect.util.ToastUtil
import com.solvotro.yangyiniu.R

class ComplaintSubmitListener internal constructor(private val activity: ChatComplaintActivity) :
        NoDoubleClickListener() {

    override fun onNoDoubleClick(v: View?) {
        when (v?.id) {
            R.id.bar_left -> activity.onBackPressed()

            R.id.bar_right_tv -> {
                // The text is trimmed before checking, so "  ab " counts as 2 characters.
                val content = activity.findViewById<EditText>(R.id.et_complain)!!.text.trim().toString()
                when {
                    content.isEmpty() -> ToastUtil.showToastShort(R.string.chat_complain_content_empty)
                    content.length < activity.minContentLength -> ToastUtil.showToastShort(R.string.chat_complain_content_min)
                    content.length > activity.maxContentLength -> ToastUtil.showToastShort(R.string.chat_complain_content_max)
                    // This is also true when the list is empty, so at least one image with a
                    // non-empty URL is required.
                    activity.imageList.all { it.imageUrl.isEmpty() } -> ToastUtil.showToastShort(R.string.chat_complain_image_check)
                    else -> {
                        activity.complainInfo.content = content

                        // Fresh models carry only each URL, and entries whose URL is empty are
                        // copied too.
                        val imageList = mutableListOf<ImageModel>()
                        activity.imageList.forEach {
                            val model = ImageModel()
                            model.imageUrl = it.imageUrl
                            imageList.add(model)
                        }
                        activity.complainInfo.imageList = imageList

                        ChatHttp.reportComplainInfo(activity.complainInfo) {
                            activity.finish()
                        }
                    }
                }
            }
        }
    }
}
