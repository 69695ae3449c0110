/*
 * Drives a goods detail screen that feeds one loaded goods record to two views, a product view and
 * a summary view, and turns a spec choice into an add-to-cart or buy-now action. start fetches the
 * detail; on success the entity is stored in goodsDetail, and both views get it along with the
 * spec at selectedSpecIndex. showSpecDialog opens a spec popup seeded with the current spec index
 * and quantity. Its confirm writes those two fields back, refreshes both views and may call
 * addToCart or buyNow, which both read that shared selection. Both actions check login first and
 * send nothing while goodsDetail has no specs.
 */
package com.pridezo.store.presenter;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.pridezo.common.network.callback.DefaultRequestCallback;
import com.pridezo.common.utils.EventTracker;
import com.pridezo.common.utils.GsonUtils;
import com.pridezo.store.contract.GoodsDetailContract;
import com.pridezo.store.data.source.StoreApi;
import com.pridezo.store.data.source.entity.GoodsDetailEntity;
import com.pridezo.store.view.FillOrderAndSubmitActivity;
import com.pridezo.store.view.popup.GoodsSpecPopup;
import com.pridezo.tinker.app.EcejApplicationLike;
import com.pridezo.ui.LoginActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodsDetailPresenter implements View.OnClickListener, GoodsDetailContract.GoodsDetailPresenter {

    private GoodsDetailContract.GoodsDetailView productView;
    /**
     * Receives the same detail and spec updates as productView; loading, toasts, the error state
     * and navigation go only through productView.
     */
    private GoodsDetailContract.GoodsDetailView summaryView;

    /**
     * Null until the first successful load; the spec dialog, add-to-cart and buy-now check it
     * before use.
     */
    private GoodsDetailEntity goodsDetail;

    private String goodsId;
    private String cityId;
    /**
     * Passed unchanged to the detail request; cart and purchase use the spec at selectedSpecIndex
     * instead.
     */
    private String goodsStandardId;

    /**
     * Index into goodsDetail's spec list, shared by both views, the popup and both purchase paths;
     * only the popup's confirm changes it, and a reload does not reset it.
     */
    private int selectedSpecIndex = 0;
    /**
     * Quantity last confirmed in the popup; it starts at 1, so buy-now has a count even if the
     * popup was never opened.
     */
    private int quantity = 1;

    public GoodsDetailPresenter(String goodsId, String cityId, String goodsStandardId, GoodsDetailContract.GoodsDetailView productView, GoodsDetailContract.GoodsDetailView summaryView) {
        this.goodsId = goodsId;
        this.cityId = cityId;
        this.goodsStandardId = goodsStandardId;
        this.productView = productView;
        this.summaryView = summaryView;
        // Both views hold this presenter, so one instance serves the product and summary parts of
        // the screen.
        productView.setPresenter(this);
        summaryView.setPresenter(this);
    }

    @Override
    public void start() {
        loadDetail();
    }

    @Override
    public void stop() {

    }

    @Override
    public void onClick(View v) {

    }

    public void loadDetail() {
        productView.showLoading("数据加载中，请稍候...");
        // goodsDetail is replaced only when parsing gives a non-null entity; a null parse just
        // hides the loading indicator and leaves the earlier state and views as they were.
        StoreApi.fetchGoodsDetail(goodsId, cityId, goodsStandardId, new DefaultRequestCallback() {
            @Override
            public void requestSuccess(String url, String data, String msg) {
                GoodsDetailEntity detailEntity = GsonUtils.fromJson(data, GoodsDetailEntity.class);
                productView.hideLoading();
                if (detailEntity != null) {
                    goodsDetail = detailEntity;
                    // The load error is hidden on success and shown on failure, in requestFail.
                    productView.setLoadError(false);
                    productView.showGoodsDetail(detailEntity);
                    summaryView.showGoodsDetail(detailEntity);
                    // Spec views update only when the list is non-empty, and the index kept from
                    // an earlier selection is reused as is for the new list.
                    if (goodsDetail.getGoodStandards() != null && !goodsDetail.getGoodStandards().isEmpty()) {
                        productView.updateStandard(goodsDetail.getGoodStandards().get(selectedSpecIndex), detailEntity);
                        summaryView.updateStandard(goodsDetail.getGoodStandards().get(selectedSpecIndex), detailEntity);
                    }
                }
            }

            @Override
            public void requestFail(String url, String data, int status, String msg) {
                productView.hideLoading();
                super.requestFail(url, data, status, msg);
                // An empty server message gives no toast, but the load-error state is set either
                // way.
                if(!TextUtils.isEmpty(msg)){
                    productView.showToast(msg);
                }
                productView.setLoadError(true);
            }
        });
    }

    @Override
    public void showSpecDialog(View v, Activity activity, final int type) {
        if (goodsDetail != null && goodsDetail.getGoodStandards() != null) {
            EventTracker.trackMallDetailsClick(activity, "选择商品规格");
            GoodsSpecPopup goodsSpecPopup = new GoodsSpecPopup(activity, type);
            goodsSpecPopup.setData(goodsDetail.getGoodStandards(), goodsDetail, selectedSpecIndex);
            goodsSpecPopup.setCount(quantity);
            goodsSpecPopup.setOnNormsConfirmListener(new GoodsSpecPopup.OnNormsConfirmListener() {
                @Override
                public void onConfirm(int normsPosition, int num, int operationType) {
                    // The selection is stored before any action runs, so addToCart and buyNow read
                    // the confirmed spec and count.
                    selectedSpecIndex = normsPosition;
                    quantity = num;

                    GoodsDetailEntity.GoodStandardsBean selected = goodsDetail.getGoodStandards().get(normsPosition);
                    productView.updateStandard(selected, goodsDetail);
                    summaryView.updateStandard(selected, goodsDetail);
                    // operationType 1 and 2 pick the action directly, and 0 falls back to the type
                    // the dialog was opened with; for example, type 1 with operationType 0 calls
                    // addToCart. Any other value only updates the views.
                    switch (operationType) {
                        case 0:
                            if (type == 1) {
                                addToCart();
                            } else if (type == 2) {
                                buyNow();
                            }
                            break;
                        case 1:
                            addToCart();
                            break;
                        case 2:
                            buyNow();
                            break;
                    }
                }
            });
            goodsSpecPopup.showAtLocation(v, Gravity.BOTTOM, 0, 0);
        }

    }

    /**
     * Adds quantity units of the selected spec; no login, a zero quantity, missing specs or zero
     * stock each stop it before any request.
     */
    public void addToCart() {
        if (ensureLoggedIn()) {
            if (quantity == 0) {
                productView.showToast("添加商品为0");
                return;
            }

            if (goodsDetail == null || goodsDetail.getGoodStandards() == null || goodsDetail.getGoodStandards().isEmpty()) {
                return;
            }
            // Only a stock of exactly 0 is refused here, so a stock below quantity is still sent;
            // buyNow, by contrast, compares stock with quantity.
            if (goodsDetail.getGoodStandards() != null && goodsDetail.getGoodStandards().get(selectedSpecIndex).getStock() == 0) {
                productView.showToast("库存为不足");
            } else {
                productView.showLoading("正在添加，请稍候...");
                StoreApi.addToCart(cityId, goodsDetail.getGoodStandards().get(selectedSpecIndex).getGoodStandardId() + "", String.valueOf(quantity), new DefaultRequestCallback() {
                    @Override
                    public void requestSuccess(String url, String data, String msg) {
                        productView.hideLoading();
                        try {
                            JSONObject object = new JSONObject(data);
                            // optInt gives 0 when goodsTotal is absent, so such a reply shows a
                            // cart count of 0; only a body that is not a JSON object reaches the
                            // failure toast.
                            int goodsNum = object.optInt("goodsTotal");
                            productView.showToast("添加购物车成功");
                            productView.showCartCount(goodsNum);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            productView.showToast("添加购物车失败");
                        }
                    }

                    @Override
                    public void requestFail(String url, String data, int status, String msg) {
                        productView.hideLoading();
                        super.requestFail(url, data, status, msg);
                        if (TextUtils.isEmpty(msg)) {
                            productView.showToast("添加购物车失败");
                        } else {
                            productView.showToast(msg);
                        }
                    }
                });
            }

        }
    }


    public void buyNow() {
        if (ensureLoggedIn()) {
            if (goodsDetail != null && goodsDetail.getGoodStandards() != null && !goodsDetail.getGoodStandards().isEmpty()) {
                GoodsDetailEntity.GoodStandardsBean selected = goodsDetail.getGoodStandards().get(selectedSpecIndex);// 选中规格
                // Refuses when stock is below quantity: stock 2 with quantity 3 shows the toast,
                // while stock 3 with quantity 3 goes on to the order screen.
                if (selected.getStock() < quantity) {
                    productView.showToast("当前商品库存不足");
                } else {
                    // The order screen receives the spec id, goods id and count as ints under
                    // these keys; the cart checkout path uses the same keys with -1 for the spec
                    // and goods ids.
                    Bundle bundle = new Bundle();
                    bundle.putInt("com.pridezo.store_goods_stand", selected.getGoodStandardId());
                    bundle.putInt("com.pridezo.store_goods_id", goodsDetail.getGoodsId());
                    bundle.putInt("com.pridezo.store_goods_num", quantity);
                    productView.readyGo(FillOrderAndSubmitActivity.class, bundle);
                }
            }
        }
    }

    @Override
    public boolean ensureLoggedIn() {
        if (!EcejApplicationLike.getInstance().isLogined()) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("isLoginSuccessThenFinish", true);
            productView.readyGo(LoginActivity.class, bundle);
            return false;
        }
        return true;
    }

}
