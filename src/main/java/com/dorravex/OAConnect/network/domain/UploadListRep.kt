package com.dorravex.OAConnect.network.domain

import com.solvotro.base.model.domain.BaseModel

/**
 * Reply of a batch upload: one entry under data per stored file.
 */
data class UploadListRep(val data: List<UploadRepData>?) : BaseModel()
