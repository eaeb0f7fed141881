package com.dorravex.OAConnect.network.domain;

import com.solvotro.base.model.domain.BaseModel;

/**
 * domains 后台返回的数据，Bean里面只有domains
 */
public class BaseResponseDomainsBean extends BaseModel {
}
