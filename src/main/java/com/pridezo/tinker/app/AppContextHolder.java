/*
 * Null until EcejApplicationLike.onCreate runs, and any code may overwrite it.
 */
package com.pridezo.tinker.app;

import android.content.Context;

/**
 * Holds the application context, set by EcejApplicationLike when the application is created.
 */
public class AppContextHolder {

    public static Context context;
}
