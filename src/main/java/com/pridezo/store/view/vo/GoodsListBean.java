/*
 * A Serializable, getter-only line item for one goods in an order: goods and standard ids and
 * names, order id, quantity and image URL, plus price and included service kept as strings.
 */
package com.pridezo.store.view.vo;

import java.io.Serializable;

public  class GoodsListBean implements Serializable {

    private int goodsId;
    private int martOrderId;
    private String goodsName;
    private int standardId;
    private String standardName;
    private String incService;
    /**
     * Price is a String, so any arithmetic must parse it first.
     */
    private String price;
    private int goodsNum;
    private String goodsUrl;


    public int getMartOrderId() {
        return martOrderId;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsUrl() {
        return goodsUrl;
    }

    public int getStandardId() {
        return standardId;
    }

    public String getStandardName() {
        return standardName;
    }

    public String getIncService() {
        return incService;
    }

    public String getPrice() {
        return price;
    }

    public int getGoodsNum() {
        return goodsNum;
    }
}
