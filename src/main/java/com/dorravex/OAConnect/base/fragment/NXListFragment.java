package com.dorravex.OAConnect.base.fragment;

import com.dorravex.OAConnect.ui.fragment.BaseNetworkFragment;

import java.util.Collections;
import java.util.List;


/**
 * Base of the letter-indexed list tabs (contacts, groups, organisations, public accounts): sorts
 * its items by their full pinyin, gives each its index letter, and may load its data only when
 * first shown (isDelayLoad).
 */
public abstract class NXListFragment<T> extends BaseNetworkFragment {

    /** Whether initData has run, so events may refresh the list. */
    protected boolean isLoaded;
    private boolean pendingLoad;

    /** The item's full pinyin, which orders the list and gives its index letter. */
    protected abstract String getModelFullSpell(T model);

    /** True to load the data only when the tab is first shown. */
    protected boolean isDelayLoad() {
        return false;
    }

    @Override
    public void initData() {
        if (isDelayLoad() && !isResumed()) {
            pendingLoad = true;
            return;
        }
        super.initData();
        isLoaded = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (pendingLoad) {
            pendingLoad = false;
            initData();
        }
    }

    /** Sorts by pinyin; items that do not start with a letter go last, under "#". */
    public void sortByPinyin(List<T> list) {
        Collections.sort(list, (a, b) -> {
            String alphaA = getAlpha(getModelFullSpell(a));
            String alphaB = getAlpha(getModelFullSpell(b));
            if (alphaA.equals("#") != alphaB.equals("#")) {
                return alphaA.equals("#") ? 1 : -1;
            }
            return String.valueOf(getModelFullSpell(a)).toLowerCase().compareTo(String.valueOf(getModelFullSpell(b)).toLowerCase());
        });
    }

    /** The index letter of a pinyin: its first letter in upper case, or "#". */
    public String getAlpha(String fullSpell) {
        if (fullSpell == null || fullSpell.trim().isEmpty()) {
            return "#";
        }
        char c = fullSpell.trim().charAt(0);
        if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
            return String.valueOf(Character.toUpperCase(c));
        }
        return "#";
    }

}
