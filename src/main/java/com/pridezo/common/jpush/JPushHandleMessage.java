/*
 * Parses a custom push message into ReciverEntity and, for order messages only, posts an event on
 * the shared EventBus. Every other bizType, and a message that parses to null, is ignored.
 * ReciverEntity also describes the payload of notifications.
 */
package com.pridezo.common.jpush;

import android.content.Context;

import com.pridezo.common.utils.GsonUtils;
import com.pridezo.lib.eventbus.EventBus;
import com.pridezo.lib.eventbus.EventCenter;

/**
 * Custom push messages and the payload of push notifications.
 */
public class JPushHandleMessage {

    /**
     * A custom message carries the same payload as a notification; an order message (bizType 1)
     * tells the open order lists to refresh (event 4098).
     */
    public static void handleMessage(Context context, String title, String message) {
        // A null result from the parse is guarded just below, so a malformed or empty message does
        // nothing.
        ReciverEntity entity = GsonUtils.fromJson(message, ReciverEntity.class);
        if (entity != null && entity.getBizType() == 1) {
            EventBus.getDefault().post(new EventCenter<>(4098));
        }
    }

    /**
     * Payload: bizType 1 order, 2 web page, 3 coupon, 4 vendor; for orders, type tells the order
     * page to open.
     */
    public static class ReciverEntity {
        /**
         * There are no setters, so these fields hold only what the JSON parse filled in; absent
         * numbers stay 0 and absent strings stay null.
         */
        private int bizType;
        private int type;
        private String url;
        private String title;
        private String orderNo;
        private int orderSource;
        private String vendorId;
        private String order_id;

        public int getBizType() {
            return bizType;
        }

        public int getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public String getTitle() {
            return title;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public int getOrderSource() {
            return orderSource;
        }

        public String getVendorId() {
            return vendorId;
        }

        public String getOrder_id() {
            return order_id;
        }
    }
}
