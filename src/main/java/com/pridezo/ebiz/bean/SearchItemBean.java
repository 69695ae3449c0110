/*
 * Search filter data: sort options and the vendor category tree, whose Cat1ListBean entries each
 * hold their own second-level categories.
 */
package com.pridezo.ebiz.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 搜索item的实体
 */

public class SearchItemBean implements Serializable  {

    private static final long serialVersionUID = 1L;
    private List<SortListBean> sortList;
    private List<Cat1ListBean> vndCatList;

    public List<SortListBean> getSortList() {
        return sortList;
    }

    public List<Cat1ListBean> getVndCatList() {
        return vndCatList;
    }
}
