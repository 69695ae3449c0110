package com.pridezo.stub;

/**
 * The paths of home services: categories, booking, time slots and addresses.
 */
class EhomeRoutes {

    static void register(final StubServer server) {
    }
}
