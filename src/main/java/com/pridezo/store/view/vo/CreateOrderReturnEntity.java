/*
 * A Serializable result holding one read-only count, noReserveOrderCount, with no setter.
 */
package com.pridezo.store.view.vo;

import java.io.Serializable;

public class CreateOrderReturnEntity implements Serializable {

    private int noReserveOrderCount;

    public int getNoReserveOrderCount() {
        return noReserveOrderCount;
    }

}
