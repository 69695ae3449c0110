/*
 * Payment preview data for one bill: vendor and bill identity, available coupons, bonus balance
 * and percentage, whether a random reduction applies with its limits, and the resulting totals.
 * Every field is read through getters only; no member changes them. Amounts are doubles, except
 * maxAmount and reduceCoeff, which are text and need parsing before they are compared with
 * billTotalMoney or other amounts.
 */
package com.pridezo.ebiz.bean;

import java.io.Serializable;
import java.util.List;

public class ScanToPayV4Bean implements Serializable {

    /**
     * 商户id
     */
    private String vendorId;
    /**
     * 商户名称
     */
    private String vendorName;
    /**
     * 订单号
     */
    private String billNo;
    /**
     * 可用的优惠券信息
     */
    private List<CouponInfoBean> couponInfoList;
    /**
     * 整单时1-则代表允许,否则则是不允许
     */
    private int fullBonusFlag;
    /**
     * 红包比例
     */
    private double bonusPercent;
    /**
     * 红包余额
     */
    private double balance;
    /**
     * 付款类型，1-单品，2-整单
     */
    private String billPayType;
    /**
     * 是否可以使用随机减免
     */
    private boolean isReduce;
    /**
     * 最大金额(达到此金额时)
     */
    private String maxAmount;
    /**
     * 随机减免比例(低于maxAmount时)
     */
    private String reduceCoeff;

    /**
     * Unlike maxAmount, this limit is held as a double; nothing in the class relates the two.
     */
    private double   maxBillMoney;
    /**
     * 随机减免金额
     */
    private double randomDiscount;

    /**
     * 账单总金额
     */
    private double billTotalMoney;

    /**
     * 使用红包金额
     */
    private double usedBonus;

    /**
     * 优惠券实际抵扣支付金额
     */
    private double actualDeductAmount;

    /**
     * 优惠券实际抵扣红包金额
     */
    private double actualBonusMoney;

    /**
     * 获得红包金额
     */
    private double gainedBonus;

    /**
     * 最终商品费用
     */
    private double totalFee;

    public double getRandomDiscount() {
        return randomDiscount;
    }

    public boolean getIsReduce() {
        return isReduce;
    }

    public String getMaxAmount() {
        return maxAmount;
    }

    public String getReduceCoeff() {
        return reduceCoeff;
    }
    public double getMaxBillMoney() {
        return maxBillMoney;
    }

    /**
     * Compare against 1: per the field's note, only 1 allows whole-bill bonus use, and any other
     * value, including the default 0, does not.
     */
    public int getFullBonusFlag() {
        return fullBonusFlag;
    }

    public double getBalance() {
        return balance;
    }

    /**
     * Returned as text, so callers compare it with the string "1" or "2" rather than a number.
     */
    public String getBillPayType() {
        return billPayType;
    }

    public String getVendorId() {
        return vendorId;
    }

    public String getVendorName() {
        return vendorName;
    }

    public double getActualBonusMoney() {
        return actualBonusMoney;
    }

    public double getBonusPercent() {
        return bonusPercent;
    }

    public List<CouponInfoBean> getCouponInfoList() {
        return couponInfoList;
    }

    public String getBillNo() {
        return billNo;
    }

    public double getGainedBonus() {
        return gainedBonus;
    }

    public double getBillTotalMoney() {
        return billTotalMoney;
    }

    public double getTotalFee() {
        return totalFee;
    }


    public double getUsedBonus() {
        return usedBonus;
    }

    public double getActualDeductAmount() {
        return actualDeductAmount;
    }
}
