/*
 * Serializable, so a row can go into a Bundle; it holds only the business type.
 */
package com.pridezo.store.view.order.entity;

import java.io.Serializable;

/**
 * One row of the order lists; type is the business: 1 home service, 2 life pay, 3 merchant, 4 mall.
 */
public class OrderEntity implements Serializable {

    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
