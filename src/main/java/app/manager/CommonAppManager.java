/*
 * Keeps a list of recently used apps for each organization. The current organization comes from a
 * preference keyed by the account's archive id, and its AppRecord is loaded through AppRecordDao.
 * recordUsage moves the used app to the front, saves the record and posts a RefreshCommonAppEvent.
 * getCommonApps reads the same record and trims it to a maximum count.
 */
package app.manager;

import android.content.Context;
import android.text.TextUtils;

import app.data.dao.AppRecordDao;
import app.data.dao.LoginConfigDal;

import com.dorravex.OAConnect.model.AppRecord;
import com.dorravex.OAConnect.model.FuncBean;
import com.dorravex.OAConnect.model.eventbus.domain.RefreshCommonAppEvent;
import com.dorravex.OAConnect.util.ShareUtilService;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 常用应用帮助类
 */

public class CommonAppManager {

	/**
	 * volatile so that the double-checked locking in getInstance hands out a fully constructed
	 * object.
	 */
	private volatile static CommonAppManager instance;

	private CommonAppManager() {
	}

	public static CommonAppManager getInstance() {
		if (instance == null) {
			synchronized (CommonAppManager.class) {
				if (instance == null) {
					instance = new CommonAppManager();
				}
			}
		}
		return instance;
	}

	/**
	 * A stored value of "0" means no organization is selected, so the archive id serves as the
	 * company id. Returns null when the DAO has no record.
	 */
	private AppRecord getCurrentRecord() {
		String currentCompany = ShareUtilService.getString(
				LoginConfigDal.loadLoginConfig().getArchiveId() + "selected_organizaiton_id", "0");
		String companyId;
		if (String.valueOf(0).equals(currentCompany)) {
			// 未选择组织时使用当前账号的档案ID
			companyId = LoginConfigDal.loadLoginConfig().getArchiveId();
		} else {
			companyId = currentCompany;
		}
		return AppRecordDao.getInstance().findByCompanyId(companyId);
	}

	public List<FuncBean> getCommonApps() {
		return getCommonApps(Integer.MAX_VALUE);
	}

	/**
	 * Removes entries from the end so the front (most recent) ones stay; for example, 7 apps with
	 * maxCount 4 removes indexes 6, 5 and 4. A negative maxCount removes every entry.
	 */
	public List<FuncBean> getCommonApps(int maxCount) {
		AppRecord record = getCurrentRecord();
		List<FuncBean> commonApps;
		if (record == null) {
			commonApps = new ArrayList<>(5);
		} else {
			commonApps = record.getServiceAppModels();
		}
		if (commonApps.size() > maxCount) {
			for (int i = commonApps.size() - 1; i >= maxCount; i--) {
				commonApps.remove(i);
			}
		}
		return commonApps;
	}

	// 记录最近使用的应用
	public void recordUsage(Context ctx, FuncBean funcBean) {
		// Returns without recording for null apps, logged-out users and apps with an empty
		// accountid, because accountid is the key used to find the existing entry.
		if (funcBean == null) {
			return;
		}
		if (!LoginManager.newInstance(ctx).isLoggedIn()) {
			return;
		}
		if (TextUtils.isEmpty(funcBean.accountid)) {
			return;
		}
		funcBean.lastUseTime = System.currentTimeMillis();
		AppRecord record = getCurrentRecord();
		List<FuncBean> serviceAppModels;
		if (record != null) {
			serviceAppModels = record.getServiceAppModels();
			FuncBean old = null;
			for (FuncBean model : serviceAppModels) {
				if (funcBean.accountid.equals(model.accountid)) {
					old = model;
					break;
				}
			}
			// If no entry matched, old is null and remove leaves the list unchanged; otherwise the
			// app ends up in the list once, at index 0.
			serviceAppModels.remove(old);
			serviceAppModels.add(0, funcBean);
		} else {
			record = new AppRecord();
			String currentCompany = ShareUtilService.getString(
					LoginConfigDal.loadLoginConfig().getArchiveId() + "selected_organizaiton_id", "0");
			if (String.valueOf(0).equals(currentCompany)) {
				// Type 0 is set when no organization is selected, and type 1 when the company id
				// comes from the selected organization.
				record.setType(0);
				record.setCompanyId(LoginConfigDal.loadLoginConfig().getArchiveId());
			} else {
				record.setType(1);
				record.setCompanyId(currentCompany);
			}
			serviceAppModels = new ArrayList<>(1);
			serviceAppModels.add(funcBean);
		}
		record.setServiceAppModels(serviceAppModels);
		AppRecordDao.getInstance().save(record);

		EventBus.getDefault().post(new RefreshCommonAppEvent());

	}

}
