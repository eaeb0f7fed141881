/*
 * Tracks a set of distinct strings through a lazily created shared instance, and adding a
 * duplicate has no effect. The set is static, so a second constructor call replaces it and forgets
 * earlier entries.
 */
package app.state.cache;

import java.util.HashSet;
import java.util.Set;

public class UniqueStringSet {

    static UniqueStringSet instance;

    public UniqueStringSet() {
        initSet();
    }

    public static UniqueStringSet getInstance() {
        if (null == instance) {
            instance = new UniqueStringSet();
        }
        return instance;
    }

    private static Set<String> set;

    private void initSet() {
        set = new HashSet<>();
    }

    public void add(String record) {
        if (null == set) {
            initSet();
        }
        set.add(record);
    }

    public void remove(String record) {
        if (null == set) {
            initSet();
        }
        set.remove(record);
    }

    public void clear() {
        if (null != set) {
            set.clear();
        }
    }

    /**
     * Returns false for an empty or never-created set without calling contains.
     */
    public boolean contains(String item) {
        if (null != set && set.size() > 0) {
            return set.contains(item);
        }
        return false;
    }
}
