package com.pridezo.stub;

/**
 * The paths of the mall: goods, cart, orders, payment and reviews.
 */
class StoreRoutes {

    static void register(final StubServer server) {
    }
}
