/*
 * A Serializable holder for one read-only goods total count, with no setter.
 */
package com.pridezo.store.data.source.entity;

import java.io.Serializable;

public class ShoppingCartCountEntity implements Serializable {

    private int goodsTotal;

    public int getGoodsTotal() {
        return goodsTotal;
    }

}
