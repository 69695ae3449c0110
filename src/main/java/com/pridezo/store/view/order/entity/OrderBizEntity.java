/*
 * Models one entry of the mall order list response: the OrderEntity base plus a nested DataBean
 * whose bill, vendor, state, money and flag values are all kept as strings. Only the outer data
 * field has a setter; DataBean has getters alone, so its fields are filled by code that writes
 * them directly rather than through setters.
 */
package com.pridezo.store.view.order.entity;

import java.io.Serializable;

/**
 * ClassName:OrderBizEntity
 * Description:商城新订单列表接口返回
 * <p/>
 */
public class OrderBizEntity extends OrderEntity implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Every field is a String, so flags such as refundFlag must be compared as text ("1", not 1),
     * and a missing value reads as null, not zero.
     */
    public static class DataBean implements Serializable {
        private String billNo;
        private String vendorId;
        private String hasCommented;
        private String billState;
        private String createTimeStr;
        private String vendorName;
        private String billTotalMoney;
        private String refundFlag;//0:不可退款，1：是可退款
        private String billStateText;
        private String hongbaoSwitch;//是否显示分享红包


        public String getBillNo() {
            return billNo;
        }

        public String getCreateTimeStr() {
            return createTimeStr;
        }

        public String getHasCommented() {
            return hasCommented;
        }

        public String getBillState() {
            return billState;
        }

        public String getRefundFlag() {
            return refundFlag;
        }

        public String getVendorId() {
            return vendorId;
        }

        public String getBillTotalMoney() {
            return billTotalMoney;
        }

        public String getVendorName() {
            return vendorName;
        }

        public String getBillStateText() {
            return billStateText;
        }

        public String getHongbaoSwitch() {
            return hongbaoSwitch;
        }
    }
}
