/*
 * A read-only container for category and sort-type lists, sent by Java serialization, which needs
 * every element of both lists to be Serializable.
 */
package com.pridezo.store.data.source.entity;

import java.io.Serializable;
import java.util.List;

public class ProductListEntity implements Serializable {
    private List<MartCategoryListBean> martCategoryList;
    private List<SortTypeListBean> sortTypeList;

    public List<MartCategoryListBean> getMartCategoryList() {
        return martCategoryList;
    }

    public List<SortTypeListBean> getSortTypeList() {
        return sortTypeList;
    }
}
