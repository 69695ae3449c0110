/*
 * A read-only holder for a list of goods comment entries. Each entry carries a goods id and name,
 * its standard id, a picture URL, the store order id and an int comment flag. Both classes are
 * Serializable and expose getters only, with no setters.
 */
package com.pridezo.store.view.vo;

import java.io.Serializable;
import java.util.List;

public class AppraiseListBean implements Serializable{


    private List<GoodsCommentListBean> goodsCommentList;

    public List<GoodsCommentListBean> getGoodsCommentList() {
        return goodsCommentList;
    }
    public static class GoodsCommentListBean implements Serializable{

        private int commentFlag;
        private int goodsId;
        private String goodsName;
        private int goodsStandardId;
        private String goodsPictureUrl;
        private int martOrderId;


        public int getMartOrderId() {
            return martOrderId;
        }

        public int getGoodsId() {
            return goodsId;
        }



        public String getGoodsName() {
            return goodsName;
        }

        public int getGoodsStandardId() {
            return goodsStandardId;
        }

        public String getGoodsPictureUrl() {
            return goodsPictureUrl;
        }

        public int getCommentFlag() {
            return commentFlag;
        }
    }
}
