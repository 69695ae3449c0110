/*
 * Serializable record of one major class: its name, numeric id, alias and company code. Values can
 * only be read, since there are no setters.
 */
package com.pridezo.ehome.bean;

import java.io.Serializable;

/**
 * 大类实体
 */
public class EHomeComeClassEntity implements Serializable{
    private String className;
    private int classId;
    private String classAlias;
    private String companyCode;

    public String getClassAlias() {
        return classAlias;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public int getClassId() {
        return classId;
    }

    public String getClassName() {
        return className;
    }
}
