/*
 * Holds one appointment time response: a tip pair, a list of time slots and a next appointment
 * date string. Fields have getters and no setters.
 */
package com.pridezo.ehome.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 预约时间实体
 */
public class AppointmenTimeBean implements Serializable {

    private TipBean tip;
    private List<TimeTableBean> timeTable;
    private String nextAppointDate;

    public List<TimeTableBean> getTimeTable() {
        return timeTable;
    }

    public String getNextAppointDate() {
        return nextAppointDate;
    }

    public TipBean getTip() {
        return tip;
    }

    public static class TipBean implements Serializable {
        private String tip1;
        private String tip2;

        public String getTip1() {
            return tip1;
        }

        public String getTip2() {
            return tip2;
        }
    }

    public static class TimeTableBean implements Serializable {

        private String startTime;
        private String endTime;
        /**
         * AppointmentTimeAdapter2 gives a value of 1 the full style and 2 the fault style. Every
         * other value gets the plain style.
         */
        private int optionalState;
        private String orderFlag;

        /**
         * The slot's ids are kept as a list of boxed Integers, which is null if the list is
         * absent.
         */
        private List<Integer> empIds;

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public int getOptionalState() {
            return optionalState;
        }

        public List<Integer> getEmpIds() {
            return empIds;
        }

        public String getOrderFlag() {
            return orderFlag;
        }
    }
}
