/*
 * Models one entry of the home-service work order list response: the OrderEntity base plus a
 * nested DataBean describing the booking, the assigned worker, the address and how the payment was
 * split. Amounts stay strings as received while ids, statuses and types are ints, so an absent
 * numeric value reads as 0 rather than null. DataBean offers getters only; its fields are set by
 * code that writes them directly.
 */
package com.pridezo.store.view.order.entity;

import java.io.Serializable;

public class OrderEHomeEntity extends OrderEntity implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private String headImage;
        private String mobileNo;//mobileNo
        private String detailAddress;//detailAddress
        private String empName;//empName
        private String originalPrice;//originalPrice,工单金额
        /**
         * The two booking-time fields end in F, but their getters getBookStartTime and
         * getBookEndTime drop that suffix, so renaming a field does not rename what callers use,
         * and the reverse.
         */
        private String bookStartTimeF;//bookStartTime
        private String bookEndTimeF;//bookEndTime
        private String companyCode;//companyCode,
        private String orderStatusInfo;//orderStatusInfo,前端显示状态

        /**
         * Kept as an int while the other payment values are strings; the unset default of 0
         * matches neither of the listed states.
         */
        private int paidStat;//ePaymentStatus 1 未支付，2 已支付
        private String paidMoney;//paidMoney,已付金额

        private String walletMoney;//walletMoney,微家币抵扣金额
        private String thirdPaidMoney;//thirdPaidMoney,第三方支付金额
        private int couponId;//couponId,优惠券ID
        private String couponMoney;//couponMoney,优惠券金额
        private int businessSubType;//businessSubType,业务类型
        private int workOrderId;//workOrderId,工单ID
        private String workOrderNo;//workOrderNo,工单编号
        private String serviceClassAlias;//serviceClassAlias,项目名称用于前端显示
        /**
         * Numeric status held apart from the display text in orderStatusInfo; nothing in this
         * class keeps the two in step.
         */
        private int orderStatus;
        private String district;
        private String community;

        public String getPaidMoney() {
            return paidMoney;
        }

        public int getBusinessSubType() {
            return businessSubType;
        }

        public String getWalletMoney() {
            return walletMoney;
        }

        public String getThirdPaidMoney() {
            return thirdPaidMoney;
        }

        public String getCompanyCode() {
            return companyCode;
        }

        public String getCouponMoney() {
            return couponMoney;
        }

        public String getOriginalPrice() {
            return originalPrice;
        }

        public String getHeadImage() {
            return headImage;
        }

        public String getMobileNo() {
            return mobileNo;
        }

        public String getEmpName() {
            return empName;
        }

        public String getOrderStatusInfo() {
            return orderStatusInfo;
        }

        public String getWorkOrderNo() {
            return workOrderNo;
        }

        public String getServiceClassAlias() {
            return serviceClassAlias;
        }

        public int getWorkOrderId() {
            return workOrderId;
        }

        public int getPaidStat() {
            return paidStat;
        }

        public int getCouponId() {
            return couponId;
        }

        public int getOrderStatus() {
            return orderStatus;
        }

        public String getBookStartTime() {
            return bookStartTimeF;
        }

        public String getBookEndTime() {
            return bookEndTimeF;
        }

        public String getDistrict() {
            return district;
        }

        public String getCommunity() {
            return community;
        }

        public String getDetailAddress() {
            return detailAddress;
        }
    }
}
