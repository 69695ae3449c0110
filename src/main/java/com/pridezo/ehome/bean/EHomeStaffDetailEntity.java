/*
 * Serializable profile of one staff member: id, head image, name, total work count, telephone and
 * rating.
 */
package com.pridezo.ehome.bean;

import java.io.Serializable;

public class EHomeStaffDetailEntity implements Serializable{
    private int staffId;
    private String staffHeadImg;
    private String staffName;
    private int staffTotalWorkNum;
    private String staffTelphone;
    private String evaluationStar;

    public int getStaffId() {
        return staffId;
    }

    public String getStaffHeadImg() {
        return staffHeadImg;
    }

    public String getStaffName() {
        return staffName;
    }

    public int getStaffTotalWorkNum() {
        return staffTotalWorkNum;
    }

    public String getStaffTelphone() {
        return staffTelphone;
    }

    /**
     * The rating is held as a String, so callers must parse it before comparing numbers.
     */
    public String getEvaluationStar() {
        return evaluationStar;
    }
}
