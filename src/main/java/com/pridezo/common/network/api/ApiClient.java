/*
 * Builds one OkHttpClient per ApiClient and hands out Retrofit service proxies for a base URL and
 * interface. createService wires that shared client, the given converter factory and an RxJava 1
 * call adapter into a Retrofit, so interface methods return rx Observables. Each proxy is cached
 * under an MD5 key and reused on later calls.
 */
package com.pridezo.common.network.api;

import com.pridezo.common.network.converter.StringConverterFactory;
import com.pridezo.common.network.ssl.SslUtils;
import com.pridezo.common.utils.Md5Utils;
import com.pridezo.log.HeaderInterceptor;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

/**
 * 创建 Retrofit 实例的工具类
 */
public final class ApiClient {
    /**
     * Built once in the constructor and shared by every Retrofit that createService builds, so all
     * services share its timeouts, interceptor and connection pool.
     */
    private OkHttpClient httpClient;
    /**
     * 缓存创建出来的 Service，避免重复创建。
     * 1. key: baseUrl + 接口类名 + 转换器工厂类名 的 MD5
     * 2. value: 创建出来的 Service
     */
    private Map<String, Object> serviceCache = new ConcurrentHashMap<>(2);

    public ApiClient() {
        initHttpClient();
    }

    // ---------------- public function ----------------

    public static ApiClient newInstance() {
        return new ApiClient();
    }

    /**
     * 创建默认的 Retrofit service <br/>
     * T 为业务相关的 service 接口
     */
    public <T> T createService(String basUrl, Class<T> clazz) {
        // Uses StringConverterFactory, which matches the Observable<String> return type of the API
        // interfaces.
        return createService(basUrl, clazz, StringConverterFactory.getInstance());
    }

    /**
     * 采用自定义的 Converter.Factory 创建 Retrofit service <br/>
     * T 为业务相关的 service 接口
     */
    public <T> T createService(String baseUrl, Class<T> clazz, Converter.Factory converterFactory) {
        // Example: baseUrl B, interface com.x.FooApi and StringConverterFactory hash B +
        // "com.x.FooApi" + "StringConverterFactory". Only the factory's simple class name counts,
        // so another instance of the same factory class gets the already cached proxy.
        String cacheKey = Md5Utils.md5(baseUrl + clazz.getName() + converterFactory.getClass().getSimpleName());
        T value;
        if (!serviceCache.containsKey(cacheKey)) {
            Retrofit retrofit = new Retrofit.Builder()
                    .client(httpClient)
                    .addConverterFactory(converterFactory)
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .baseUrl(baseUrl)
                    .build();
            value = retrofit.create(clazz);
            serviceCache.put(cacheKey, value);
        } else {
            // The key embeds clazz.getName(), so the cached proxy was created for this same
            // interface.
            value = (T) serviceCache.get(cacheKey);
        }

        return value;
    }
    
    
    private void initHttpClient() {
        SslUtils.SslConfig sslConfig = SslUtils.createSslConfig(null, null, null);
        // Connect, read and write each get 30 * 1000 ms, i.e. 30 s.
        // retryOnConnectionFailure(false) makes OkHttp report connection failures to the caller
        // rather than retrying them.
        httpClient = new OkHttpClient.Builder()
                .connectTimeout(30 * 1000, TimeUnit.MILLISECONDS)
                .readTimeout(30 * 1000, TimeUnit.MILLISECONDS)
                .writeTimeout(30 * 1000, TimeUnit.MILLISECONDS)
                .addInterceptor(new HeaderInterceptor())
                .sslSocketFactory(sslConfig.socketFactory, sslConfig.trustManager)
                .retryOnConnectionFailure(false)
                .build();
    }

    public OkHttpClient getHttpClient() {
        if (httpClient == null) {
            initHttpClient();
        }
        return httpClient;
    }
}
