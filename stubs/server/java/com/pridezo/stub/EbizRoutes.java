package com.pridezo.stub;

/**
 * The paths of partner merchants: vendors, comments, scan to pay, bills, coupons and refunds.
 */
class EbizRoutes {

    static void register(final StubServer server) {
    }
}
