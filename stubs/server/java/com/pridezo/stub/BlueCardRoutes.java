package com.pridezo.stub;

/**
 * The paths of the Bluetooth gas card: binding, gas purchases and writing them.
 */
class BlueCardRoutes {

    static void register(final StubServer server) {
    }
}
