/*
 * Holds one lazily created request manager that builds API service proxies from a shared client
 * and runs string-returning Observables through a fixed chain. The chain optionally retries with
 * RetryPolicy, parses with ResponseParser into a RequestSubscriber, does the work on the IO
 * scheduler and delivers results on the main thread or on IO. Each resulting Subscription is
 * grouped under the callback that started it, so cancelRequest with that same callback object, or
 * cancelAll, unsubscribes it. The parser writes each response's code and message into the
 * subscriber it later delivers to, so every request builds its own parser and subscriber pair.
 */
package com.pridezo.common.network.callback;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.OkHttpClient;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;
import rx.schedulers.Schedulers;

import com.pridezo.common.network.api.ApiClient;
import com.pridezo.common.network.api.CommonApi;
import com.pridezo.common.network.api.MemberApi;
import com.pridezo.constants.ApiUrls;

/**
 * @desc 请求管理器(请求调用接口，请求调用配置)
 */

public final class RequestManager {
    /**
     * Written once under the class lock in getInstance and read without the lock on the fast path.
     */
    private static RequestManager instance;
    private ApiClient apiClient;
    /**
     * Keyed by the callback object through its equals and hashCode; each value gathers every
     * subscription started for that callback until it is cancelled.
     */
    private Map<Object, CompositeSubscription> subscriptions = new HashMap<>();

    private RequestManager() {
        apiClient = ApiClient.newInstance();
    }

    /**
     * 获得该类的实例
     *
     * @return
     */
    public static RequestManager getInstance() {
        // Double-checked locking: the unlocked read skips the lock once the manager exists, and
        // the second read inside the lock stops two threads that both saw null from each building
        // a manager.
        RequestManager inst = instance;
        if (inst == null) {
            synchronized (RequestManager.class) {
                inst = instance;
                if (inst == null) {
                    inst = new RequestManager();
                    instance = inst;
                }
            }
        }
        return inst;
    }

    public <T> T createService(String apiUrl, Class<T> serviceClass) {
        return apiClient.createService(apiUrl, serviceClass);
    }

    public CommonApi getCommonApi(){
        return createService(ApiUrls.apiBaseUrl, CommonApi.class);
    }

    public MemberApi getUserApi(){
        return createService(ApiUrls.baseUrl, MemberApi.class);
    }

    /**
     * 请求接口实体，回调接口，加上标识符，失败时重试，结果在主线程回调
     *
     * @param observable
     * @param tag
     * @param requestCallback
     */
    public void request(Observable<String> observable, final String tag, final RequestCallback requestCallback) {

        // A new subscriber per request, because the ResponseParser below stores this response's
        // code, message and data in it.
        final RequestSubscriber<String> subscriber = new RequestSubscriber<>(requestCallback, tag);

        // retryWhen sits before map, so it only sees errors from the source call; a
        // ResponseException thrown by the parser for a non-200 code goes straight to the
        // subscriber without a retry. subscribeOn runs the call and the parsing on IO, and
        // observeOn moves onNext and onError to the main thread.
        Subscription cancelable = observable
                .retryWhen(new RetryPolicy())
                .map(new ResponseParser(subscriber))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);

        trackSubscription(requestCallback, cancelable);

    }

    /**
     * 与request相同，但结果不在主线程回调
     */
    public void requestInBackground(Observable<String> observable, final String tag, final RequestCallback requestCallback) {

        final RequestSubscriber<String> subscriber = new RequestSubscriber<>(requestCallback, tag);

        // Same chain as request except observeOn(io), so the callback runs on an IO thread and
        // must not touch views.
        Subscription cancelable = observable
                .retryWhen(new RetryPolicy())
                .map(new ResponseParser(subscriber))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(subscriber);

        trackSubscription(requestCallback, cancelable);
    }


    /**
     * 简单请求，回调和标识符，不重试
     *
     * @param observable
     * @param tag
     * @param requestCallback
     */
    public void requestSimple(Observable<String> observable, final String tag, final RequestCallback requestCallback) {

        final RequestSubscriber<String> subscriber = new RequestSubscriber<String>(requestCallback, tag);

        // Without retryWhen the first network error reaches the subscriber and therefore the
        // callback's requestFail.
        Subscription cancelable = observable
                .map(new ResponseParser(subscriber))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);

        trackSubscription(requestCallback, cancelable);

    }

    public OkHttpClient getOkHttpClient(){
        return apiClient.getHttpClient();
    }

    /**
     * 按回调记录请求的订阅，便于取消
     *
     * @param requestCallback
     * @param cancelable
     */

    private void trackSubscription(RequestCallback requestCallback, Subscription cancelable) {
        // The group is created on the callback's first request; later requests from the same
        // callback join that existing group.
        CompositeSubscription compositeSubscription = subscriptions.get(requestCallback);
        if (compositeSubscription == null) {
            compositeSubscription = new CompositeSubscription();
            subscriptions.put(requestCallback, compositeSubscription);
        }
        compositeSubscription.add(cancelable);
    }

    /**
     * 上传文件
     */
    public static RequestBody createFilePart(String mediaType, File file) {
        return RequestBody.create(MediaType.parse("multipart/form-data"), file);
    }

    /**
     * Cancel the requests registered for the given callback.
     */
    public void cancelRequest(Object requestCallback) {
        if (subscriptions != null) {
            // remove both drops the group from the map and returns it, so a second call for the
            // same callback finds nothing and does nothing.
            CompositeSubscription subscription = subscriptions.remove(requestCallback);
            if (subscription != null) {
                subscription.unsubscribe();
            }
        }
    }

    /**
     * Cancel all requests.
     */
    public void cancelAll() {
        if (subscriptions != null) {
            // Every group is unsubscribed first, then the map is cleared so later requests start
            // fresh groups.
            for (Map.Entry<Object, CompositeSubscription> entry : subscriptions.entrySet()) {
                CompositeSubscription s = entry.getValue();
                s.unsubscribe();
            }

            subscriptions.clear();
        }
    }
}
