/*
 * Serializable holder for one schedule day's year, date and title strings, with getters only.
 */
package com.pridezo.ehome.bean;

import java.io.Serializable;

/**
 * 预约排班实体
 */
public class AppointmentDayConfBean implements Serializable {
    private String year;
    private String date;
    private String title;

    public String getYear() {
        return year;
    }

    public String getDate() {
        return date;
    }

    public String getTitle() {
        return title;
    }
}
