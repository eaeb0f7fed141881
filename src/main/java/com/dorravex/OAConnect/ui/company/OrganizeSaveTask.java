/*
 * Copies the edited company info and id from CompanyDetailsActivity into an OrganizeModel, writes
 * it to the local organization cache, and then broadcasts a type 2 CompanyMsgEvent carrying that
 * info. CompanyHomeActivity listens for this event to redraw its header. The event is posted only
 * after update returns, so listeners see a cache that has already changed.
 */
package com.dorravex.OAConnect.ui.company;

import com.dorravex.OAConnect.model.eventbus.domain.CompanyMsgEvent;
import com.dorravex.OAConnect.model.organize.OrganizeModel;
import com.solvotro.base.common.threadpool.manager.ThreadPoolManager;

import app.cache.organize.OrganizeDao;

import de.greenrobot.event.EventBus;

import java.util.Date;

class OrganizeSaveTask implements ThreadPoolManager.BackgroundTaskCallback {
    final CompanyDetailsActivity activity;

    OrganizeSaveTask(CompanyDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRun() {
        OrganizeModel model = new OrganizeModel();
        model.setOid(activity.companyId);
        model.setTitle(activity.companyInfo.getTitle());
        model.setHeadIcon(activity.companyInfo.getHeadIcon());
        model.setIndustry(activity.companyInfo.getIndustry());
        model.setProvince(activity.companyInfo.getProvince());
        model.setCity(activity.companyInfo.getCity());
        model.setCountry(activity.companyInfo.getCountry());
        model.setAddress(activity.companyInfo.getAddress());
        model.setTel(activity.companyInfo.getTel());
        model.setSite(activity.companyInfo.getSite());
        model.setAdminJID(activity.companyInfo.getAdminJID());
        model.setAdminName(activity.companyInfo.getAdminName());
        model.setAdminPhone(activity.companyInfo.getAdminPhone());
        model.setAuth(activity.companyInfo.getAuth());
        // The boolean join flag is stored as the string "1" or "0".
        model.setIsJoin(activity.companyInfo.isIsJoin() ? "1" : "0");
        OrganizeDao.getInstance().update(model);
        EventBus.getDefault().post(new CompanyMsgEvent(activity.companyId, "", new Date(), 2, activity.companyInfo));
    }
}
