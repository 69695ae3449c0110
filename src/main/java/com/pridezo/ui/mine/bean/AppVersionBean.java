/*
 * Holds the server's answer to a version check. No setter here fills the fields; AboutUsActivity
 * builds it with Gson, compares internalVersionNo with the installed version code and reads
 * hintUpdateFlag as "1" or "0".
 */
package com.pridezo.ui.mine.bean;

import java.io.Serializable;

/**
 * 软件更新bean
 */
public class AppVersionBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private int internalVersionNo;
    private String hintUpdateFlag;
    private String updateUrl;
    private String updateDescription;
    private String forceUpdateFlag;

    public int getInternalVersionNo() {
        return internalVersionNo;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }


    public String getHintUpdateFlag() {
        return hintUpdateFlag;
    }


    public String getUpdateDescription() {
        return updateDescription;
    }


    public String getForceUpdateFlag() {
        return forceUpdateFlag;
    }

}
