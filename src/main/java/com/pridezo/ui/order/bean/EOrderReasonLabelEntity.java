/*
 * Pairs a reason id with its display text as a read-only Serializable bean that has only getters.
 */
package com.pridezo.ui.order.bean;

import java.io.Serializable;

public class EOrderReasonLabelEntity implements Serializable {

    private String reasonContent;
    private int reasonId;

    public String getReasonContent() {
        return reasonContent;
    }

    public int getReasonId() {
        return reasonId;
    }
}
