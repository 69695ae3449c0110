/*
 * Base for bill rows that can be ticked: one Serializable flag, protected so that subclasses can
 * set it directly.
 */
package com.pridezo.epay.data.source.entity;

import java.io.Serializable;

/**
 * A bill row of a third-party (bank) channel that the user can tick for payment.
 */
public class ThirdPartySuperEntity implements Serializable {

    protected boolean isSelect;

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
