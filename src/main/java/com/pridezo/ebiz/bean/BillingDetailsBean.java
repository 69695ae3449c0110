/*
 * Holds one bill as read-only data: the vendor, bill number, money amounts, bonus figures, state,
 * times, flags and payment type. Nothing in the class assigns its fields, so each getter returns
 * whatever value the object was filled with, or null (0 for the state) if none was. Apart from
 * billState, every value is a String, including the amounts, so callers must parse them before
 * doing arithmetic.
 */
package com.pridezo.ebiz.bean;

import java.io.Serializable;

public class BillingDetailsBean implements Serializable {

    private String vendorId;
    private String vendorName;
    private String billNo;
    /**
     * The money and percentage fields from here through actualDeductAmount are text, not numbers,
     * and a missing value reads as null rather than zero.
     */
    private String billTotalMoney;
    private String returnPercent;
    private String gainedBonus;
    /**
     * The one int field; an unset state reads as 0, which callers cannot tell apart from a state
     * sent as 0.
     */
    private int billState;
    private String usedBonus;
    private String totalFee;
    private String createTime;
    private String payEndTime;
    private String hasComment;
    private String hongbaoSwitch;
    private String refundFlag;
    private String payTypeText;
    private String cancelTime;
    private String payType;
    private String actualBonusMoney;
    private String actualDeductAmount;
    //是否是新支付 0-否 1-是
    private String newPaymentFlag;
    //随机支付减免金额
    private String randomDiscount;

    public String getBillNo() {
        return billNo;
    }

    public String getVendorName() {
        return vendorName;
    }

    public String getBillTotalMoney() {
        return billTotalMoney;
    }

    public String getReturnPercent() {
        return returnPercent;
    }

    public String getGainedBonus() {
        return gainedBonus;
    }

    public int getBillState() {
        return billState;
    }

    public String getUsedBonus() {
        return usedBonus;
    }

    public String getTotalFee() {
        return totalFee;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getPayEndTime() {
        return payEndTime;
    }

    public String getHasComment() {
        return hasComment;
    }

    public String getHongbaoSwitch() {
        return hongbaoSwitch;
    }

    public String getRefundFlag() {
        return refundFlag;
    }

    public String getPayTypeText() {
        return payTypeText;
    }

    public String getCancelTime() {
        return cancelTime;
    }

    public String getPayType() {
        return payType;
    }

    public String getVendorId() {
        return vendorId;
    }

    public String getActualBonusMoney() {
        return actualBonusMoney;
    }

    public String getActualDeductAmount() {
        return actualDeductAmount;
    }

    public String getRandomDiscount() {
        return randomDiscount;
    }

    public String getNewPaymentFlag() {
        return newPaymentFlag;
    }
}
