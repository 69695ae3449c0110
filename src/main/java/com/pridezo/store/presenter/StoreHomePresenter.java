/*
 * Fetches the store home page for the city saved in shared preferences and hands the parsed
 * StoreHomeBean to the view, using a disk cache as fallback. A successful response is written to
 * DiskCache before rendering, and a failed request renders whatever was cached for that city
 * instead. Certain EventCenter codes and pull-to-refresh rerun the same fetch. loadCartCount
 * separately requests the cart total and shows it.
 */
package com.pridezo.store.presenter;

import android.content.Context;

import com.pridezo.common.network.api.ApiService;
import com.pridezo.common.network.callback.DefaultRequestCallback;
import com.pridezo.common.network.callback.RequestCallback;
import com.pridezo.common.network.callback.RequestManager;
import com.pridezo.common.network.callback.RequestParams;
import com.pridezo.common.utils.AppConfig;
import com.pridezo.common.utils.DiskCache;
import com.pridezo.common.utils.GsonUtils;
import com.pridezo.common.utils.SharedPreferencesHelper;
import com.pridezo.lib.eventbus.EventCenter;
import com.pridezo.store.contract.StoreHomeContract;
import com.pridezo.store.data.source.StoreApi;
import com.pridezo.store.data.source.entity.ShoppingCartCountEntity;
import com.pridezo.store.data.source.entity.StoreHomeBean;
import com.google.gson.reflect.TypeToken;

import rx.Observable;

public class StoreHomePresenter implements StoreHomeContract.Presenter {

    private final StoreHomeContract.StoreHomeView view;
    private DiskCache cache;
    private ApiService apiService;

    public StoreHomePresenter(StoreHomeContract.StoreHomeView view, Context context) {
        this.view = view;
        cache = DiskCache.getInstance(context);
        // One ApiService is built against AppConfig.baseUrl at construction and reused for every
        // home request.
        apiService = RequestManager.getInstance().createService(AppConfig.baseUrl,
                ApiService.class);
    }


    @Override
    public void start() {
        RequestParams params = new RequestParams();
        // Captured as final so both callbacks build their cache key from the same city as the
        // request, even if the stored city changes meanwhile.
        final String cityId = SharedPreferencesHelper.getInstance().getString("city_id");
        params.put("cityId", cityId);
        Observable<String> call = apiService.getHome(params.getParams());
        RequestManager.getInstance().request(call, "", new DefaultRequestCallback() {
            @Override
            public void requestSuccess(String tag, String result, String msg) {
                view.stopRefreshing();
                // The key is the city id plus "_store", so city 5 is stored under "5_store" and
                // each city keeps its own copy.
                cache.put(cityId + "_store", result);
                renderStoreHome(result);
            }

            @Override
            public void requestFail(String tag, String result, int invokeCode, String msg) {
                view.stopRefreshing();
                view.showToast(msg);
                // Falls back to the last successful response saved for this city.
                String content = cache.get(cityId + "_store");
                renderStoreHome(content);
            }
        });
    }

    private void renderStoreHome(String result) {
        StoreHomeBean bean = GsonUtils.fromJson(result, StoreHomeBean.class);
        // Whenever parsing yields null, an empty bean is shown instead, so showStoreHome never
        // receives null.
        if (bean == null) {
            bean = new StoreHomeBean();
        }
        view.showStoreHome(bean);
    }

    @Override
    public void stop() {

    }

    @Override
    public void handleEvent(EventCenter eventCenter) {
        int code = eventCenter.getEventCode();
        // these event codes trigger a reload of the store home
        switch (code) {
            case 21:
            case 22:
            case 4098:
            case 33:
                // Reuses start, so these events refetch, recache and rerender exactly as a
                // pull-to-refresh does.
                start();
                break;
        }
    }

    @Override
    public void loadCartCount() {
        StoreApi.fetchCartTotal(SharedPreferencesHelper.getInstance().getString("city_id"), new RequestCallback() {
            @Override
            public void requestSuccess(String tag, String result, String msg) {
                ShoppingCartCountEntity entity = (ShoppingCartCountEntity) GsonUtils.fromJsonWithType(result, new TypeToken<ShoppingCartCountEntity>() {
                }.getType());
                // A null parse result leaves both the stored count and the badge unchanged.
                if (entity != null) {
                    cartGoodsCount = entity.getGoodsTotal();
                    view.showCartCount(cartGoodsCount);
                }
            }

            @Override
            public void requestFail(String tag, String result, int invokeCode, String msg) {
                // A failed lookup resets the badge to zero rather than keeping the previous count.
                cartGoodsCount = 0;
                view.showCartCount(cartGoodsCount);
            }
        });
    }


    /**
     * Last cart count sent to the view; it is updated on success with a parsed entity and set to
     * zero on failure.
     */
    private int cartGoodsCount;

    @Override
    public void onRefresh() {
        start();
    }
}
