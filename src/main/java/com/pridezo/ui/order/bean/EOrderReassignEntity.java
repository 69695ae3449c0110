/*
 * Carries the contact and address details for a reassigned work order as a read-only Serializable
 * bean. No setter or constructor fills the fields, so they stay null or 0 unless set from outside.
 */
package com.pridezo.ui.order.bean;

import java.io.Serializable;

public class EOrderReassignEntity implements Serializable {

    private int empId;
    private String contactsName;
    private String contactsMobile;
    private String workOrderNo;
    /**
     * The address comes in three separate parts, and no method joins them.
     */
    private String district;
    private String community;
    private String detailAddress;

    public String getWorkOrderNo() {
        return workOrderNo;
    }

    public int getEmpId() {
        return empId;
    }

    public String getContactsMobile() {
        return contactsMobile;
    }

    public String getContactsName() {
        return contactsName;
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
