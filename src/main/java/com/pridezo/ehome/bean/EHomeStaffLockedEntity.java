/*
 * Serializable wrapper holding a single tip string.
 */
package com.pridezo.ehome.bean;

import java.io.Serializable;

public class EHomeStaffLockedEntity implements Serializable{
    private String tip;

    public String getTip() {
        return tip;
    }
}
