package com.pridezo.stub;

/**
 * The paths of life payments: bill accounts, bills, the cashier and phone top-up.
 */
class EpayRoutes {

    static void register(final StubServer server) {
    }
}
