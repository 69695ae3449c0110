/*
 * Holds one row of a butler order list as read-only data: every field is private and has only a
 * getter. No setter or constructor assigns the fields, so their values must be filled from outside
 * the class, and unset fields read as 0 or null. Money amounts are kept as text and status codes
 * as ints, and no getter converts or checks them.
 */
package com.pridezo.ui.order.bean;

import java.io.Serializable;

public class ButlerOrderListBean implements Serializable {
    private String companyCode;
    private int businessSubType;
    private int businessType;
    private int orderId;
    /**
     * Unset status codes read as 0, so a caller cannot tell a real 0 from a missing value.
     */
    private int paidStat;//支付状态
    private int orderStat;//订单状态
    /**
     * The time is a plain String, so any sorting or formatting by time needs parsing by the
     * caller.
     */
    private String orderTime;

    private String userAddress;
    private String userName;

    private String receiptCompanyName;//店铺名称

    private String numDesc;
    private String orderName;

    private int couponId;
    private int channel; //渠道
    /**
     * Money is stored as Strings, so arithmetic needs parsing by the caller, and a missing amount
     * reads as null rather than zero.
     */
    private String couponMoney;
    private String originalPrice;
    private String thirdPaidMoney;

    /**
     * The status text is stored apart from orderStat, and nothing here keeps the two in step.
     */
    private String orderStatusDesc;
    private String yearMonthKey;
    private String localOrderNo;
    private String walletMoney;
        
    public String getThirdPaidMoney() {
        return thirdPaidMoney;
    }
    
    public int getChannel() {
        return channel;
    }
    
    public String getOriginalPrice() {
        return originalPrice;
    }
    
    public int getBusinessSubType() {
        return businessSubType;
    }
    
    public int getCouponId() {
        return couponId;
    }
    
    public int getOrderId() {
        return orderId;
    }
    
    public int getPaidStat() {
        return paidStat;
    }
    
    public String getCompanyCode() {
        return companyCode;
    }
    
    public String getCouponMoney() {
        return couponMoney;
    }
    
    public String getWalletMoney() {
        return walletMoney;
    }
    
    public int getOrderStat() {
        return orderStat;
    }
    
    public int getBusinessType() {
        return businessType;
    }
    
    public String getLocalOrderNo() {
        return localOrderNo;
    }
    
    public String getNumDesc() {
        return numDesc;
    }
    
    public String getOrderName() {
        return orderName;
    }
    
    public String getOrderStatusDesc() {
        return orderStatusDesc;
    }
    
    public String getOrderTime() {
        return orderTime;
    }
    
    public String getYearMonthKey() {
        return yearMonthKey;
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
}
