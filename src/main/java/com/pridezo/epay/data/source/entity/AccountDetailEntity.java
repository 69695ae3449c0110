/*
 * Turns a list of arrearage bills into a JSON array of payment-detail records. It copies five
 * fields of each chosen bill into the nested Entity and serializes the result with GsonUtils.
 * setList must run first, because getAccountDetailEntityJson reads the stored list and flag.
 * Building the JSON also records the merchant number and name that getMercNo and getMercName
 * return. Those getters therefore give null on a fresh object until the JSON has been built from
 * at least one chosen bill.
 */
package com.pridezo.epay.data.source.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.pridezo.common.utils.GsonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AccountDetailEntity implements Serializable {

    private List<CcbBillEntity.ArrearageBill> mlist;
    /**
     * When true, every bill in the list is taken whatever its select flag; it defaults to false,
     * so only selected bills count.
     */
    private boolean mIsForces = false;
    private String mercNo;
    private String mercName;

    /**
     * Keeps the caller's list reference itself, so changes made later to that list show up in the
     * next JSON build.
     */
    public void setList(List<CcbBillEntity.ArrearageBill> list, boolean isForces) {
        mlist = list;
        mIsForces = isForces;
    }

    public String getAccountDetailEntityJson() {
        // A null or empty list yields the empty string rather than an empty JSON array. A
        // non-empty list in which no bill is chosen still goes on to serialize an empty list.
        if (mlist == null || mlist.size() == 0) {
            return "";
        } else {
            List<Entity> entityList = new ArrayList<>();
            for (

                    CcbBillEntity.ArrearageBill bill : mlist) {
                // Example: three bills selected as true, false, true give a two-record array when
                // mIsForces is false, and three records when it is true.
                if (mIsForces || bill.isSelect()) {
                    Entity entity = new Entity();
                    entity.setOrderDetailMoney(bill.getOrderDetailMoney());
                    entity.setOrderPayPeriod(bill.getOrderPaymentDate());
                    entity.setOrderRemark(bill.getOrderRemark());
                    entity.setPayPlatformOrderNo(bill.getPlatOrderNo());
                    entity.setPaidMoney(bill.getPaidMoney());
                    // These are overwritten for every chosen bill, so after the loop the merchant
                    // fields hold the last chosen bill's values. If no bill is chosen they keep
                    // whatever they held before.
                    mercName = bill.getMercName();
                    mercNo = bill.getMercNo();
                    entityList.add(entity);
                }
            }

            return GsonUtils.toJson(entityList);
        }
    }

    /**
     * Record that goes into the JSON. It renames two bill fields: orderPaymentDate becomes
     * orderPayPeriod and platOrderNo becomes payPlatformOrderNo.
     */
    static class Entity implements Parcelable {

        /**
         * 账期
         */
        private String orderPayPeriod;
        /**
         * 订单编号
         */
        private String payPlatformOrderNo;
        /**
         * 缴费预览金额
         */
        private String paidMoney;
        /**
         * 订单备注
         */
        private String orderRemark;
        /**
         * 订单明细金额
         */
        private String orderDetailMoney;

        public String getOrderPayPeriod() {
            return orderPayPeriod;
        }

        public void setOrderPayPeriod(String orderPayPeriod) {
            this.orderPayPeriod = orderPayPeriod;
        }

        public String getPayPlatformOrderNo() {
            return payPlatformOrderNo;
        }

        public void setPayPlatformOrderNo(String payPlatformOrderNo) {
            this.payPlatformOrderNo = payPlatformOrderNo;
        }

        public String getPaidMoney() {
            return paidMoney;
        }

        public void setPaidMoney(String paidMoney) {
            this.paidMoney = paidMoney;
        }

        public String getOrderRemark() {
            return orderRemark;
        }

        public void setOrderRemark(String orderRemark) {
            this.orderRemark = orderRemark;
        }

        public String getOrderDetailMoney() {
            return orderDetailMoney;
        }

        public void setOrderDetailMoney(String orderDetailMoney) {
            this.orderDetailMoney = orderDetailMoney;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Written in the same order the Parcel constructor reads them back; changing one order
            // without the other shifts every later field into the wrong member.
            dest.writeString(this.orderPayPeriod);
            dest.writeString(this.payPlatformOrderNo);
            dest.writeString(this.paidMoney);
            dest.writeString(this.orderRemark);
            dest.writeString(this.orderDetailMoney);
        }

        public Entity() {
        }

        protected Entity(Parcel in) {
            this.orderPayPeriod = in.readString();
            this.payPlatformOrderNo = in.readString();
            this.paidMoney = in.readString();
            this.orderRemark = in.readString();
            this.orderDetailMoney = in.readString();
        }

        public static final Creator<Entity> CREATOR = new Creator<Entity>() {
            @Override
            public Entity createFromParcel(Parcel source) {
                return new Entity(source);
            }

            @Override
            public Entity[] newArray(int size) {
                return new Entity[size];
            }
        };
    }

    public String getMercNo() {
        return mercNo;
    }

    public String getMercName() {
        return mercName;
    }
}
