/*
 * Serializable result of an order: its numeric id, tip texts, work order number and assigned staff
 * id.
 */
package com.pridezo.ehome.bean;

import java.io.Serializable;

public class EHomeOrderDetailEntity implements Serializable{
    private int orderId;
    private String appointmentFailTip;
    private String tip;
    private String workOrderNo;
    /**
     * staffId stays 0 when no value was set.
     */
    private int staffId;

    public int getOrderId() {
        return orderId;
    }

    public String getAppointmentFailTip() {
        return appointmentFailTip;
    }

    public String getTip() {
        return tip;
    }

    public String getWorkOrderNo() {
        return workOrderNo;
    }

    public int getStaffId() {
        return staffId;
    }
}
