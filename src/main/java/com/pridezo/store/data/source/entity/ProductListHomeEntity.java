/*
 * One page of goods from the list request: pageSize with the list of PageListBean rows. The outer
 * class has only getters, while rows can be changed through setters. Prices stay strings, while
 * goodsId and salesVolume are ints.
 */
package com.pridezo.store.data.source.entity;

import java.util.List;

/**
 * One page of the goods list: the goods and the page size.
 */
public class ProductListHomeEntity {

    private int pageSize;
    private List<PageListBean> pageList;

    public int getPageSize() {
        return pageSize;
    }

    public List<PageListBean> getPageList() {
        return pageList;
    }

    /**
     * Static, so a row needs no enclosing page instance to be created or kept.
     */
    public static class PageListBean {
        private int goodsId;
        private String goodsName;
        private String goodsMasterPicture;
        /**
         * Kept as text, so it must be parsed before any arithmetic.
         */
        private String materialPrice;
        private int salesVolume;

        public int getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(int goodsId) {
            this.goodsId = goodsId;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public String getGoodsMasterPicture() {
            return goodsMasterPicture;
        }

        public void setGoodsMasterPicture(String goodsMasterPicture) {
            this.goodsMasterPicture = goodsMasterPicture;
        }

        public String getMaterialPrice() {
            return materialPrice;
        }

        public void setMaterialPrice(String materialPrice) {
            this.materialPrice = materialPrice;
        }

        public int getSalesVolume() {
            return salesVolume;
        }

        public void setSalesVolume(int salesVolume) {
            this.salesVolume = salesVolume;
        }
    }
}
