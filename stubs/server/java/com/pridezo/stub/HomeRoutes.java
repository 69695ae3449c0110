package com.pridezo.stub;

/**
 * The paths of the home tab, cities, activities and home search.
 */
class HomeRoutes {

    static void register(final StubServer server) {
    }
}
