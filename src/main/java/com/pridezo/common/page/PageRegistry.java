/*
 * Holds fixed page-name-to-index mappings and a tab list in static collections, filled by init.
 */
package com.pridezo.common.page;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PageRegistry {
    private static boolean initialized = false;

    public static Map<String, Integer> pageIndexes = new HashMap<>();
    public static List<String> tabList = new ArrayList<String>();

    private static void populate() {
        pageIndexes.put("homePage", 0);
        pageIndexes.put("storePage", 1);
        pageIndexes.put("orderPage", 2);
        pageIndexes.put("mainPage", 3);
        tabList.add("shoppingCart");
    }

    public static void init() {
        // The flag makes later calls no-ops, so the tab list never gets a duplicate entry.
        if (!initialized) {
            populate();
            initialized = true;
        }
    }
}
