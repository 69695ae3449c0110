/*
 * Serializable read-only pair of an operator name and an integer flag, exposed only through
 * getters.
 */
package com.pridezo.epay.view.vo;

import java.io.Serializable;

public class PhoneTypeVo implements Serializable{

    private String operatorName;
    private int operatorFlag;

    public String getOperatorName() {
        return operatorName;
    }

    public int getOperatorFlag() {
        return operatorFlag;
    }
}
