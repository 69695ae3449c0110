/*
 * Contract for handing log-report results, patch installs, restarts and failures back to a
 * handler.
 */
package com.pridezo.log.hotfix;

import java.io.File;

public interface PatchCallback<T> {
    void onResult(T t);

    void onPatchAvailable(T t, PatchCallback<T> callback);

    void installPatch(File patchFile, int version);

    void restart();

    void onFailure(Throwable e);
}
