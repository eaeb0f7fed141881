/*
 * Persists HTTP cookies as one encrypted preference string and rebuilds okhttp Cookie objects from
 * it. setCookies joins each cookie as name=value=domain, separated by commas. getCookies splits
 * that string and returns each pair three times: once with its stored domain and once under each
 * of two fixed domains. loadCookie, getCookies and setCookies share one lock.
 */
package app.manager;

import com.dorravex.OAConnect.util.ShareUtilUser;
import com.dorravex.OAConnect.util.StringUtil;
import com.dorravex.System.Encrypt.Encrypt;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;

public class CookieStore {
	static CookieStore instance;
	/**
	 * Empty array used only as a monitor; getCookies calls loadCookie while holding it, which
	 * works because Java monitors are reentrant.
	 */
	static final byte[] lock = new byte[0];

	private void saveCookie(String cookie) {
		// An empty string is stored unencrypted, so loadCookie skips decryption for it.
		ShareUtilUser.setString("User_Cookie", !cookie.equals("") ? Encrypt.encrypt(cookie) : cookie);
	}

	public static CookieStore getInstance() {
		if (instance == null) {
			instance = new CookieStore();
		}
		return instance;
	}

	public String loadCookie() {
		synchronized (lock) {
			String cookie = ShareUtilUser.getString("User_Cookie", "");
			cookie = !cookie.equals("") ? Encrypt.decrypt(cookie) : cookie;
			if (StringUtil.empty(cookie)) {
				cookie = "";
			}
			return cookie;
		}
	}

	public List<Cookie> getCookies() {
		synchronized (lock) {
			String cookie = loadCookie();
			List<Cookie> list = new ArrayList<Cookie>();
			if (cookie != null && !cookie.equals("")) {
				String pairs[] = cookie.split(",");
				for (String item : pairs) {
					// A stored pair such as "sid=abc=.host" splits into [sid, abc, .host], and the
					// leading dot is then stripped from the domain.
					String kv[] = item.split("=");
					Cookie.Builder builder = new Cookie.Builder();
					String domain = "";
					try {
						domain = kv[2];
						if (domain.startsWith(".")) {
							domain = domain.substring(1);
						}
					} catch (Exception ex) {
						ex.printStackTrace();
						String u_url = domain;
						String joined = "";
						for (String url : u_url.split(".")) {
							if (StringUtil.notEmpty(url)) {
								if (StringUtil.notEmpty(joined)) {
									joined += ".";
								}
								joined += url;
							}
						}
					}
					list.add(builder.name(kv[0]).value(kv[1]).domain(domain).build());
				}
				for (String item : pairs) {
					String kv[] = item.split("=");
					Cookie.Builder builder = new Cookie.Builder();
					list.add(builder.name(kv[0]).value(kv[1]).domain("service.example").build());
				}
				for (String item : pairs) {
					String kv[] = item.split("=");
					Cookie.Builder builder = new Cookie.Builder();
					list.add(builder.name(kv[0]).value(kv[1]).domain("service-alt.example").build());
				}
			}
			return list;
		}
	}

	public void setCookies(List<Cookie> cookies) {
		synchronized (lock) {
			// A null or empty list leaves the stored string as it is instead of clearing it.
			if (cookies != null && cookies.size() > 0) {
				String cookie = "";
				for (int i = 0; i < cookies.size(); i++) {
					String value = cookies.get(i).value();
					if (cookie.length() > 0) {
						cookie += ",";
					}
					cookie += cookies.get(i).name() + "=" + value + "=" + cookies.get(i).domain();
				}
				saveCookie(cookie);
			}
		}
	}

	public void clearCookies() {
		ShareUtilUser.remove("User_Cookie");
	}
}
