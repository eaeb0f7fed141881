/*
 * Empty base type that bounds the attrs parameter of ResponseDBean.
 */
package com.dorravex.OAConnect.network.domain;

import com.solvotro.base.model.domain.BaseModel;

public class BaseResponseAttrsBean extends BaseModel {
}
