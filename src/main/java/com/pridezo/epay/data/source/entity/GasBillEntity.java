/*
 * Holds a gas bill record and carries it across Android Parcels. The record is a set of
 * account-level string fields plus a list of per-period detail rows, and each row is its own
 * Parcelable nested type. writeToParcel writes nine strings and then the typed row list. The
 * Parcel constructor reads them back in that same order, so the two methods must change together.
 * Every value is kept as a string, and no parsing or arithmetic happens here.
 */
package com.pridezo.epay.data.source.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class GasBillEntity implements Parcelable {

    private String address;
    private String yoname;
    private String vertrag;
    private String cardid;
    private String bukrs;
    private String laval;
    private String yjval;
    private String gpart;
    private String vkont;
    /**
     * Held in memory only: neither writeToParcel nor the Parcel constructor touches this field,
     * feeDownLimit or old_LAVAL, so a copy rebuilt from a Parcel has all three null.
     */
    private String feeUpLimit;
    private String feeDownLimit;
    private String old_LAVAL;
    /**
     * May be null. writeTypedList writes a null list as a marker, and createTypedArrayList turns
     * that marker back into null rather than an empty list.
     */
    private ArrayList<ArrearageDetailListBean> arrearageDetailList;

    /**
     * A Parcel carries no field names, so each read must match writeToParcel position for
     * position; swapping two readString calls would silently put each value into the other field.
     * Declaring this constructor removes the implicit no-argument one, so Java code builds
     * instances through CREATOR or a subclass.
     */
    protected GasBillEntity(Parcel in) {
        address = in.readString();
        yoname = in.readString();
        vertrag = in.readString();
        cardid = in.readString();
        bukrs = in.readString();
        laval = in.readString();
        yjval = in.readString();
        gpart = in.readString();
        vkont = in.readString();
        // Reads the row count, then rebuilds each row through ArrearageDetailListBean.CREATOR into
        // a new ArrayList.
        arrearageDetailList = in.createTypedArrayList(ArrearageDetailListBean.CREATOR);
    }



    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getYoname() {
        return yoname;
    }

    public void setYoname(String yoname) {
        this.yoname = yoname;
    }

    public String getVertrag() {
        return vertrag;
    }

    public void setVertrag(String vertrag) {
        this.vertrag = vertrag;
    }

    public String getCardid() {
        return cardid;
    }

    public void setCardid(String cardid) {
        this.cardid = cardid;
    }

    public String getBukrs() {
        return bukrs;
    }

    public void setBukrs(String bukrs) {
        this.bukrs = bukrs;
    }

    public String getLaval() {
        return laval;
    }

    public void setLaval(String laval) {
        this.laval = laval;
    }

    public String getYjval() {
        return yjval;
    }

    public void setYjval(String yjval) {
        this.yjval = yjval;
    }

    public String getGpart() {
        return gpart;
    }

    public void setGpart(String gpart) {
        this.gpart = gpart;
    }

    public String getVkont() {
        return vkont;
    }

    public void setVkont(String vkont) {
        this.vkont = vkont;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this entity and
     * in any later writeToParcel.
     */
    public ArrayList<ArrearageDetailListBean> getArrearageDetailList() {
        return arrearageDetailList;
    }

    public void setArrearageDetailList(ArrayList<ArrearageDetailListBean> arrearageDetailList) {
        this.arrearageDetailList = arrearageDetailList;
    }

    @Override
    public int describeContents() {
        // Zero, because none of the written values is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(address);
        dest.writeString(yoname);
        dest.writeString(vertrag);
        dest.writeString(cardid);
        dest.writeString(bukrs);
        dest.writeString(laval);
        dest.writeString(yjval);
        dest.writeString(gpart);
        dest.writeString(vkont);
        // Each row goes through its own writeToParcel with no per-row class name, so the reader
        // must already know the row type; the constructor supplies it through the row CREATOR.
        dest.writeTypedList(arrearageDetailList);
    }

    /**
     * Required by the Parcelable contract; the framework looks it up by this exact name to rebuild
     * instances from a Parcel.
     */
    public static final Creator<GasBillEntity> CREATOR = new Creator<GasBillEntity>() {
        @Override
        public GasBillEntity createFromParcel(Parcel in) {
            return new GasBillEntity(in);
        }

        @Override
        public GasBillEntity[] newArray(int size) {
            // Returns an array of nulls of the requested size for the framework to fill.
            return new GasBillEntity[size];
        }
    };

    public String getFeeUpLimit() {
        return feeUpLimit;
    }

    public void setFeeUpLimit(String feeUpLimit) {
        this.feeUpLimit = feeUpLimit;
    }

    public String getFeeDownLimit() {
        return feeDownLimit;
    }

    public void setFeeDownLimit(String feeDownLimit) {
        this.feeDownLimit = feeDownLimit;
    }

    public String getOld_LAVAL() {
        return old_LAVAL;
    }

    public void setOld_LAVAL(String old_LAVAL) {
        this.old_LAVAL = old_LAVAL;
    }

    /**
     * One row of the arrearage detail list; all eleven fields are strings, and all eleven are
     * parcelled.
     */
    public static class ArrearageDetailListBean implements Parcelable {

        private String i_ZWSTAND;
        private String i_ABRMENGE;
        private String preisbtr;
        private String sabrmenge;
        private String nettobtr;
        private String cnval;
        private String fzjtobtr;
        private String othtobtr;
        private String amount;
        private String i_ZWSTVOR;
        private String yemon;

        /**
         * The outer constructor calls this once per row through CREATOR; its read order must
         * mirror writeToParcel below field for field.
         */
        protected ArrearageDetailListBean(Parcel in) {
            i_ZWSTAND = in.readString();
            i_ABRMENGE = in.readString();
            preisbtr = in.readString();
            sabrmenge = in.readString();
            nettobtr = in.readString();
            cnval = in.readString();
            fzjtobtr = in.readString();
            othtobtr = in.readString();
            amount = in.readString();
            i_ZWSTVOR = in.readString();
            yemon = in.readString();
        }

        public String getI_ZWSTAND() {
            return i_ZWSTAND;
        }

        public void setI_ZWSTAND(String i_ZWSTAND) {
            this.i_ZWSTAND = i_ZWSTAND;
        }

        public String getI_ABRMENGE() {
            return i_ABRMENGE;
        }

        public void setI_ABRMENGE(String i_ABRMENGE) {
            this.i_ABRMENGE = i_ABRMENGE;
        }

        public String getPreisbtr() {
            return preisbtr;
        }

        public void setPreisbtr(String preisbtr) {
            this.preisbtr = preisbtr;
        }

        public String getSabrmenge() {
            return sabrmenge;
        }

        public void setSabrmenge(String sabrmenge) {
            this.sabrmenge = sabrmenge;
        }

        public String getNettobtr() {
            return nettobtr;
        }

        public void setNettobtr(String nettobtr) {
            this.nettobtr = nettobtr;
        }

        public String getCnval() {
            return cnval;
        }

        public void setCnval(String cnval) {
            this.cnval = cnval;
        }

        public String getFzjtobtr() {
            return fzjtobtr;
        }

        public void setFzjtobtr(String fzjtobtr) {
            this.fzjtobtr = fzjtobtr;
        }

        public String getOthtobtr() {
            return othtobtr;
        }

        public void setOthtobtr(String othtobtr) {
            this.othtobtr = othtobtr;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getI_ZWSTVOR() {
            return i_ZWSTVOR;
        }

        public void setI_ZWSTVOR(String i_ZWSTVOR) {
            this.i_ZWSTVOR = i_ZWSTVOR;
        }

        public String getYemon() {
            return yemon;
        }

        public void setYemon(String yemon) {
            this.yemon = yemon;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order here defines the layout that the constructor above reads.
            dest.writeString(i_ZWSTAND);
            dest.writeString(i_ABRMENGE);
            dest.writeString(preisbtr);
            dest.writeString(sabrmenge);
            dest.writeString(nettobtr);
            dest.writeString(cnval);
            dest.writeString(fzjtobtr);
            dest.writeString(othtobtr);
            dest.writeString(amount);
            dest.writeString(i_ZWSTVOR);
            dest.writeString(yemon);
        }

        /**
         * Used by the outer class's createTypedArrayList to rebuild each row.
         */
        public static final Creator<ArrearageDetailListBean> CREATOR = new Creator<ArrearageDetailListBean>() {
            @Override
            public ArrearageDetailListBean createFromParcel(Parcel in) {
                return new ArrearageDetailListBean(in);
            }

            @Override
            public ArrearageDetailListBean[] newArray(int size) {
                return new ArrearageDetailListBean[size];
            }
        };
    }
}
