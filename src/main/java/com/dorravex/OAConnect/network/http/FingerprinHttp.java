/*
 * Three approval-password and fingerprint calls, each building a request with a fixed code
 * (103043, 103044, 103047) at version 1, filling attrs, letting packageRequestParams attach data
 * and the sign, then posting. None of them sets domains.
 */
package com.dorravex.OAConnect.network.http;

import com.dorravex.OAConnect.model.FingerprintRequestModel;
import com.dorravex.OAConnect.network.domain.BaseRequestAttrsModel;
import com.dorravex.OAConnect.network.domain.BaseRequestDataModel;
import com.dorravex.OAConnect.network.domain.BaseRequestDomainModel;
import com.dorravex.OAConnect.network.domain.BaseRequestModel;
import com.dorravex.OAConnect.network.domain.FingerprintStateModel;
import com.dorravex.OAConnect.network.domain.GeneralResponseModel;
import com.solvotro.base.network.http.callback.ModelCallback;

/**
 * 开启指纹
 */

public class FingerprinHttp extends BaseHttp {


    /**
     * 查询是否设置审批密码接口
     */
    public static void hasSetApprovalPassword(ModelCallback<GeneralResponseModel> iCallBack) {
        BaseRequestDataModel data = new BaseRequestDataModel();
        BaseRequestModel body = new BaseRequestModel();
        body.setR("103043");
        body.setV(1);
        BaseHttp.packageRequestParams(body, data, new BaseRequestAttrsModel());
        // The tag is the literal method name rather than the default context used by the other two
        // calls.
        BaseHttp.executePostHttp(body, "hasSetApprovalPassword", iCallBack);
    }

    /**
     * 审批密码校验接口
     */
    public static void checkApprovalPassword(String pakageName, String approvalPsd, ModelCallback<GeneralResponseModel> iCallBack) {
        // Generic types are declared but the instance is raw; FingerprintRequestModel must extend
        // BaseRequestModel to meet packageRequestParams's bound. The password travels in attrs
        // alongside the business name.
        BaseRequestDataModel<FingerprintRequestModel.CheckApprovalPassWord, BaseRequestDomainModel> dataBaseRequestDataModel = new BaseRequestDataModel();
        FingerprintRequestModel body = new FingerprintRequestModel();
        body.setR("103044");
        body.setV(1);
        FingerprintRequestModel.CheckApprovalPassWord attrs = new FingerprintRequestModel.CheckApprovalPassWord();
        attrs.setBusinessName(pakageName);
        attrs.setApprovalPsd(approvalPsd);
        BaseHttp.packageRequestParams(body, dataBaseRequestDataModel, attrs);
        BaseHttp.executePostHttp(body, iCallBack);
    }

    /**
     * 查询指纹开启状态接口
     */
    public static void queryFingerprintState(String pakageName, ModelCallback<FingerprintStateModel> iCallBack) {
        BaseRequestDataModel<FingerprintRequestModel.FingerprintOpenState, BaseRequestDomainModel> dataBaseRequestDataModel = new BaseRequestDataModel();
        FingerprintRequestModel body = new FingerprintRequestModel();
        body.setR("103047");
        body.setV(1);
        // Same shape as checkApprovalPassword, but attrs carries only the business name.
        FingerprintRequestModel.FingerprintOpenState attrs = new FingerprintRequestModel.FingerprintOpenState();
        attrs.setBusinessName(pakageName);
        BaseHttp.packageRequestParams(body, dataBaseRequestDataModel, attrs);
        BaseHttp.executePostHttp(body, iCallBack);
    }

}
