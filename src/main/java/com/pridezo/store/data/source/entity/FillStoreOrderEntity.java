/*
 * A read-only holder: there are only getters and no constructor arguments, so whatever fills it
 * must set the private fields directly. Amounts come as strings, so callers parse them before any
 * arithmetic, e.g. into the doubles of StoreOrderBean.
 */
package com.pridezo.store.data.source.entity;

import java.util.List;

/**
 * Order preview of the fill-order screen: amounts as strings, the stored address, the goods, the
 * invoice kinds, the usable coupons and the payment options.
 */
public class FillStoreOrderEntity {

    private String goodsAmount;
    private String distributionPrice;
    private String couponAmount;
    private String balance;
    private String couponId;
    private String companyId;
    /**
     * These objects and lists are null when not set, since nothing here initialises them.
     */
    private StoreAddressBean address;
    private List<GoodsListBean> goodsList;
    private List<InvoiceBean> invoiceBeenList;
    private List<StoreCouponBean> storeCouponBeenList;
    private List<PaymentListBean> paymentList;

    public String getGoodsAmount() {
        return goodsAmount;
    }

    public String getDistributionPrice() {
        return distributionPrice;
    }

    public String getCouponAmount() {
        return couponAmount;
    }

    public String getBalance() {
        return balance;
    }

    public String getCouponId() {
        return couponId;
    }

    public String getCompanyId() {
        return companyId;
    }

    public StoreAddressBean getAddress() {
        return address;
    }

    public List<GoodsListBean> getGoodsList() {
        return goodsList;
    }

    public List<InvoiceBean> getInvoiceBeenList() {
        return invoiceBeenList;
    }

    /**
     * Lower-case s in the getter name; callers must use it as spelled.
     */
    public List<StoreCouponBean> getstoreCouponBeenList() {
        return storeCouponBeenList;
    }

    public List<PaymentListBean> getPaymentList() {
        return paymentList;
    }
}
