/*
 * Sends a chat complaint as a POST request and reports the outcome with short toasts, running the
 * caller's block only when the server marks the response as successful.
 */
package com.dorravex.OAConnect.network.http

import com.dorravex.OAConnect.model.ChatComplainReq
import com.dorravex.OAConnect.network.domain.BaseResponseModel
import com.dorravex.OAConnect.util.ToastUtil
import com.solvotro.base.network.http.callback.ModelCallback
import com.solvotro.base.util.AppContext
import com.solvotro.yangyiniu.R
import okhttp3.Call

object ChatHttp : BaseHttp() {

    /**
     * 提交举报信息
     */
    fun reportComplainInfo(
        complainReq: ChatComplainReq,
        block: () -> Unit
    ) {
        executePostHttp(
            1,
            "103105",
            null,
            complainReq,
            AppContext.getApplication(),
            object : ModelCallback<BaseResponseModel?>() {
                override fun onError(call: Call?, e: Exception?, id: Int) {
                    super.onError(call, e, id)
                    // A network error never runs block; the user only sees the generic failure
                    // text.
                    ToastUtil.showToastShort(AppContext.getString(R.string.chat_net_fail))
                }

                override fun onResponse(response: BaseResponseModel?, id: Int) {
                    super.onResponse(response, id)
                    // The server's message is shown whether or not the request succeeded, and a
                    // null response skips block because isSuccess must be exactly true.
                    ToastUtil.showToastShort(response?.m)
                    if (response?.isSuccess == true) {
                        block()
                    }
                }
            }
        )
    }

}
