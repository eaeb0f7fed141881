package com.dorravex.OAConnect.network.http

import com.dorravex.OAConnect.network.domain.BaseResponseModel
import com.dorravex.OAConnect.network.domain.ContentRecommendAttrs
import com.dorravex.OAConnect.network.domain.ContentRecommendResp
import com.solvotro.base.network.http.callback.ModelCallback
import com.solvotro.base.util.AppContext
import okhttp3.Call

/**
 * The user's own settings kept on the server: the personalised content recommendation switch
 * (103115 reads it, 103116 sets it).
 */
object UserOperationHttp : BaseHttp() {

    /** block gets the stored switch; a failed request counts as off. */
    fun requestContentRecommendState(block: (Boolean) -> Unit) {
        executePostHttp(1, "103115", null, null, AppContext.getApplication(),
            object : ModelCallback<ContentRecommendResp?>() {
                override fun onError(call: Call?, e: Exception?, id: Int) {
                    super.onError(call, e, id)
                    block(false)
                }

                override fun onResponse(response: ContentRecommendResp?, id: Int) {
                    super.onResponse(response, id)
                    block(response?.isSuccess == true && response.d.attrs.isOpen)
                }
            })
    }

    /** block gets whether the server took the new setting. */
    fun setContentRecommend(open: Boolean, block: (Boolean) -> Unit) {
        executePostHttp(1, "103116", ContentRecommendAttrs(open), null, AppContext.getApplication(),
            object : ModelCallback<BaseResponseModel?>() {
                override fun onError(call: Call?, e: Exception?, id: Int) {
                    super.onError(call, e, id)
                    block(false)
                }

                override fun onResponse(response: BaseResponseModel?, id: Int) {
                    super.onResponse(response, id)
                    block(response?.isSuccess == true)
                }
            })
    }
}
