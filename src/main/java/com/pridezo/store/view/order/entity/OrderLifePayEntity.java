/*
 * Models one entry of the utility bill payment order list response: the OrderEntity base plus a
 * nested DataBean with the order identity, its status, the amounts paid by wallet, third party and
 * coupon, and the account holder details. The codes that drive behaviour, businessSubType,
 * orderStat, paidStat and channel, are ints and read as 0 when unset, while amounts and texts are
 * strings that read as null. DataBean has getters only.
 */
package com.pridezo.store.view.order.entity;

import java.io.Serializable;

/**
 * ClassName:OrderLifePayEntity
 * Description:生活缴费订单列表接口返回
 * <p/>
 */
public class OrderLifePayEntity extends OrderEntity implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private int orderId;//orderId,订单Id
        private String localOrderNo;//orderNo,订单号
        /**
         * Compared as an int against the codes listed on this line, so any other value, including
         * the unset 0, matches none of them.
         */
        private int businessSubType;// busiCode,业务代码（用于跳转支付路由）3210 - 燃气 3220 - 有线电视 3230 - 热力 3310 - 水费
        private int orderStat;//orderState,订单状态
        private String orderName;//orderName,订单名称
        private String orderStatusDesc;//orderStatusDesc,订单状态文字描述
        private String numDesc;//numDesc=null,表字段描述，为空时，前端不显示此条
        private String orderTime;//orderTime,下单时间
        private String companyCode;//companyCode,公司码，用于区分VIP用户
        private int paidStat;//ePaymentStatus ePaymentStatus,(1: 未支付,2: 已支付)
        private String walletMoney;//walletMoney,微家币抵扣金额
        private String thirdPaidMoney;//thirdPaidMoney,第三方支付金额
        private int couponId;//couponId,优惠券ID
        private String couponMoney;//couponMoney,优惠券金额
        private String userName;//userName,呼叫ID充话费需要用到
        private String userAddress;//userAddress,呼叫ID充话费需要用到
        private int channel;//channel,支付渠道：1 代表手机支付宝，2 代表微信
        /**
         * receiptCompanyName and serviceInfo carry no description; like the other strings they
         * come back null when never set.
         */
        private String receiptCompanyName;
        private String serviceInfo;

        public int getOrderId() {
            return orderId;
        }

        public String getLocalOrderNo() {
            return localOrderNo;
        }

        public int getBusinessSubType() {
            return businessSubType;
        }

        public int getOrderStat() {
            return orderStat;
        }

        public String getOrderName() {
            return orderName;
        }

        public String getOrderStatusDesc() {
            return orderStatusDesc;
        }

        public String getNumDesc() {
            return numDesc;
        }

        public String getOrderTime() {
            return orderTime;
        }

        public String getCompanyCode() {
            return companyCode;
        }

        /**
         * paidStat sits beside walletMoney, thirdPaidMoney and couponMoney, but nothing here
         * derives it from them or checks them against it.
         */
        public int getPaidStat() {
            return paidStat;
        }

        public int getCouponId() {
            return couponId;
        }

        public String getCouponMoney() {
            return couponMoney;
        }

        public String getWalletMoney() {
            return walletMoney;
        }

        public String getThirdPaidMoney() {
            return thirdPaidMoney;
        }

        public String getReceiptCompanyName() {
            return receiptCompanyName;
        }

        public String getUserName() {
            return userName;
        }

        public String getUserAddress() {
            return userAddress;
        }

        /**
         * Returns the raw channel code; turning it into a payment method is up to the caller.
         */
        public int getChannel() {
            return channel;
        }

        public String getServiceInfo() {
            return serviceInfo;
        }
    }
}
