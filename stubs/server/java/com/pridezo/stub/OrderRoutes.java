package com.pridezo.stub;

/**
 * The paths of the orders tab and home-service order screens.
 */
class OrderRoutes {

    static void register(final StubServer server) {
    }
}
