/*
 * Task queued by OrganizeListFragment.loadOrganizations. It rereads all organizations from
 * OrganizeDao, sorts them, stores each title's lowercase pinyin as the full spell and rebuilds the
 * map from letter to first index. It then sends message 0 so RefreshHandler performs the adapter
 * update.
 */
package com.dorravex.OAConnect.ui.organize.fragment;

import com.dorravex.OAConnect.util.HanYuPinYinUtility;
import com.solvotro.base.common.threadpool.manager.ThreadPoolManager;
import app.cache.organize.OrganizeDao;

/**
 * load organization from database and send to UI fragment
 */
class LoadOrganizeTask implements ThreadPoolManager.BackgroundTaskCallback {

    final OrganizeListFragment fragment;

    LoadOrganizeTask(OrganizeListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRun() {
        // This replaces the list reference; the adapter keeps the old list until RefreshHandler
        // hands over the new one.
        fragment.organizations = OrganizeDao.getInstance().getAll3();
        fragment.letterPositions.clear();
        if (fragment.organizations.size() > 0) {
            fragment.sortByPinyin(fragment.organizations);
            for (int i = 0; i < fragment.organizations.size(); i++) {
                String currentStr = HanYuPinYinUtility.hanziToPinyin(fragment.organizations.get(i).getTitle()).toLowerCase();
                fragment.organizations.get(i).setFullSpell(currentStr);
                String pc = fragment.getAlpha(currentStr);
                String pcPre;
                if (i - 1 >= 0) {
                    pcPre = fragment.getAlpha(fragment.organizations.get(i - 1).getFullSpell());
                } else {
                    pcPre = " ";
                }
                // Only the first index of each letter is stored; for example, anhui, beijing,
                // baoding map A to 0 and B to 1 if getAlpha yields those letters.
                if (!pcPre.equals(pc)) {
                    fragment.letterPositions.put(pc, i);
                }
            }
        }
        fragment.handler.sendEmptyMessage(0);
    }
}
