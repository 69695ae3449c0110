/*
 * Serializable pair of a major class id and name.
 */
package com.pridezo.ehome.bean;

import java.io.Serializable;

public class EHomeEntity implements Serializable{
    private String bigClassName;
    private int bigClassId;

    public int getBigClassId() {
        return bigClassId;
    }

    public String getBigClassName() {
        return bigClassName;
    }

    /**
     * Returns the bare name, or null if it was never set, so any widget that displays the object
     * through toString shows only the class name.
     */
    @Override
    public String toString() {
        return bigClassName;
    }
}
