/*
 * Serializable trouble tag: a string id and its description text.
 */
package com.pridezo.ehome.bean;

import java.io.Serializable;

/**
 * 问题标签实体
 */
public class EHomeTroubleTagEntity implements Serializable{
    private String id;
    private String desc;

    public String getId() {
        return id;
    }

    public String getDesc() {
        return desc;
    }
}
