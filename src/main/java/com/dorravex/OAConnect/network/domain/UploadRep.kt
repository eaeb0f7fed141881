package com.dorravex.OAConnect.network.domain

import com.solvotro.base.model.domain.BaseModel

/**
 * Reply of a one-file upload: the stored file under data.
 */
data class UploadRep(val data: UploadRepData?) : BaseModel()
