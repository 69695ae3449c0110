/*
 * Implemented by TinkerClient, which keeps the last reported patch code between the two calls.
 */
package com.pridezo.tinker.util;

/**
 * The patch server's side of a hot fix: whether a patch applies to this build, and the report of
 * a patch about to be installed.
 */
public interface HotfixReporter {

    boolean checkPatch(int patchCode, int versionCode);

    void reportPatch(int versionCode, int patchCode, String md5);
}
