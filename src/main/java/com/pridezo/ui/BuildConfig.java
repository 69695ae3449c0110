package com.pridezo.ui;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
