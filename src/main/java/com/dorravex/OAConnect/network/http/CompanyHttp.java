/*
 * Requests the organization list (code 103008, version 2) with an empty attrs block that is signed
 * when a session exists, delivering the response to the caller's callback under the caller's tag.
 */
package com.dorravex.OAConnect.network.http;

import app.manager.LoginManager;

import com.dorravex.OAConnect.model.organize.OrganizationListModel;
import com.dorravex.OAConnect.network.domain.BaseRequestAttrsModel;
import com.dorravex.OAConnect.network.domain.BaseRequestDataModel;
import com.dorravex.OAConnect.network.domain.BaseRequestModel;
import com.solvotro.base.network.http.callback.ModelCallback;
import com.solvotro.base.util.AppContext;

/**
 * 公司列表接口
 */
public class CompanyHttp extends BaseHttp {


    /**
     * 获取公司列表
     */
    public static void requestCompanyList(ModelCallback<OrganizationListModel> iCallBack, Object tag) {
        // When not logged in, the method returns without sending anything or calling the callback.
        if(!LoginManager.newInstance(AppContext.getApplication()).isLoggedIn()){
            return;
        }
        BaseRequestDataModel data = new BaseRequestDataModel();
        BaseRequestModel body = new BaseRequestModel();
        body.setR("103008");
        body.setV(2);
        BaseHttp.packageRequestParams(body, data, new BaseRequestAttrsModel());
        BaseHttp.executePostHttp(body, tag, iCallBack);
    }



}
