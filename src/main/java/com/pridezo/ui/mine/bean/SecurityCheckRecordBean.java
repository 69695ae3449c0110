/*
 * Wraps a list of inspection records, each with an id, address and time, all as Strings.
 */
package com.pridezo.ui.mine.bean;

import java.io.Serializable;
import java.util.List;

public class SecurityCheckRecordBean implements Serializable {

    public List<SecurityCheckRecordInfo> checkRecordList;

    public class SecurityCheckRecordInfo implements Serializable {
        public String securityCheckRecordId;
        public String checkAddress;
        public String checkTime;
    }
}
