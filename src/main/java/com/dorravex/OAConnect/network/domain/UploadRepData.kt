package com.dorravex.OAConnect.network.domain

import com.solvotro.base.model.domain.BaseModel

/**
 * One stored file of an upload reply.
 */
class UploadRepData : BaseModel()
