/*
 * A Serializable, read-only view of a parent order. It holds the order code and status, consignee
 * and address, invoice and payment mode, money amounts as strings, time strings, a remaining-time
 * int, and a list of child orders. Each ChildOrderListBean carries its own status, store order id,
 * install time, and a list of GoodsListBean items. setGoodsList is the only setter in either
 * class.
 */
package com.pridezo.store.view.vo;

import java.io.Serializable;
import java.util.List;

public class StoreOrderEntity implements Serializable {

    private String parentOrderCode;
    private int orderStatus;
    private String orderStatusStr;
    private String orderMessage;
    private String consigneeName;
    private String consigneeMobile;
    private String recDetailAddr;
    private String invoiceTitle;
    private String invoiceContent;
    /**
     * paymentMode and orderStatus each have a separate String field beside them; nothing here
     * keeps a pair in agreement.
     */
    private int paymentMode;
    private String paymentModeStr;
    /**
     * Amounts are strings, so any sum or comparison must parse them first.
     */
    private String payableAmount;
    private String paidAmount;
    private String couponAmount;
    private String usedBalance;
    private String freight;
    private String orderCreateTime;
    /**
     * remainingTime is a plain int; this class has no unit or countdown logic for it.
     */
    private int remainingTime;

    private String orderPayTime;
    private String confirmRecGoodsTime;
    private int commentFlag;
    private List<ChildOrderListBean> childOrderList;




    public String getParentOrderCode() {
        return parentOrderCode;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public String getOrderStatusStr() {
        return orderStatusStr;
    }

    public String getOrderMessage() {
        return orderMessage;
    }

    public String getConsigneeName() {
        return consigneeName;
    }

    public String getConsigneeMobile() {
        return consigneeMobile;
    }

    public String getRecDetailAddr() {
        return recDetailAddr;
    }

    public String getInvoiceTitle() {
        return invoiceTitle;
    }

    public String getInvoiceContent() {
        return invoiceContent;
    }

    public int getPaymentMode() {
        return paymentMode;
    }

    public String getPaymentModeStr() {
        return paymentModeStr;
    }

    public String getPayableAmount() {
        return payableAmount;
    }

    public String getPaidAmount() {
        return paidAmount;
    }

    public String getCouponAmount() {
        return couponAmount;
    }

    public String getUsedBalance() {
        return usedBalance;
    }

    public String getFreight() {
        return freight;
    }

    public String getOrderCreateTime() {
        return orderCreateTime;
    }

    public int getRemainingTime() {
        return remainingTime;
    }

    public String getOrderPayTime() {
        return orderPayTime;
    }

    public String getConfirmRecGoodsTime() {
        return confirmRecGoodsTime;
    }

    public int getCommentFlag() {
        return commentFlag;
    }

    public List<ChildOrderListBean> getChildOrderList() {
        return childOrderList;
    }

    /**
     * A child order's status is held apart from the parent's orderStatus; each level is read on
     * its own.
     */
    public static class ChildOrderListBean implements Serializable {

        private int martOrderId;
        private int orderStatus;
        private String orderStatusStr;
        private String reservationInstallTime;
        private List<GoodsListBean> goodsList;

        public int getMartOrderId() {
            return martOrderId;
        }

        public String getReservationInstallTime() {
            return reservationInstallTime;
        }

        public int getOrderStatus() {
            return orderStatus;
        }

        public String getOrderStatusStr() {
            return orderStatusStr;
        }

        public List<GoodsListBean> getGoodsList() {
            return goodsList;
        }

        /**
         * Stores the given list reference as is, so later changes to that list show through
         * getGoodsList.
         */
        public void setGoodsList(List<GoodsListBean> goodsList) {
            this.goodsList = goodsList;
        }
    }
}
