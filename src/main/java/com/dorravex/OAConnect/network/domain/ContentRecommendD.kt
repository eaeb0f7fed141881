/*
 * Wraps content recommendation attributes as the d payload of ContentRecommendResp.
 */
package com.dorravex.OAConnect.network.domain

import com.solvotro.base.model.domain.BaseModel

data class ContentRecommendD(val attrs: ContentRecommendAttrs) : BaseModel()
