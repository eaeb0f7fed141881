package com.dorravex.OAConnect.network.domain

/**
 * Description: 消息推荐响应体
 */

data class MessageRecommendResp(val d: MessageRecommendD) : BaseResponseModel()
