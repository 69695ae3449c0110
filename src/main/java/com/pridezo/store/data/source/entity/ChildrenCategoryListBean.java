/*
 * Holds a category id and name, exposed only through getters and Serializable so it can be passed
 * whole.
 */
package com.pridezo.store.data.source.entity;

import java.io.Serializable;

public class ChildrenCategoryListBean implements Serializable {

    private int martCategoryId;
    private String martCategoryName;

    public int getMartCategoryId() {
        return martCategoryId;
    }

    public String getMartCategoryName() {
        return martCategoryName;
    }

}
