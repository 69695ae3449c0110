package com.pridezo.stub;

/**
 * The paths of the Mine tab: profile, wallet, coupons, messages, favourites, reports, invite, feedback.
 */
class MineRoutes {

    static void register(final StubServer server) {
    }
}
