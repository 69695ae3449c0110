/*
 * A serializable, read-only holder for the version code, latest patch code and state returned by
 * log reporting; with no setters, its fields stay 0 unless populated reflectively.
 */
package com.pridezo.log;

import java.io.Serializable;

public class LogResponseEntity implements Serializable {

    /**
     * versionCode: 版本号
     * patchCode: 最新补丁号
     * state: 状态
     */

    private int versionCode;
    private int patchCode;
    private int state;

    public int getVersionCode() {
        return versionCode;
    }

    public int getPatchCode() {
        return patchCode;
    }

    public int getState() {
        return state;
    }
}
