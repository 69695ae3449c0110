/*
 * Provides one shared executor that posts its tasks to a main-looper Handler, so download
 * callbacks run on the main thread in the order they were submitted.
 */
package com.pridezo.common.download;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * Executors of the download: callbackExecutor runs the listener's callbacks on the main thread.
 */
public class AppExecutors {

    /**
     * Created eagerly when the class loads, so getInstance needs no locking.
     */
    private static final AppExecutors INSTANCE = new AppExecutors();

    private final Executor callbackExecutor = new Executor() {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            handler.post(command);
        }
    };

    public static AppExecutors getInstance() {
        return INSTANCE;
    }

    public Executor callbackExecutor() {
        return callbackExecutor;
    }
}
