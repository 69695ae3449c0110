/*
 * Carries one hazard found during an inspection between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor move the same eight fields in the same order. CREATOR
 * is what Android uses to rebuild single instances and arrays on the receiving side.
 */
package com.pridezo.ui.mine.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 体检报警
 */

public class ExamineHiddenTroubleBean implements Parcelable {

    public String hiddenDangerContent;
    public String hiddenDangerAttach;
    public String findDate;
    public String hiddenDangerLevelDesc;
    public int hiddenDangerId;
    public int housePropertyId;
    public int securityCheckRecordId;
    public int hiddenDangerLevel;


    /**
     * Reads fields in exactly the order writeToParcel writes them: four strings, then four ints.
     * Changing either order without the other mixes up values between fields.
     */
    protected ExamineHiddenTroubleBean(Parcel in) {
        hiddenDangerContent = in.readString();
        hiddenDangerAttach = in.readString();
        findDate = in.readString();
        hiddenDangerLevelDesc = in.readString();
        hiddenDangerId = in.readInt();
        housePropertyId = in.readInt();
        securityCheckRecordId = in.readInt();
        hiddenDangerLevel = in.readInt();
    }


    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(hiddenDangerContent);
        dest.writeString(hiddenDangerAttach);
        dest.writeString(findDate);
        dest.writeString(hiddenDangerLevelDesc);
        dest.writeInt(hiddenDangerId);
        dest.writeInt(housePropertyId);
        dest.writeInt(securityCheckRecordId);
        dest.writeInt(hiddenDangerLevel);
    }

    public static final Creator<ExamineHiddenTroubleBean> CREATOR = new Creator<ExamineHiddenTroubleBean>() {
        @Override
        public ExamineHiddenTroubleBean createFromParcel(Parcel in) {
            return new ExamineHiddenTroubleBean(in);
        }

        @Override
        public ExamineHiddenTroubleBean[] newArray(int size) {
            return new ExamineHiddenTroubleBean[size];
        }
    };
}
