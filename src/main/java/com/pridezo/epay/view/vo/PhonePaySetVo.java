/*
 * Parcelable container of six lists of EntityVo options, one per field; each field name pairs a
 * prefix with fare or flow. The lists have getters only, while EntityVo has full setters.
 * Parceling writes each list with writeTypedList and rebuilds it with createTypedArrayList using
 * EntityVo.CREATOR, so both the outer list order and each entry's own order must stay in step.
 */
package com.pridezo.epay.view.vo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PhonePaySetVo implements Parcelable {

    private List<EntityVo> chinanet_flow;
    private List<EntityVo> chinanet_fare;
    private List<EntityVo> cmcc_fare;
    private List<EntityVo> cmcc_flow;
    private List<EntityVo> chinaunicom_fare;
    private List<EntityVo> chinaunicom_flow;

    public List<EntityVo> getChinanet_flow() {
        return chinanet_flow;
    }

    public List<EntityVo> getChinanet_fare() {
        return chinanet_fare;
    }

    public List<EntityVo> getCmcc_fare() {
        return cmcc_fare;
    }

    public List<EntityVo> getCmcc_flow() {
        return cmcc_flow;
    }

    public List<EntityVo> getChinaunicom_fare() {
        return chinaunicom_fare;
    }

    public List<EntityVo> getChinaunicom_flow() {
        return chinaunicom_flow;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList records a null list as a marker, and the read side then gets null back,
        // so an unset list stays null rather than becoming empty. Each element is written through
        // its own writeToParcel.
        dest.writeTypedList(this.chinanet_flow);
        dest.writeTypedList(this.chinanet_fare);
        dest.writeTypedList(this.cmcc_fare);
        dest.writeTypedList(this.cmcc_flow);
        dest.writeTypedList(this.chinaunicom_fare);
        dest.writeTypedList(this.chinaunicom_flow);
    }

    public PhonePaySetVo() {
    }

    protected PhonePaySetVo(Parcel in) {
        // Each list comes back as a new ArrayList, read in the same field order it was written.
        this.chinanet_flow = in.createTypedArrayList(EntityVo.CREATOR);
        this.chinanet_fare = in.createTypedArrayList(EntityVo.CREATOR);
        this.cmcc_fare = in.createTypedArrayList(EntityVo.CREATOR);
        this.cmcc_flow = in.createTypedArrayList(EntityVo.CREATOR);
        this.chinaunicom_fare = in.createTypedArrayList(EntityVo.CREATOR);
        this.chinaunicom_flow = in.createTypedArrayList(EntityVo.CREATOR);
    }

    public static final Creator<PhonePaySetVo> CREATOR = new Creator<PhonePaySetVo>() {
        @Override
        public PhonePaySetVo createFromParcel(Parcel source) {
            return new PhonePaySetVo(source);
        }

        @Override
        public PhonePaySetVo[] newArray(int size) {
            return new PhonePaySetVo[size];
        }
    };

    public static class EntityVo implements Parcelable {
        /**
         * Sets only flowValue and parValue; companyCode, salePrice, settlePrice and goodsCodeNo
         * stay null or 0.0 until their setters run.
         */
        public EntityVo(String flowValue, int parValue) {
            this.flowValue = flowValue;
            this.parValue = parValue;
        }

        private String companyCode;

        private String flowValue;//流量
        private int parValue;//金额

        public String getCompanyCode(){
            return companyCode;
        }

        public void setCompanyCode(String companyCode){
            this.companyCode = companyCode;
        }

        public String getFlowValue() {
            return flowValue;
        }

        public void setFlowValue(String flowValue) {
            this.flowValue = flowValue;
        }

        public int getParValue() {
            return parValue;
        }

        public void setParValue(int parValue) {
            this.parValue = parValue;
        }

        public double getSalePrice() {
            return salePrice;
        }

        public void setSalePrice(double salePrice) {
            this.salePrice = salePrice;
        }

        public String getSettlePrice() {
            return settlePrice;
        }

        public void setSettlePrice(String settlePrice) {
            this.settlePrice = settlePrice;
        }

        public String getGoodsCodeNo() {
            return goodsCodeNo;
        }

        public void setGoodsCodeNo(String goodsCodeNo) {
            this.goodsCodeNo = goodsCodeNo;
        }

        /**
         * salePrice is a double but settlePrice is a String, so the two amounts are parceled with
         * different calls and callers must handle them differently.
         */
        private double salePrice;//支付金额
        private String settlePrice;//结算金额
        private String goodsCodeNo;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Six values in a fixed order that the protected constructor reads back, including a
            // writeDouble that must line up with readDouble at the same position.
            dest.writeString(this.companyCode);
            dest.writeString(this.flowValue);
            dest.writeInt(this.parValue);
            dest.writeDouble(this.salePrice);
            dest.writeString(this.settlePrice);
            dest.writeString(this.goodsCodeNo);
        }

        public EntityVo() {
        }

        protected EntityVo(Parcel in) {
            this.companyCode = in.readString();
            this.flowValue = in.readString();
            this.parValue = in.readInt();
            this.salePrice = in.readDouble();
            this.settlePrice = in.readString();
            this.goodsCodeNo = in.readString();
        }

        /**
         * The outer class's createTypedArrayList calls use this to build each list element.
         */
        public static final Creator<EntityVo> CREATOR = new Creator<EntityVo>() {
            @Override
            public EntityVo createFromParcel(Parcel source) {
                return new EntityVo(source);
            }

            @Override
            public EntityVo[] newArray(int size) {
                return new EntityVo[size];
            }
        };
    }


}
