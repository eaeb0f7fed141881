/*
 * Handles the result of the organization list request that CompanyManager.requestCompanies starts.
 * A usable response is cached as JSON under the archive id plus "q1", the same key
 * CompanyManager.loadCachedCompanies reads and clearCompanySelection empties. The selected
 * organization's name and id are written through ShareUtilService. A null or empty response goes
 * back to the manager to clear the selection, and a failed call posts whatever is in that cache.
 */
package app.company.organize;

import app.data.dao.LoginConfigDal;

import com.dorravex.OAConnect.model.company.Company;
import com.dorravex.OAConnect.model.eventbus.domain.CompanyListUpdateEvent;
import com.dorravex.OAConnect.model.eventbus.domain.MainActivityEvent;
import com.dorravex.OAConnect.model.organize.OrganizationListModel;
import com.dorravex.OAConnect.util.ShareUtilService;
import com.dorravex.OAConnect.util.ShareUtilUser;
import com.google.gson.Gson;
import com.solvotro.base.network.http.callback.ModelCallback;
import com.solvotro.base.util.LogUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

/**
 * Turns the organization list response into Company objects, makes the first one the selected
 * organization, stores that choice and the list under the archive id and broadcasts the list. On
 * a failed request it falls back to the cached list.
 */
class CompanyListCallback extends ModelCallback<OrganizationListModel> {

    /**
     * Owner that clears the selection on an empty response, supplies the cached list on error and
     * provides the log tag.
     */
    final CompanyManager manager;

    CompanyListCallback(CompanyManager manager) {
        this.manager = manager;
    }

    @Override
    public void onResponse(OrganizationListModel response, int id) {
        // A null at any level of the response is handled like an empty list: the manager empties
        // the cache, posts an empty list and switches to the user identity.
        if (response == null || response.getD() == null || response.getD().getDomains() == null) {
            manager.clearCompanySelection();
            return;
        }
        OrganizationListModel.OrganizationListBean rBean = response.getD().getDomains();
        List<OrganizationListModel.OrganizationListBean.InfoBean> info = rBean.getInfo();
        if (info == null || info.size() == 0) {
            manager.clearCompanySelection();
            return;
        }
        // flag: organization list has been received
        ShareUtilUser.setBoolean("q2", true);
        // cached under the key loadCachedCompanies reads, for the fallback of a later failed request
        ShareUtilUser.setString(LoginConfigDal.loadLoginConfig().getArchiveId() + "q1", new Gson().toJson(info));
        List<Company> organizationList = new ArrayList<>();
        Company company;
        for (int i = 0; i < info.size(); i++) {
            // identityType arrives as a string; a non-numeric value makes parseInt throw, and by
            // then the raw list is already cached.
            int identityType = Integer.parseInt(info.get(i).getIdentityType());
            company = new Company();
            company.setType(identityType);
            company.setId(info.get(i).getId());
            company.setTitle(info.get(i).getTitle());
            company.setLogo(info.get(i).getLogo());
            organizationList.add(company);
        }
        // the first organization becomes the selected one
        Company checkedCompany = organizationList.get(0);
        String oID = "";
        String oName = checkedCompany.getTitle();
        // Type 0 stores id "0" and posts switchUserIdentity; type 1 stores the company's own id
        // and posts switchCompanyIdentity. For example, a first entry of type 1 with id "c7"
        // stores "c7". Any other type keeps oID as "" and posts no identity event.
        if (checkedCompany.getType() == 0) {
            EventBus.getDefault().post(new MainActivityEvent("", "", new Date(),
                    1,
                    MainActivityEvent.MainActivityEventType.switchUserIdentity));
            oID = "0";
        } else if (checkedCompany.getType() == 1) {
            oID = checkedCompany.getId();
            EventBus.getDefault().post(new MainActivityEvent("", "", new Date(),
                    1,
                    MainActivityEvent.MainActivityEventType.switchCompanyIdentity));
        }
        LogUtils.i(manager.initTag() + "--oName:" + oName + ";companyId:" + oID);
        // These selection keys go through ShareUtilService, while the list cache above goes
        // through ShareUtilUser.
        ShareUtilService.setString(LoginConfigDal.loadLoginConfig().getArchiveId() + "selected_organizaiton", oName);
        ShareUtilService.setString(LoginConfigDal.loadLoginConfig().getArchiveId() + "selected_organizaiton_id", oID);
        // The flag is false for a fresh list; onError posts true with the cached one.
        EventBus.getDefault().post(new CompanyListUpdateEvent(organizationList, false));
    }

    @Override
    public void onError(final Call call, final Exception e, final int id) {
        // The post runs after the base handling and sends an empty list when nothing has been
        // cached.
        super.onError(call, e, id);
        EventBus.getDefault().post(new CompanyListUpdateEvent(manager.loadCachedCompanies(), true));
    }
}
