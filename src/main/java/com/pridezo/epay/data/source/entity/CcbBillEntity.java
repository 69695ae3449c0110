/*
 * Holds a bill-query result: payment rules, the allowed amount range, merchant details and a list
 * of unpaid bills. It can travel as either a Parcelable or a Serializable. writeToParcel and the
 * Parcel constructor move seventeen values in a fixed order that differs from field declaration
 * order, with the nested ArrearageBill list carried as a typed list near the end. ArrearageBill
 * holds one unpaid bill and its select flag, which is inherited from ThirdPartySuperEntity and is
 * parceled too. AccountDetailEntity reads those flags to decide which bills go into its JSON.
 */
package com.pridezo.epay.data.source.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

public class CcbBillEntity implements Parcelable, Serializable {

    /**
     * Declared first but parceled as the fourteenth value, as a single byte written after
     * forcedMerger.
     */
    private boolean multiplePayFlag;
    private String companyName;
    /**
     * 收费规则
     */
    private int payRule;
    /**
     * 应缴费总额
     */
    private String paidTotalMoney;
    /**
     * Kept as an int and parceled with writeInt; a value never set stays 0.
     */
    private int checkBalancesFlag;
    /**
     * 最大缴费金额
     */
    private String mostPayMoney;
    /**
     * 最小缴费金额
     */
    private String minimumPayMoney;
    /**
     * 可缴费时间
     */
    private String payRuleTime;
    private String orgId;

    private String userPaymentNo;

    private String verifyMsg2;
    private String verifyMsg3;
    private String remark;
    private int forcedMerger;

    /**
     * Parceled with writeTypedList and rebuilt with createTypedArrayList. A null list reads back
     * as null, and a non-empty one comes back as a new ArrayList of new ArrearageBill objects
     * rather than the original instances.
     */
    private List<ArrearageBill> billingRecordDtos;
    /**
     * 商户号
     */
    private String mercNo;
    /**
     * 商户名称
     */
    private String mercName;

    public String getMercNo() {
        return mercNo;
    }

    public void setMercNo(String mercNo) {
        this.mercNo = mercNo;
    }

    public String getMercName() {
        return mercName;
    }

    public void setMercName(String mercName) {
        this.mercName = mercName;
    }

    public boolean isMultiplePayFlag() {
        return multiplePayFlag;
    }

    public void setMultiplePayFlag(boolean multiplePayFlag) {
        this.multiplePayFlag = multiplePayFlag;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public int getPayRule() {
        return payRule;
    }

    public void setPayRule(int payRule) {
        this.payRule = payRule;
    }

    public int getCheckBalancesFlag() {
        return checkBalancesFlag;
    }

    public void setCheckBalancesFlag(int checkBalancesFlag) {
        this.checkBalancesFlag = checkBalancesFlag;
    }

    public String getPaidTotalMoney() {
        return paidTotalMoney;
    }

    public void setPaidTotalMoney(String paidTotalMoney) {
        this.paidTotalMoney = paidTotalMoney;
    }

    public String getMostPayMoney() {
        return mostPayMoney;
    }

    public void setMostPayMoney(String mostPayMoney) {
        this.mostPayMoney = mostPayMoney;
    }

    public String getMinimumPayMoney() {
        return minimumPayMoney;
    }

    public void setMinimumPayMoney(String minimumPayMoney) {
        this.minimumPayMoney = minimumPayMoney;
    }

    public String getPayRuleTime() {
        return payRuleTime;
    }

    public void setPayRuleTime(String payRuleTime) {
        this.payRuleTime = payRuleTime;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getUserPaymentNo() {
        return userPaymentNo;
    }

    public void setUserPaymentNo(String userPaymentNo) {
        this.userPaymentNo = userPaymentNo;
    }

    public String getVerifyMsg2() {
        return verifyMsg2;
    }

    public void setVerifyMsg2(String verifyMsg2) {
        this.verifyMsg2 = verifyMsg2;
    }

    public String getVerifyMsg3() {
        return verifyMsg3;
    }

    public void setVerifyMsg3(String verifyMsg3) {
        this.verifyMsg3 = verifyMsg3;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getForcedMerger() {
        return forcedMerger;
    }

    public void setForcedMerger(int forcedMerger) {
        this.forcedMerger = forcedMerger;
    }

    public List<ArrearageBill> getBillingRecordDtos() {
        return billingRecordDtos;
    }

    public void setBillingRecordDtos(List<ArrearageBill> billingRecordDtos) {
        this.billingRecordDtos = billingRecordDtos;
    }

    /**
     * No-argument constructor for ordinary creation, since the only other constructor reads from a
     * Parcel.
     */
    public CcbBillEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must stay identical to the Parcel constructor's. Ints, strings, the byte and
        // the list are each read by a type-specific call, so a mismatch misreads every value after
        // it.
        dest.writeString(this.companyName);
        dest.writeInt(this.payRule);
        dest.writeString(this.paidTotalMoney);
        dest.writeInt(this.checkBalancesFlag);
        dest.writeString(this.mostPayMoney);
        dest.writeString(this.minimumPayMoney);
        dest.writeString(this.payRuleTime);
        dest.writeString(this.orgId);
        dest.writeString(this.userPaymentNo);
        dest.writeString(this.verifyMsg2);
        dest.writeString(this.verifyMsg3);
        dest.writeString(this.remark);
        dest.writeInt(this.forcedMerger);
        // The boolean goes out as byte 1 or 0, and the reader treats any non-zero byte as true.
        dest.writeByte(this.multiplePayFlag ? (byte) 1 : (byte) 0);
        dest.writeTypedList(this.billingRecordDtos);
        dest.writeString(this.mercNo);
        dest.writeString(this.mercName);
    }

    protected CcbBillEntity(Parcel in) {
        this.companyName = in.readString();
        this.payRule = in.readInt();
        this.paidTotalMoney = in.readString();
        this.checkBalancesFlag = in.readInt();
        this.mostPayMoney = in.readString();
        this.minimumPayMoney = in.readString();
        this.payRuleTime = in.readString();
        this.orgId = in.readString();
        this.userPaymentNo = in.readString();
        this.verifyMsg2 = in.readString();
        this.verifyMsg3 = in.readString();
        this.remark = in.readString();
        this.forcedMerger = in.readInt();
        this.multiplePayFlag = in.readByte() != 0;
        // Each element is rebuilt through ArrearageBill.CREATOR, so that class's own nine-value
        // parcel order applies inside the list.
        this.billingRecordDtos = in.createTypedArrayList(ArrearageBill.CREATOR);
        this.mercNo = in.readString();
        this.mercName = in.readString();
    }

    public static final Creator<CcbBillEntity> CREATOR = new Creator<CcbBillEntity>() {
        @Override
        public CcbBillEntity createFromParcel(Parcel source) {
            return new CcbBillEntity(source);
        }

        @Override
        public CcbBillEntity[] newArray(int size) {
            return new CcbBillEntity[size];
        }
    };

    /**
     * One unpaid bill line. Besides its order and merchant fields it carries a select flag from
     * ThirdPartySuperEntity, which AccountDetailEntity checks to decide whether the bill is
     * included when not forcing all bills.
     */
    public static class ArrearageBill extends ThirdPartySuperEntity implements Parcelable, Serializable {
        /**
         * 账期
         */
        private String orderPaymentDate;
        /**
         * 订单编号
         */
        private String platOrderNo;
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

        /**
         * 商户号
         */
        private String mercNo;
        /**
         * 商户名称
         */
        private String mercName;
        /**
         * 锁定状态
         */
        private int lockStatus;

        public String getMercNo() {
            return mercNo;
        }

        public void setMercNo(String mercNo) {
            this.mercNo = mercNo;
        }

        public String getMercName() {
            return mercName;
        }

        public void setMercName(String mercName) {
            this.mercName = mercName;
        }

        /**
         * Returns the stored int unchanged, despite the is prefix on its name.
         */
        public int isLockStatus() {
            return lockStatus;
        }

        public void setLockStatus(int lockStatus) {
            this.lockStatus = lockStatus;
        }

        /**
         * Reads the isSelect field inherited from ThirdPartySuperEntity, not a field declared in
         * this class.
         */
        @Override
        public boolean isSelect() {
            return isSelect;
        }

        @Override
        public void setSelect(boolean select) {
            isSelect = select;
        }

        public String getOrderPaymentDate() {
            return orderPaymentDate;
        }

        public void setOrderPaymentDate(String orderPaymentDate) {
            this.orderPaymentDate = orderPaymentDate;
        }

        public String getPlatOrderNo() {
            return platOrderNo;
        }

        public void setPlatOrderNo(String platOrderNo) {
            this.platOrderNo = platOrderNo;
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

        public ArrearageBill() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes nine values in fixed order: five order strings, the merchant number and name,
            // the lock status int, and finally the select flag as a byte.
            dest.writeString(this.orderPaymentDate);
            dest.writeString(this.platOrderNo);
            dest.writeString(this.paidMoney);
            dest.writeString(this.orderRemark);
            dest.writeString(this.orderDetailMoney);
            dest.writeString(this.mercNo);
            dest.writeString(this.mercName);
            dest.writeInt(this.lockStatus);
            // Parceling the select flag keeps the bill's selection when the object is rebuilt from
            // a Parcel; any non-zero byte reads back as selected.
            dest.writeByte(this.isSelect ? (byte) 1 : (byte) 0);
        }

        /**
         * Reads the nine values back in exactly the order writeToParcel wrote them.
         */
        protected ArrearageBill(Parcel in) {
            this.orderPaymentDate = in.readString();
            this.platOrderNo = in.readString();
            this.paidMoney = in.readString();
            this.orderRemark = in.readString();
            this.orderDetailMoney = in.readString();
            this.mercNo = in.readString();
            this.mercName = in.readString();
            this.lockStatus = in.readInt();
            this.isSelect = in.readByte() != 0;
        }

        /**
         * The outer class's Parcel constructor passes this CREATOR to createTypedArrayList to
         * rebuild each element of billingRecordDtos.
         */
        public static final Creator<ArrearageBill> CREATOR = new Creator<ArrearageBill>() {
            @Override
            public ArrearageBill createFromParcel(Parcel source) {
                return new ArrearageBill(source);
            }

            @Override
            public ArrearageBill[] newArray(int size) {
                return new ArrearageBill[size];
            }
        };
    }

}
