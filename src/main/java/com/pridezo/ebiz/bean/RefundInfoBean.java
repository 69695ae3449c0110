package com.pridezo.ebiz.bean;

import java.io.Serializable;

/**
 * Refund breakdown; the amounts are strings, and payType is an int that defaults to 0 when
 * missing.
 */
public class RefundInfoBean implements Serializable {

    public String refundBillNo;//退款单号 string
    public String totalRefund;//总退款金额 string
    public String actualRefund;//实际支付现金退回金额 string
    public String discountRefund;//优惠券抵扣退回金额 string
    public String deductBonus;//钱包抵扣退回金额 string
    public String refundBonus;//退回的钱包金额 string
    public String refundTime;//退款时间 string
    public int payType;//支付方式

}
