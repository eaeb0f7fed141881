/*
 * Background task that deletes the cached organization record for CompanyHomeActivity's oid; it is
 * scheduled after a successful disband or quit.
 */
package com.dorravex.OAConnect.ui.company;

import app.cache.organize.OrganizeDao;

import com.solvotro.base.common.threadpool.manager.ThreadPoolManager;

class RemoveLocalOrganizeTask implements ThreadPoolManager.BackgroundTaskCallback {
    final CompanyHomeActivity home;

    RemoveLocalOrganizeTask(CompanyHomeActivity home) {
        this.home =home;
    }

    @Override
    public void onRun() {
        OrganizeDao.getInstance().deleteByOid(home.oid);
    }
}
