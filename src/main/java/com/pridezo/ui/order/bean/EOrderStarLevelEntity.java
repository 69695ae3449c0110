/*
 * Describes one star level as a coupon flag, a description text and the labels offered for that
 * level. Each label is an id with its text, held in a nested Serializable bean.
 */
package com.pridezo.ui.order.bean;

import java.io.Serializable;
import java.util.List;

public class EOrderStarLevelEntity implements Serializable {
    private int couponFlag; //优惠券领取状态
    private String starDesc;//星级描述语
    private List<StarLabelListBean> starLabelList;//星级标签

    public int getCouponFlag() {
        return couponFlag;
    }

    public String getStarDesc() {
        return starDesc;
    }

    public List<StarLabelListBean> getStarLabelList() {
        return starLabelList;
    }

    /**
     * Being static, a label bean can exist without an outer instance.
     */
    public static class StarLabelListBean implements Serializable {
        private String starLabelContent;
        private int starLabelId;

        public String getStarLabelContent() {
            return starLabelContent;
        }

        public int getStarLabelId() {
            return starLabelId;
        }
    }
}
