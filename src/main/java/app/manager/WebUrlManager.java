package app.manager;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the web page addresses the server hands out with the user info (such as the points page),
 * by name.
 */
public class WebUrlManager {
    private static WebUrlManager instance;
    private final Map<String, String> urls = new HashMap<>();

    public static synchronized WebUrlManager getInstance() {
        if (instance == null) {
            instance = new WebUrlManager();
        }
        return instance;
    }

    public synchronized void setUrl(String name, String url) {
        urls.put(name, url);
    }
}
