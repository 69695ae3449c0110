package com.pridezo.stub;

/**
 * The paths of login, registration, codes and passwords.
 */
class MemberRoutes {

    static void register(final StubServer server) {
    }
}
