/*
 * Presents a shopping cart list. It loads the cart for the city id saved in shared preferences,
 * fills the list adapter, and keeps the select-all box and the selected total in step with the
 * adapter's items. Selection state lives in the adapter's entities, and updateTotal, checkout and
 * deleteSelected each scan adapter.getList() for selected rows. Deletes go through a confirm
 * dialog that clears the whole cart, deletes one row by position, or deletes a chosen set of cart
 * ids; each success edits the adapter locally instead of reloading. Checkout passes the selected
 * cart ids as a list string to the order screen.
 */
package com.pridezo.store.presenter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.pridezo.common.network.callback.DefaultRequestCallback;
import com.pridezo.common.utils.EcswDialog;
import com.pridezo.common.utils.GsonUtils;
import com.pridezo.common.utils.SharedPreferencesHelper;
import com.pridezo.store.contract.CommonListContract;
import com.pridezo.store.data.source.StoreApi;
import com.pridezo.store.data.source.entity.ShoppingCartGoodsItemEntity;
import com.pridezo.store.view.FillOrderAndSubmitActivity;
import com.pridezo.store.view.adapter.ShoppingCartLvAdapter;
import com.pridezo.tinker.app.EcejApplicationLike;
import com.pridezo.ui.LoginActivity;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class ShoppingCartPresenter implements CommonListContract.CommonListPresenter {

    private CommonListContract.CommonListView view;

    private ShoppingCartLvAdapter adapter;

    private List<ShoppingCartGoodsItemEntity> goodsList;

    /**
     * Read once in the constructor and sent with every cart request.
     */
    private String cityId = "";

    public ShoppingCartPresenter(CommonListContract.CommonListView view, ShoppingCartLvAdapter adapter) {
        this.view = view;
        this.adapter = adapter;
        cityId = SharedPreferencesHelper.getInstance().getString("city_id");
    }

    @Override
    public void start() {
        // The keyboard listener is registered here and unregistered in stop, so the two calls must
        // stay paired.
        adapter.registerKeyboardListener();
        loadCart();
    }

    @Override
    public void stop() {
        adapter.unregisterKeyboardListener();
    }

    @Override
    public void loadCart() {
        view.showLoading("数据加载中，请稍候...");
        DefaultRequestCallback callback = new DefaultRequestCallback() {
            @Override
            public void requestSuccess(String url, String data, String msg) {
                view.hideLoading();
                List<ShoppingCartGoodsItemEntity> itemEntityList = GsonUtils.fromJsonWithType(data, new TypeToken<List<ShoppingCartGoodsItemEntity>>() {
                }.getType());
                // A null parse and an empty list both empty the adapter and hide the cart content;
                // only the non-null path ends the refresh.
                if (itemEntityList == null) {
                    adapter.clearList();
                    view.showCartContent(false);
                }
                if (itemEntityList != null) {
                    goodsList = itemEntityList;
                    if (goodsList.isEmpty()) {
                        adapter.clearList();
                        view.showCartContent(false);
                    } else {
                        adapter.clearList();
                        view.hideError();
                        view.showCartContent(true);
                        adapter.addListBottom(goodsList);
                    }
                    updateTotal();
                    // Select-all is reset to unchecked after every successful reload.
                    view.setSelectAllChecked(false);
                    if (view.isNormalMode()) {
                        updateTotal();
                    }
                    view.completeRefresh();
                }

            }

            @Override
            public void requestFail(String url, String data, int status, String msg) {
                view.hideLoading();
                view.completeRefresh();
                if(!TextUtils.isEmpty(msg)) {
                    view.showToast(msg);
                }
                // Failure ends the refresh and hides the cart content; an empty message gives no
                // toast.
                view.showCartContent(false);
            }
        };
        StoreApi.fetchCart(cityId, callback);
    }

    @Override
    public void deleteSelected() {
        // An empty list does nothing; if no row is selected, a toast asks for a selection.
        int size = adapter.getList().size();
        if (size != 0) {
            List<Integer> idList = new ArrayList<Integer>();
            List<ShoppingCartGoodsItemEntity> list = adapter.getList();
            List<ShoppingCartGoodsItemEntity> removeList = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                ShoppingCartGoodsItemEntity entity = list.get(i);
                if (entity.isSelect()) {
                    idList.add(entity.getMartShopCartId());
                    removeList.add(entity);
                }
            }
            if (removeList.size() == 0) {
                view.showToast("请选择商品!");
            } else {
                // If every row is selected, the whole cart is cleared with one call: 3 rows with 3
                // selected clears, while 3 rows with 2 selected deletes only those 2 ids.
                showDeleteConfirm(list.size() == removeList.size() ? true : false, idList, -1, removeList);
            }
        }
    }

    /**
     * Deletes the row at position through deleteGoods with no remove list, so success removes only
     * that adapter row.
     */
    public void deleteItem(int position) {
        List<Integer> idList = new ArrayList<Integer>();
        idList.add(adapter.getList().get(position).getMartShopCartId());
        deleteGoods(idList, position, null);
    }

    /**
     * position -1 means there is no single row and a null removeList means there is no batch.
     * idList is sent in its toString form, e.g. [12, 15].
     */
    private void deleteGoods(List<Integer> idList, final int position, final List<ShoppingCartGoodsItemEntity> removeList) {
        DefaultRequestCallback callback = new DefaultRequestCallback() {
            @Override
            public void requestSuccess(String url, String data, String msg) {
                if (position != -1) {
                    adapter.delete(position);
                }
                if (removeList != null) {
                    adapter.removeList(removeList);
                }
                // When the last row is gone the cart shows as empty; edit mode is left in either
                // case.
                if (adapter.getList().isEmpty()) {
                    view.showCartContent(false);
                }
                view.exitEditMode();
            }

            @Override
            public void requestFail(String url, String data, int status, String msg) {
                if (TextUtils.isEmpty(msg)) {
                    view.showToast("删除失败");
                } else {
                    view.showToast(msg);
                }
                super.requestFail(url, data, status, msg);
            }
        };
        StoreApi.deleteCartItems(cityId, idList.toString(), callback);
    }


    private void clearCart() {
        DefaultRequestCallback callback = new DefaultRequestCallback() {
            @Override
            public void requestSuccess(String url, String data, String msg) {
                adapter.clearList();
                view.exitEditMode();
                view.showCartContent(false);
            }

            @Override
            public void requestFail(String url, String data, int status, String msg) {
                if (TextUtils.isEmpty(msg)) {
                    view.showToast("删除失败");
                } else {
                    view.showToast(msg);
                }
                super.requestFail(url, data, status, msg);
            }
        };
        StoreApi.clearCart(cityId, callback);
    }

    @Override
    public void toggleSelectAll() {
        // For example, with two of three rows selected isAllSelected is false, so every row gets
        // selected and the box is checked.
        boolean isAllSelected = adapter.isAllSelected();
        adapter.selectAll(!isAllSelected);
        // The select-all icon is given the new all-selected state, which is the inverse of the
        // state read before the toggle.
        view.setSelectAllChecked(!isAllSelected);
        // The total is only refreshed in normal mode, not in edit mode.
        if (view.isNormalMode()) {
            updateTotal();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The total and the select-all box are recomputed from the adapter's current selection.
        if (this.view.isNormalMode()) {
            updateTotal();
        }
        boolean isAllSelected = adapter.isAllSelected();
        this.view.setSelectAllChecked(isAllSelected);
    }

    @Override
    public void updateTotal() {
        // Counts only rows that are selected, have non-zero retail inventory and have sale status
        // 1. Each adds goodsNum to the count and priceTotal times goodsNum to the price, with an
        // empty priceTotal read as 0; priceTotal 12.5 with goodsNum 2 adds 2 items and 25.0.
        int goodsCount = 0;
        double countPirce = 0.0;
        List<ShoppingCartGoodsItemEntity> tempList = adapter.getList();
        for (ShoppingCartGoodsItemEntity entity : tempList) {
            if (entity.isSelect() && entity.getRetailInventory() != 0 && entity.getSaleStatus() == 1) {
                goodsCount += entity.getGoodsNum();
                String total = TextUtils.isEmpty(entity.getPriceTotal()) ? "0" : entity.getPriceTotal();
                countPirce +=  Double.valueOf(total) * entity.getGoodsNum();//销售价
            }
        }

        // The price goes through the application's shared formatter before being shown.
        view.showTotal(EcejApplicationLike.TWO_PRICE_COUNT.format(countPirce), goodsCount);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, final View view, final int position, long l) {
        // Returns true to consume the long click; confirming then deletes only this row.
        showDeleteConfirm(false, null, position, null);
        return true;
    }

    private void showDeleteConfirm(final boolean clearAll, final List<Integer> idList, final int position, final List<ShoppingCartGoodsItemEntity> removeList) {
        // The view is cast to Context to host the dialog; only the right button does anything.
        EcswDialog.showTwoButtonDialog((Context) view, "确定删除选中的商品?", "取消", "确定", new EcswDialog.Dialog2Listener() {
            @Override
            public void leftOnclick() {

            }

            @Override
            public void rightOnclick() {
                if (clearAll) {
                    clearCart();
                } else {
                    if (position != -1) {
                        deleteItem(position);
                    } else {
                        deleteGoods(idList, position, removeList);
                    }
                }
            }

            @Override
            public void dismiss() {

            }
        });
    }

    @Override
    public void checkout() {
        // Without login the login screen opens and checkout stops.
        if (!checkLogin()) return;
        int size = adapter.getList().size();
        if (size != 0) {
            List<Integer> list = new ArrayList<Integer>();
            List<ShoppingCartGoodsItemEntity> tempList = adapter.getList();
            String goodsName;
            for (int i = 0; i < tempList.size(); i++) {
                ShoppingCartGoodsItemEntity entity = tempList.get(i);
                // Selected rows with zero inventory or a sale status other than 1 are skipped
                // silently.
                if (entity.isSelect() && entity.getRetailInventory() != 0 && entity.getSaleStatus() == 1) {
                    list.add(entity.getMartShopCartId());
                }
                // A selected row whose inventory is below its count, e.g. inventory 1 and count 2,
                // stops the whole checkout with a toast naming the goods.
                if (entity.isSelect() && entity.getRetailInventory() < entity.getGoodsNum()) {
                    goodsName = entity.getGoodsName();
                    view.showToast(goodsName + "：库存不足");
                    return;
                }
            }
            if (list.isEmpty()) {
                view.showToast("请选择商品");
            } else {
                Bundle bundle = new Bundle();
                // Cart ids travel as a list string such as [3, 7]; the spec and goods ids are set
                // to -1 here, while buyNow sends real ones.
                bundle.putString("com.pridezo.store_shoppingcart_listid", list.toString());
                bundle.putInt("com.pridezo.store_goods_stand", -1);
                bundle.putInt("com.pridezo.store_goods_id", -1);
                view.readyGo(FillOrderAndSubmitActivity.class, bundle);
            }
        }

    }

    /**
     * Same check as the goods detail login check: opens login with the finish-on-success flag and
     * returns false.
     */
    private boolean checkLogin() {
        if (!EcejApplicationLike.getInstance().isLogined()) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("isLoginSuccessThenFinish", true);
            this.view.readyGo(LoginActivity.class,bundle);
            return false;
        }
        return true;
    }
}
