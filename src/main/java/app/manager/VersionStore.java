/*
 * Reads and writes numeric versions by name through VersionDao. A name with no saved version reads
 * as 0, and saving builds a fresh Version_Model from the key and number.
 */
package app.manager;

import app.data.dao.VersionDao;

import com.dorravex.OAConnect.model.Version_Model;

/**
 * 版本信息存取
 */

public class VersionStore {

	public static long getVersionNumber(String key) {
		Version_Model modelResult = VersionDao.getInstance().getByName(key);
		if (modelResult != null) {
			return modelResult.getversion_number();
		} else {
			return 0L;
		}
	}

	public static void saveVersionNumber(String key, long version) {
		Version_Model versionModel = new Version_Model();
		versionModel.setversion_name(key);
		versionModel.setversion_number(version);
		VersionDao.getInstance().saveVersion(versionModel);
	}

}
