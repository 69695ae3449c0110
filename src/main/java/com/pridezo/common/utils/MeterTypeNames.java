/*
 * Maps integer codes from order data to Chinese display names for the meter or service type, the
 * order status and the payment status. Each method is a separate switch with no shared state.
 */
package com.pridezo.common.utils;

/**
 * 表类型
 *
 */

public class MeterTypeNames {

    /**
     * EBIZ维修表类型（0水费、2蓝牙表、3取暖费、4燃气普表、6燃气蓝牙智能卡、8电费、9999手机充值，其他为上门维修）
     */
    public static String getMeterTypeName(int num) {
        // For example, 0 gives the water-fee name and 8 the electricity name. Any code not listed,
        // such as 1, 5 or 7, falls to the default door-to-door repair name.
        String meterTypeName = "";
        switch (num) {
            case 0:
                meterTypeName = "水费";
                break;
            case 2:
                meterTypeName = "蓝牙表";
                break;
            case 3:
                meterTypeName = "取暖费";
                break;
            case 4:
                meterTypeName = "燃气普表";
                break;
            case 6:
                meterTypeName = "燃气蓝牙智能卡";
                break;
            case 8:
                meterTypeName = "电费";
                break;
            case 9999:
                meterTypeName = "手机充值";
                break;
            default:
                meterTypeName = "上门维修";
                break;
        }
        return meterTypeName;
    }

    /**
     * 获取订单状态
     * 1待付款；2已取消；3已完成；
     */
    public static String getOrderStatusName(int num) {
        // Codes other than 1, 2 and 3 have no case, so they return the empty string.
        String orderStatusName = "";
        switch (num) {
            case 1:
                orderStatusName = "待付款";
                break;
            case 2:
                orderStatusName = "已取消";
                break;
            case 3:
                orderStatusName = "已完成";
                break;

        }
        return orderStatusName;
    }

    /**
     * 获取支付状态
     * 0待付款,1已支付
     */
    public static String getPayStatusName(int num) {
        // Only 0 and 1 are mapped; any other code returns the empty string, unlike
        // getMeterTypeName, which has a default name.
        String payStatusName = "";
        switch (num) {
            case 0:
                payStatusName = "待付款";
                break;
            case 1:
                payStatusName = "已支付";
                break;

        }
        return payStatusName;
    }


}
