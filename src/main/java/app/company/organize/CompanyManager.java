/*
 * Holds a single shared instance that starts the organization list request and serves its
 * CompanyListCallback. The callback calls back into loadCachedCompanies and clearCompanySelection,
 * and all of them share one ShareUtilUser entry keyed by the archive id plus "q1". A separate
 * private path sends a company id to the server under a condition.
 */
package app.company.organize;

import android.text.TextUtils;

import app.data.dao.LoginConfigDal;

import com.dorravex.OAConnect.model.company.Company;
import com.dorravex.OAConnect.model.eventbus.domain.CompanyListUpdateEvent;
import com.dorravex.OAConnect.model.eventbus.domain.MainActivityEvent;
import com.dorravex.OAConnect.model.organize.OrganizationListModel;
import com.dorravex.OAConnect.network.IDataManager;
import com.dorravex.OAConnect.network.RequestHelper;
import com.dorravex.OAConnect.network.http.CompanyHttp;
import com.dorravex.OAConnect.util.IndustryUtil;
import com.dorravex.OAConnect.util.ShareUtilUser;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solvotro.base.data.db.BaseDao;
import com.solvotro.base.util.AppContext;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CompanyManager extends BaseDao {

    private static CompanyManager instance;

    /**
     * Synchronized lazy creation, so concurrent first calls still get one instance.
     */
    public static synchronized CompanyManager getInstance() {
        if (instance == null) {
            instance = new CompanyManager();
        }
        return instance;
    }

    // reads the company list cached as a JSON array under the archive id
    final List<Company> loadCachedCompanies() {
        List<Company> companyList = new ArrayList<>();
        // The stored JSON is Gson output of InfoBean objects, so identityType may be a string such
        // as "1"; getAsInt still parses it to 1.
        String regsionJsonList = ShareUtilUser.getString(LoginConfigDal.loadLoginConfig().getArchiveId() + "q1", "");
        // With no cache the result is an empty list, never null.
        if (TextUtils.isEmpty(regsionJsonList)) {
            return companyList;
        }
        try {
            JsonParser jp = new JsonParser();
            JsonArray jsonArray = jp.parse(regsionJsonList).getAsJsonArray();
            companyList.clear();
            for (int i = 0; i < jsonArray.size(); i++) {
                JsonObject object = jsonArray.get(i).getAsJsonObject();
                // A missing identityType, id or title throws here. The catch below then returns
                // only the entries parsed before it.
                int currentType = object.get("identityType").getAsInt();
                Company company = new Company(object.get("id").getAsString(), object.get("title").getAsString());
                if (object.has("identityType")) {
                    company.setType(currentType);
                }
                if (object.has("logo")) {
                    company.setLogo(object.get("logo").getAsString());
                }
                companyList.add(company);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return companyList;
    }

    public void requestCompanies(Object tag) {
        CompanyHttp.requestCompanyList(new CompanyListCallback(this), tag);
    }

    final void clearCompanySelection() {
        // Emptying the cache means a later failed request falls back to an empty list.
        ShareUtilUser.setString(LoginConfigDal.loadLoginConfig().getArchiveId() + "q1", "");

        EventBus.getDefault().post(new CompanyListUpdateEvent(new ArrayList<Company>(), false));
        // Subscribers get the empty list first (flag false), then the switch to user identity.
        EventBus.getDefault().post(new MainActivityEvent("", "", new Date(), 1, MainActivityEvent.MainActivityEventType.switchUserIdentity));
    }

    private void requestIdentityUpdate(List<OrganizationListModel.OrganizationListBean.InfoBean> infoList) {
        // Runs only when IndustryUtil.isYynApp() is true and there are at least two entries, the
        // first having identity type 0. It then posts the second entry's id as companyId. Errors
        // show as a toast through RequestErrorToastCallback.
        if (IndustryUtil.isYynApp() && infoList.size() >= 2) {
            int identityType = Integer.parseInt(infoList.get(0).getIdentityType());
            if (identityType != 0) {
                return;
            }
            RequestHelper requestHelper = new RequestHelper(AppContext.getConfig().getContext(), new RequestErrorToastCallback(this));
            JsonObject gson = new JsonObject();
            gson.addProperty("companyId", infoList.get(1).getId());
            requestHelper.httpPost(3, "正在加载...uncancel",
                    IDataManager.getIRequest("103046", 1, gson, null));
        }
    }
}
