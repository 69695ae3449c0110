/*
 * A read-only category node with an id, a name and a list of child categories, carried by Java
 * serialization. Serializing it needs every child element to be Serializable too.
 */
package com.pridezo.store.data.source.entity;

import java.io.Serializable;
import java.util.List;

public class MartCategoryListBean implements Serializable {
    private int martCategoryId;
    private String martCategoryName;
    private List<ChildrenCategoryListBean> childrenCategoryList;

    public int getMartCategoryId() {
        return martCategoryId;
    }

    public String getMartCategoryName() {
        return martCategoryName;
    }

    public List<ChildrenCategoryListBean> getChildrenCategoryList() {
        return childrenCategoryList;
    }
}
