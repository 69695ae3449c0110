/*
 * Holds one EverBright bill's fields as strings and inherits the tick flag, so a list of bills can
 * be selected and serialized together with the user's choice.
 */
package com.pridezo.epay.data.source.entity;

import java.io.Serializable;

/**
 * One bill of the EverBright channel, as the polling query returns it: contract, customer, the
 * amount to pay, the account balance and the start date of the billing period. It is sent back
 * unchanged (with the amount entered) when the order is created.
 */
public class EverBrightPayEntity extends ThirdPartySuperEntity implements Serializable {

    private String contractNo;
    private String customerName;
    private String payAmount;
    private String balance;
    private String beginDate;

    public String getContractNo() {
        return contractNo;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getPayAmount() {
        return payAmount;
    }

    /**
     * The only setter here: the amount the user enters replaces the queried payAmount before the
     * entity is sent back.
     */
    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    public String getBalance() {
        return balance;
    }

    public String getBeginDate() {
        return beginDate;
    }
}
