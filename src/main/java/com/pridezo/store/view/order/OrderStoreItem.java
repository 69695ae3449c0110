/*
 * Binds one mall order and its list of goods into a list row, and wires the actions for the
 * order's status. createView inflates the layout, caches its widgets in an OrderStoreHolder and
 * attaches a GoodsListAdapter to an inner ListView. bindData fills the adapter, resizes the
 * ListView to fit every good, and stores the ids and extras that click handlers read later. The
 * status decides the visible buttons and their handlers: pay, cancel, reservation, after-sales
 * call, evaluation or delete. Delete and cancel confirm in a dialog, call StoreApi with the parent
 * order id and, on success, post event 4098.
 */
package com.pridezo.store.view.order;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pridezo.common.network.callback.RequestCallback;
import com.pridezo.common.utils.ActivityLauncher;
import com.pridezo.common.utils.DensityUtils2;
import com.pridezo.common.utils.EcswDialog;
import com.pridezo.common.utils.ListUtils;
import com.pridezo.common.utils.LoadingDialog;
import com.pridezo.common.utils.PermissionUtils;
import com.pridezo.common.utils.SharedPreferencesHelper;
import com.pridezo.common.utils.ToastUtils;
import com.pridezo.common.utils.ViewListUtils;
import com.pridezo.lib.eventbus.EventBus;
import com.pridezo.lib.eventbus.EventCenter;
import com.pridezo.store.data.source.StoreApi;
import com.pridezo.store.view.AppraiseListActivity;
import com.pridezo.store.view.ReservationInstallationActivity;
import com.pridezo.store.view.StoreEvaluationActivity;
import com.pridezo.store.view.StoreOrderDetailActivity;
import com.pridezo.store.view.StorePayActivity;
import com.pridezo.store.view.adapter.GoodsListAdapter;
import com.pridezo.store.view.order.entity.OrderStoreEntity;
import com.pridezo.store.view.vo.GoodsListBean;
import com.pridezo.ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品样式
 */

public class OrderStoreItem implements OrderItemView<OrderStoreEntity> {

    private Context context;

    private View rootView = null;

    private OrderStoreHolder holder;

    /**
     * Created once in createView and kept for the life of this item; each bind hands it the new
     * goods list.
     */
    GoodsListAdapter goodsAdapter;

    /**
     * Sent by delete, cancel and pay. The evaluation click also uses it when the order has more
     * than one good.
     */
    private int parentOrderId;
    /**
     * Taken from the first good of the list. An empty list leaves the values from the previous
     * bind in place.
     */
    private String goodsId, standardId, martOrderId;
    private String parentOrderCode;
    /**
     * In status 5, zero shows delete, after-sales and evaluate; any other value shows only delete
     * and an after-sales button that is turned off.
     */
    private int commentFlag;

    /**
     * Shared by the goods-row click and the reservation button. bindData writes the goods id and
     * the parent order id into it on every bind with data.
     */
    private Bundle extras = new Bundle();

    /**
     * Replaced on each bind. The evaluation click reads it at tap time to choose between the
     * one-good screen and the many-goods screen.
     */
    List<GoodsListBean> goodsList = new ArrayList<>();

    @Override
    public OrderItemView newInstance() {
        return new OrderStoreItem();
    }

    @Override
    public View createView(Context context) {
        this.context = context;
        holder = new OrderStoreHolder();
        rootView = LayoutInflater.from(context)
                .inflate(R.layout.item_order_store, null);
        holder.goodsListView = (ListView) rootView.findViewById(R.id.lvItem);
        holder.title = (TextView) rootView.findViewById(R.id.tvOrderName);
        holder.status = (TextView) rootView.findViewById(R.id.tvState);
        holder.buttonLayout = (LinearLayout) rootView.findViewById(R.id.llStoreButton);
        holder.payButton = (TextView) rootView.findViewById(R.id.tvPay);
        holder.deleteButton = (TextView) rootView.findViewById(R.id.tvDelete);
        holder.cancelButton = (TextView) rootView.findViewById(R.id.tvCancel);
        holder.toPayButton = (TextView) rootView.findViewById(R.id.tvToPay);
        holder.divider = rootView.findViewById(R.id.vLineDown);
        goodsAdapter = new GoodsListAdapter(context);
        goodsAdapter.setHighlighted(false);
        holder.goodsListView.setAdapter(goodsAdapter);

        // The divider is drawn in a gray colour and is 0.7 dp high. Its pixel height also goes
        // into the divider total in adjustListHeight.
        holder.goodsListView.setDivider(context.getResources().getDrawable(R.color.gray4));
        holder.goodsListView.setDividerHeight(DensityUtils2.dp2px(context,0.7f));


        // Every goods row opens the same order detail with the shared extras, whichever position
        // is tapped.
        bindItemClick(holder.goodsListView);
        return rootView;
    }

    private void bindItemClick(ListView goodsListView) {
        goodsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ActivityLauncher.startActivityWithExtras(view.getContext(), StoreOrderDetailActivity.class, extras);

            }


        });
    }

    /**
     * 重新计算ListView的高度
     */
    public void adjustListHeight(ListView listView) {
        // Builds each row through the adapter, measures it with an unspecified size and sums the
        // heights, then adds one divider between each pair of rows. Example: three rows of 120 px
        // with 2 px dividers give 360 + 2 × 2 = 364 px.
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
            // Passing a null convertView makes the adapter build a new view for each row, used
            // only for measuring.
            View listItem = listAdapter.getView(i, null, listView);
            if (listItem != null) {
                if (listItem instanceof LinearLayout) {
                    listItem.measure(0, 0);
                    totalHeight += listItem.getMeasuredHeight();
                } else {
                    try {
                        listItem.measure(0, 0);
                        totalHeight += listItem.getMeasuredHeight();
                    } catch (NullPointerException e) {
                        continue;
                    }

                }
            }
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        int height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));//加分割线的高度
        // The ListView then gets a fixed height equal to the sum of all its rows and dividers, so
        // it can lay them all out at once.
        params.height = height;
        listView.setLayoutParams(params);
    }

    /**
     * With no data it clears the row. Otherwise it refreshes the goods, texts, ids, extras and
     * status buttons in that order.
     */
    @Override
    public void bindData(OrderStoreEntity entity) {
        OrderStoreEntity.DataBean orderData = entity.getData();
        if (orderData == null) {
            clearViews();
        } else {
            //显示title
            goodsList = orderData.getGoodsList();
            commentFlag = orderData.getCommentFlag();
            // The adapter must receive the goods before adjustListHeight runs, because the height
            // is measured from the adapter's rows. They replace the goods of the last bind.
            goodsAdapter.addListALL(goodsList);
            holder.goodsListView.setVisibility(View.VISIBLE);
            adjustListHeight(holder.goodsListView);
            // The title is fixed; only the status text and the payable amount come from the order.
            holder.title.setText("优品商城");
            holder.status.setText(orderData.getOrderStatusStr());
            holder.payButton.setText("¥" + orderData.getPayableAmount());
            // Only the first good's ids are kept. For an order with one good they identify the
            // good to evaluate.
            if (!ListUtils.isEmpty(orderData.getGoodsList()) && orderData.getGoodsList().size() > 0) {
                goodsId = String.valueOf(orderData.getGoodsList().get(0).getGoodsId());
                standardId = String.valueOf(orderData.getGoodsList().get(0).getStandardId());
                martOrderId = String.valueOf(orderData.getGoodsList().get(0).getMartOrderId());
            }
            parentOrderId = orderData.getMartParentOrderId();
            parentOrderCode = orderData.getParentOrderCode();
            extras.putString("com.pridezo.store_goods_id", goodsId);
            // The value stored under this key is parentOrderId as text.
            extras.putString("parentOrderCode", String.valueOf(parentOrderId));
            int orderStatus = orderData.getOrderStatus();
            // Turns the main button back on and hides delete first, because statuses 5, 9 and 10
            // change them and the row may be rebound with another status.
            ViewListUtils.setEnabled(context, holder.toPayButton, true);
            holder.deleteButton.setVisibility(View.INVISIBLE);
            // Statuses outside 0 to 10 keep the button state and listeners from the previous bind.
            switch (orderStatus) {
                case 0:
                    holder.buttonLayout.setVisibility(View.VISIBLE);
                    holder.divider.setVisibility(View.VISIBLE);
                    holder.cancelButton.setVisibility(View.VISIBLE);
                    holder.toPayButton.setVisibility(View.VISIBLE);
                    holder.cancelButton.setText("取消订单");
                    holder.toPayButton.setText("去支付");
                    bindCancelClick(holder.cancelButton);
                    bindPayClick(holder.toPayButton);
                    break;
                case 1:
                    holder.buttonLayout.setVisibility(View.VISIBLE);
                    holder.divider.setVisibility(View.VISIBLE);
                    holder.cancelButton.setVisibility(View.VISIBLE);
                    holder.toPayButton.setVisibility(View.VISIBLE);
                    holder.cancelButton.setText("取消订单");
                    holder.toPayButton.setText("预约安装");
                    // Statuses 1 to 3 share the cancel handler. Their main button opens the
                    // reservation screen, labelled either as a new booking or as a change to one.
                    bindReservationClick(holder.toPayButton);
                    bindCancelClick(holder.cancelButton);
                    break;
                case 2:
                case 3:
                    holder.buttonLayout.setVisibility(View.VISIBLE);
                    holder.divider.setVisibility(View.VISIBLE);
                    holder.cancelButton.setVisibility(View.VISIBLE);
                    holder.toPayButton.setVisibility(View.VISIBLE);
                    holder.cancelButton.setText("取消订单");
                    holder.toPayButton.setText("更改预约");
                    bindCancelClick(holder.cancelButton);
                    bindReservationClick(holder.toPayButton);
                    break;
                case 4:
                case 8:
                case 7:
                case 6:
                    // Statuses 4, 6, 7 and 8 hide the whole button row and the divider. Listeners
                    // from earlier binds stay attached but sit on hidden views.
                    holder.buttonLayout.setVisibility(View.GONE);
                    holder.divider.setVisibility(View.GONE);
                    break;
                case 5:
                    holder.buttonLayout.setVisibility(View.VISIBLE);
                    holder.divider.setVisibility(View.VISIBLE);
                    holder.cancelButton.setVisibility(View.VISIBLE);
                    holder.toPayButton.setVisibility(View.VISIBLE);
                    // With commentFlag 0 all three buttons show. Otherwise delete stays invisible,
                    // and its role moves to the cancel button, while the main button becomes
                    // after-sales.
                    holder.deleteButton.setVisibility((commentFlag == 0) ? View.VISIBLE : View.INVISIBLE);
                    if (commentFlag == 0) {
                        holder.deleteButton.setText("删除订单");
                        holder.cancelButton.setText("申请售后");
                        holder.toPayButton.setText("去评价");
                        bindDeleteClick(holder.deleteButton);
                        bindCallClick(holder.cancelButton);
                        bindAppraiseClick(holder.toPayButton);
                    } else {
                        holder.cancelButton.setText("删除订单");
                        holder.toPayButton.setText("申请售后");
                        bindDeleteClick(holder.cancelButton);
                        bindCallClick(holder.toPayButton);
                        ViewListUtils.setEnabled(context, holder.toPayButton, false);
                    }
                    break;
                case 9:
                case 10:
                    holder.buttonLayout.setVisibility(View.VISIBLE);
                    holder.divider.setVisibility(View.VISIBLE);
                    holder.cancelButton.setVisibility(View.INVISIBLE);
                    holder.toPayButton.setVisibility(View.VISIBLE);
                    holder.toPayButton.setText("删除订单");
                    bindDeleteClick(holder.toPayButton);
                    ViewListUtils.setEnabled(context, holder.toPayButton, false);
                    break;
            }

        }
    }

    /**
     * Also hides the goods list. A later bind with data makes it visible again.
     */
    public void clearViews() {
        holder.title.setText("");
        holder.status.setText("");
        holder.payButton.setText("");
        holder.deleteButton.setText("");
        holder.cancelButton.setText("");
        holder.toPayButton.setText("");
        holder.divider.setVisibility(View.GONE);
        holder.goodsListView.setVisibility(View.GONE);
        holder.buttonLayout.setVisibility(View.GONE);
        rootView.setOnClickListener(null);
    }

    /**
     * Shows the city hotline from shared preferences as the dialog text and dials it on the
     * right-hand button. Without CALL_PHONE permission it only requests the permission, so the
     * user must tap again once it is granted. The cast requires the button's context to be an
     * Activity.
     */
    private void bindCallClick(View cancelButton) {
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EcswDialog.showTwoButtonDialog(context, SharedPreferencesHelper.getInstance().getString("city_hotline"), "取消", "呼叫", new EcswDialog.Dialog2Listener() {
                    @Override
                    public void leftOnclick() {
                    }

                    @Override
                    public void rightOnclick() {
                        Intent intent = new Intent(
                                Intent.ACTION_CALL,
                                Uri.parse("tel:" + SharedPreferencesHelper.getInstance().getString("city_hotline")));
                        String[] permArrs = new String[]{Manifest.permission.CALL_PHONE};
                        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions((Activity) v.getContext(), permArrs, PermissionUtils.requestCode);
                        } else {
                            v.getContext().startActivity(intent);
                        }
                    }

                    @Override
                    public void dismiss() {

                    }
                });
            }
        });
    }

    private void bindAppraiseClick(View toPayButton) {
        toPayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty or null goods list makes the tap do nothing.
                if (!ListUtils.isEmpty(goodsList)) {
                    Bundle bundle = new Bundle();
                    if (goodsList.size() == 1) {
                        /*
                         If there’s only one SubOrder,enter in the evaluation screen,
                         if there’s multiple SubOrder enter in e-mall>Order Evaluation page
                          */
                        bundle.putString("com.pridezo.store_goods_id", String.valueOf(goodsId));
                        bundle.putString("com.pridezo.store_goods_stand", String.valueOf(standardId));
                        bundle.putString("martOrderId", String.valueOf(martOrderId));
                        ActivityLauncher.startActivityWithExtras(v.getContext(), StoreEvaluationActivity.class, bundle);
                    } else {
                        // An order with several goods opens the list of items to evaluate, keyed
                        // by the parent order id.
                        bundle.putString("martParentOrderId", String.valueOf(parentOrderId));
                        ActivityLauncher.startActivityWithExtras(v.getContext(), AppraiseListActivity.class, bundle);
                    }
                }
            }
        });
    }

    private void bindDeleteClick(View toPayButton) {
        toPayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EcswDialog.showTwoButtonDialog(context, "确认要删除订单吗?", "取消", "确认删除", new EcswDialog.Dialog2Listener() {
                    @Override
                    public void leftOnclick() {
                    }

                    @Override
                    public void rightOnclick() {
                        requestOrderOperation(1);
                    }

                    @Override
                    public void dismiss() {

                    }
                });
            }
        });
    }

    /**
     * Type 1 deletes the parent order and type 2 cancels it; any other value sends no request.
     */
    private void requestOrderOperation(final int type) {
        LoadingDialog.show(context, "请稍后...");
        RequestCallback requestCallback = new RequestCallback() {
            @Override
            public void requestSuccess(String tag, String result, String msg) {
                LoadingDialog.dismissCurrent();
                // Success posts event 4098 on the default bus and leaves this row unchanged;
                // failure shows the server message as a toast.
                EventBus.getDefault().post(new EventCenter<String>(4098));
            }

            @Override
            public void requestFail(String tag, String json, int code, String msg) {
                LoadingDialog.dismissCurrent();
                ToastUtils.showToastText(context, msg);
            }
        };
        if (type == 1) {
            StoreApi.deleteOrder(parentOrderId, requestCallback);
        } else if (type == 2) {
            StoreApi.cancelOrder(parentOrderId, requestCallback);
        }
    }

    private void bindCancelClick(View toPayButton) {
        toPayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EcswDialog.showTwoButtonDialog(context, "确认要取消订单吗?", "取消", "确认取消", new EcswDialog.Dialog2Listener() {
                    @Override
                    public void leftOnclick() {
                    }

                    @Override
                    public void rightOnclick() {
                        requestOrderOperation(2);
                    }

                    @Override
                    public void dismiss() {

                    }
                });

            }
        });
    }

    /**
     * Opens the store payment screen with only the parent order id as an int, not the shared
     * extras.
     */
    private void bindPayClick(View toPayButton) {
        toPayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("martParentOrderId", parentOrderId);
                ActivityLauncher.startActivityWithExtras(v.getContext(), StorePayActivity.class, bundle);
            }
        });
    }

    private void bindReservationClick(View toPayButton) {
        toPayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the shared extras, so the screen gets the goods id and parent order id from
                // the most recent bind.
                ActivityLauncher.startActivityWithExtras(v.getContext(), ReservationInstallationActivity.class, extras);
            }
        });
    }

    /**
     * Widget cache, filled once in createView and used by every bind and by clearViews.
     */
    static class OrderStoreHolder {
        TextView title;
        ListView goodsListView;
        TextView status;
        LinearLayout buttonLayout;
        TextView payButton;
        TextView deleteButton;
        TextView cancelButton;
        TextView toPayButton;
        View divider;
    }
}
