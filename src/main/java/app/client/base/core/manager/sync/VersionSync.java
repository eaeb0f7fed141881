/*
 * Reads and writes the sync version numbers held in VersionDao under the keys roomVersion,
 * userVersion and VersionLoginInitData. Each getter maps a stored "-1" to an empty string and
 * returns any other value unchanged.
 */
package app.client.base.core.manager.sync;

import app.data.dao.VersionDao;

import com.dorravex.OAConnect.util.StringUtil;
import com.google.gson.JsonObject;

public class VersionSync {
	private static VersionSync instance;

	public static VersionSync getInstance() {
		if (instance == null) {
			instance = new VersionSync();
		}
		return instance;
	}

	public String getRoomVersion() {
		String version = VersionDao.getInstance().getVersionNumber("roomVersion");
		if (version.equals("-1")) {
			version = "";
		}
		return version;
	}

	public String getUserVersion() {
		String version = VersionDao.getInstance().getVersionNumber("userVersion");
		if (version.equals("-1")) {
			version = "";
		}
		return version;
	}

	public String getLoginInitVersion() {
		String version = VersionDao.getInstance().getVersionNumber("VersionLoginInitData");
		if (version.equals("-1")) {
			version = "";
		}
		return version;
	}

	/**
	 * 批量保存版本号
	 * @param json
	 */
	public void saveVersions(JsonObject json) {
		// Each key is saved only if it is present and non-empty. For example, {"roomVersion": 42}
		// sets roomVersion to 42 and leaves the other two unchanged. The payload's dataVersion is
		// stored under VersionLoginInitData, which getLoginInitVersion reads. A non-numeric value
		// makes getAsLong throw, and nothing here catches it.
		if (json.has("dataVersion") && StringUtil.notEmpty(json.get("dataVersion"))) {
			long dataVersion = json.get("dataVersion").getAsLong();
			VersionDao.getInstance().saveVersionNumber("VersionLoginInitData", dataVersion);
		}

		if (json.has("roomVersion") && StringUtil.notEmpty(json.get("roomVersion"))) {
			long roomVersion = json.get("roomVersion").getAsLong();
			VersionDao.getInstance().saveVersionNumber("roomVersion", roomVersion);
		}
		if (json.has("userVersion") && StringUtil.notEmpty(json.get("userVersion"))) {
			long userVersion = json.get("userVersion").getAsLong();
			VersionDao.getInstance().saveVersionNumber("userVersion", userVersion);
		}
	}
}
