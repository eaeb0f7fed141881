package com.dorravex.OAConnect.ui.main.nav;

import com.dorravex.OAConnect.util.ShareUtilMain;
import com.solvotro.yangyiniu.R;

/**
 * Caches the selected tab id via {@link ShareUtilMain}.
 * The default tab is {@link R.id#rl4}.
 */
public class TabSelectionCache {

    private static TabSelectionCache instance;

    /**
     * Created lazily on the first call and reused after that.
     */
    public static TabSelectionCache getInstance() {
        if (instance == null) {
            instance = new TabSelectionCache();
        }
        return instance;
    }

    /**
     * @return Persisted tab id, or {@link R.id#rl4} if none stored
     */
    public int getSelectedTabId() {
        // Falls back to R.id.rl4 when nothing is stored under this key.
        return ShareUtilMain.getInt("a9", R.id.rl4);
    }

    /**
     * Uses the same key that getSelectedTabId reads.
     */
    public void setSelectedTabId(final int tabId) {
        ShareUtilMain.setInt("a9", tabId);
    }
}
