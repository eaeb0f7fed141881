/*
 * Wraps message recommendation attributes, under the field domains, as MessageRecommendResp's d
 * payload.
 */
package com.dorravex.OAConnect.network.domain

import com.solvotro.base.model.domain.BaseModel

data class MessageRecommendD(val domains: MessageRecommendAttrs) : BaseModel()
