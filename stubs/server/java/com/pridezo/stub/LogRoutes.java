package com.pridezo.stub;

/**
 * The paths of the log upload and hot-fix server.
 */
class LogRoutes {

    static void register(final StubServer server) {
    }
}
