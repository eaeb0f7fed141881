/*
 * Process-wide string cache for settings, held in a Hashtable, in which an empty value means the
 * key is absent.
 */
package app.manager;

import com.dorravex.OAConnect.util.StringUtil;

import java.util.Hashtable;

/**
 * 系统配置缓存
 */
public class SettingsCache {
	private Hashtable<String, String> cache = new Hashtable<String, String>();
	private static SettingsCache instance = null;

	public synchronized static SettingsCache getInstance() {
		if (instance == null) {
			instance = new SettingsCache();
		}
		return instance;
	}

	public synchronized void putSetting(String key, String value) {
		if (StringUtil.empty(value)) {
			// An empty value, as judged by StringUtil.empty, removes the key, so a put with it
			// acts as a delete.
			cache.remove(key);
		}else{
			cache.put(key, value);
		}
	}

	/**
	 * Not synchronized on the instance, but Hashtable's own methods are synchronized. Absent keys
	 * come back as "", so callers cannot tell a missing setting from a removed one.
	 */
	public String getSetting(String key) {
		String value = cache.get(key);
		return value != null ? value : "";
	}

}
