/*
 * Serializable record of a suggested service time: work date and time strings, employee and
 * station ids, a state code, an order flag and prompt texts.
 */
package com.pridezo.ehome.bean;

import java.io.Serializable;

public class EHomeServiceRecomendTimeEntity implements Serializable{

    /**
     * addresserror	预约地址错误
     * orderFlag	订单标记
     */

    private int dipatchVersion;
    private String addresserror;
    private int empId;
    private String promptmessage;
    private String workdate;
    private String worktime;
    private String stationHeadId;
    private String stationId;
    private int state;
    /**
     * orderFlag here is an int, while the slot bean in AppointmenTimeBean keeps orderFlag as a
     * String. Values passed between the two need converting.
     */
    private int orderFlag;

    public int getDipatchVersion() {
        return dipatchVersion;
    }

    public String getAddresserror() {
        return addresserror;
    }

    public int getEmpId() {
        return empId;
    }

    public String getPromptmessage() {
        return promptmessage;
    }

    /**
     * The date and time are separate strings, and neither is parsed in this class.
     */
    public String getWorkdate() {
        return workdate;
    }

    public String getWorktime() {
        return worktime;
    }

    public String getStationHeadId() {
        return stationHeadId;
    }

    public String getStationId() {
        return stationId;
    }

    public int getState() {
        return state;
    }

    public int getOrderFlag() {
        return orderFlag;
    }
}
