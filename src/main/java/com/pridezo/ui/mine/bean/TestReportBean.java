/*
 * Holds an inspection report: the record header, a list of checked items and a closing tip, which
 * getList flattens into one mixed list.
 */
package com.pridezo.ui.mine.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 体检报告
 */

public class TestReportBean implements Serializable {

    public CheckRecord checkRecord;
    public List<TestReportInfo> checkList;
    public String tip;
    public List list;

    public List getList() {
        // Rebuilds the list on every call: header first, then each item in order, then the tip, so
        // two items give four entries. checkList must be non-null here.
        list = new ArrayList();
        list.add(checkRecord);
        for (TestReportInfo info : checkList) {
            list.add(info);
        }
        list.add(tip);
        return list;
    }

    public class CheckRecord implements Serializable {
        public String checkTime;
        public String checkAddress;
    }

    public class TestReportInfo implements Serializable {
        public int existflag;
        public int hiddenDangerType;
        public String hiddenDangerName;
        public String userAppPhoto;

    }
}
