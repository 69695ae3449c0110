/*
 * Read-only holder for the details shown before a card purchase is confirmed: user, address, card
 * number, city, gas limit and amount bounds. It is Serializable and has getters only; no method
 * here sets a field, so each stays null, 0 or 0.0 unless filled from outside.
 */
package com.pridezo.epay.view.vo;

import java.io.Serializable;

public class BlueCardConfirmInfoVo  implements Serializable {
    /**
     * userName
     */
    private String userName;

    /**
     * address
     */
    private String address;

    private String cardNumber;
    private int cityId;
    private int gasLimit;

    private String buyGasYear;//本年购气用户
    /**
     * Kept as text, while the amount bounds below are doubles, so comparing them needs parsing
     * first.
     */
    private String sapBanlance;//SAP余额
    private double feeUpLimit; //最大金额(元)
    private double feeDownLimit; //最小金额(元)
    private String companyCode; //公司编码 


    public int getCityId() {
        return cityId;
    }

    public double getFeeUpLimit() {
        return feeUpLimit;
    }

    public double getFeeDownLimit() {
        return feeDownLimit;
    }

    public int getGasLimit() {
        return gasLimit;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public String getUserName() {
        return userName;
    }

    public String getAddress() {
        return address;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public String getBuyGasYear() {
        return buyGasYear;
    }

    public String getSapBanlance() {
        return sapBanlance;
    }
}
