/*
 * Holds the app's custom permission name string as a constant.
 */
package com.pridezo.ui;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.pridezo.ui.permission.JPUSH_MESSAGE";
    }
}
