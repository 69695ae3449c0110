/*
 * load reads the JSON list from the preferences under KEY, add puts a keyword at the front and
 * writes the list back, clear empties it; every add is a full read, change and write of the stored
 * list.
 */
package com.pridezo.common.utils.storage;

import com.google.gson.reflect.TypeToken;
import com.pridezo.common.utils.GsonUtils;
import com.pridezo.common.utils.SharedPreferencesHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The mall's search keywords, newest first, at most 10, kept as JSON in the shared preferences.
 */
public class SearchHistory {

    private static final String KEY = "store_search_history";
    private static final int MAX = 10;

    /** Never null; an empty list when nothing is stored. */
    public static List<String> load() {
        List<String> list = GsonUtils.fromJsonWithType(SharedPreferencesHelper.getInstance().getString(KEY),
                new TypeToken<List<String>>() {
                }.getType());
        // Callers may change the returned list; nothing is saved until add writes.
        return list == null ? new ArrayList<String>() : list;
    }

    /** Moves the keyword to the front; an empty keyword is ignored. */
    public static void add(String keyword) {
        // Whitespace-only keywords are skipped too; others are kept untrimmed, so " a" and "a" are
        // two entries.
        if (keyword == null || keyword.trim().isEmpty()) {
            return;
        }
        List<String> list = load();
        // Removing an existing copy keeps keywords unique: [b, a, c] plus a gives [a, b, c].
        list.remove(keyword);
        list.add(0, keyword);
        // Drops from the end, the oldest; an eleventh keyword pushes out the last.
        while (list.size() > MAX) {
            list.remove(list.size() - 1);
        }
        SharedPreferencesHelper.getInstance().putString(KEY, GsonUtils.toJson(list));
    }

    public static void clear() {
        // Stores an empty string, not an empty JSON list.
        SharedPreferencesHelper.getInstance().putString(KEY, "");
    }
}
