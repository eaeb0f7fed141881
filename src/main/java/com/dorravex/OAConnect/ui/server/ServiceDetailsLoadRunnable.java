/*
 * Chooses which service detail to request: when the logged-in archive id differs from the
 * activity's archiveId and the activity is not isSelf, it loads activity.serviceId; otherwise it
 * loads the id saved under "serviceId" in the "sp_ad" preferences, an empty string if absent.
 */
package com.dorravex.OAConnect.ui.server;

import android.content.Context;
import android.content.SharedPreferences;

import app.data.dao.LoginConfigDal;

class ServiceDetailsLoadRunnable implements Runnable {
    final ServiceDetailsClickListener owner;

    ServiceDetailsLoadRunnable(ServiceDetailsClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (!LoginConfigDal.loadLoginConfig().getArchiveId().equals(owner.activity.archiveId) && !owner.activity.isSelf) {
            owner.activity.requestServiceDetail(owner.activity.serviceId);
        } else {
            SharedPreferences spAD = owner.activity.getSharedPreferences("sp_ad", Context.MODE_PRIVATE);
            String sid = spAD.getString("serviceId", "");
            owner.activity.requestServiceDetail(sid);
        }
    }
}
