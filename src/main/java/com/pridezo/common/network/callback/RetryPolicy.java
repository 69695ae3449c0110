/*
 * Decides, for retryWhen, whether a failed request is subscribed again. Connection and timeout
 * errors are retried after a growing delay, up to maxRetries times. Any other error, or one past
 * the limit, ends the stream with that error.
 */
package com.pridezo.common.network.callback;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import rx.Observable;
import rx.functions.Func1;
import rx.functions.Func2;

public class RetryPolicy implements Func1<Observable<? extends Throwable>, Observable<?>> {
    private int maxRetries = 3;
    private long initialDelayMs = 3000L;
    private long delayIncrementMs = 3000L;

    @Override
    public Observable<?> call(Observable<? extends Throwable> notification) {
        return createRetryObservable(notification);
    }

    public Observable<?> createRetryObservable(Observable<? extends Throwable> notification) {
        return notification
            .zipWith(Observable.range(1, maxRetries + 1), new Func2<Throwable, Integer, RetryAttempt>() {
                @Override
                public RetryAttempt call(Throwable throwable, Integer attempts) {
                    return new RetryAttempt(throwable, attempts);
                }
            })
            .flatMap(new Func1<RetryAttempt, Observable<?>>() {
                @Override
                public Observable<?> call(RetryAttempt retryAttempt) {

                    // Only these three types are retried; any other error returns
                    // Observable.error, which ends the retry with it.
                    if (retryAttempt.error instanceof ConnectException ||
                        retryAttempt.error instanceof SocketTimeoutException ||
                        retryAttempt.error instanceof TimeoutException
                        ) {

                    } else {
                        // no retry
                        return Observable.error(retryAttempt.error);
                    }

                    // The delay is initialDelayMs + (n-1) * delayIncrementMs: with 3000 and 3000,
                    // attempts 1, 2 and 3 wait 3 s, 6 s and 9 s, and the fourth error fails.
                    if (retryAttempt.attemptNumber < maxRetries + 1) {
                        return Observable.timer(initialDelayMs + (retryAttempt.attemptNumber - 1) * delayIncrementMs, TimeUnit.MILLISECONDS);
                    }

                    // no retry
                    return Observable.error(retryAttempt.error);
                }
            });
    }

    private class RetryAttempt {
        private Throwable error;
        private int attemptNumber;

        RetryAttempt(Throwable error, int attemptNumber) {
            this.attemptNumber = attemptNumber;
            this.error = error;
        }
    }
}
