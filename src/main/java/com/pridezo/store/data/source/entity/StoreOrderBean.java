/*
 * Public mutable fields with no methods: the caller sets each one before sending. Amounts are
 * doubles, unlike the string amounts of FillStoreOrderEntity, so those strings must be converted
 * before they are stored here.
 */
package com.pridezo.store.data.source.entity;

/**
 * The order part of a new mall order: invoice, payment mode, remark, coupon, promoter and amounts.
 */
public class StoreOrderBean {

    public int invoiceType;
    public String invoiceTitle;
    public String invoiceContent;
    public String paymentMode;
    public String remark;
    public String couponId;
    public String extendEmpId;
    public int cityId;
    public double paidAmount;
    public double payableAmount;
    public double couponAmount;
    public double balance;
    public double distributionPrice;
    public String companyId;
}
