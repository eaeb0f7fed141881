package com.dorravex.OAConnect.network.domain

/**
 * Description: 内容推荐响应实体
 */

data class ContentRecommendResp(val d: ContentRecommendD) : BaseResponseModel()
