/*
 * Read-only pair of a payment channel code and its display name, both strings with no setters.
 */
package com.pridezo.epay.data.source.entity;

/**
 * A payment channel the company accepts: its code ("UNIONPAY", "ALIPAY", "WECHAT") and the name
 * shown in the cashier.
 */
public class CompanyPaymentConfigEntity {

    private String code;
    private String name;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
