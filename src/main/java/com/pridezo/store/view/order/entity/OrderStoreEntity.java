/*
 * Models one entry of the goods order list response: the OrderEntity base plus a nested DataBean
 * holding the parent order id and code, the status as both an int and display text, the payable
 * amount and the list of goods.
 */
package com.pridezo.store.view.order.entity;

import com.pridezo.store.view.vo.GoodsListBean;

import java.io.Serializable;
import java.util.List;

/**
 * ClassName:OrderStoreEntity
 * Description:商品订单列表接口返回
 * <p/>
 */
public class OrderStoreEntity extends OrderEntity implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private int commentFlag;//是否评价
        private String payableAmount;
        private String orderStatusStr;//订单状态文字描述
        private String parentOrderCode;
        private int orderStatus;//orderState,订单状态
        private int martParentOrderId;
        private List<GoodsListBean> goodsList;

        public int getCommentFlag() {
            return commentFlag;
        }

        public int getMartParentOrderId() {
            return martParentOrderId;
        }

        public String getParentOrderCode() {
            return parentOrderCode;
        }

        public int getOrderStatus() {
            return orderStatus;
        }

        public String getOrderStatusStr() {
            return orderStatusStr;
        }

        public String getPayableAmount() {
            return payableAmount;
        }

        /**
         * Returns the stored list itself, not a copy, so changes made through it alter this bean;
         * it is null when never set.
         */
        public List<GoodsListBean> getGoodsList() {
            return goodsList;
        }
    }
}
