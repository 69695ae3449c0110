/*
 * Wraps the list of unfinished butler order rows in one object.
 */
package com.pridezo.ui.order.bean;

import java.io.Serializable;
import java.util.List;

public class NotFinishedButlerOrderListBean implements Serializable {
    /**
     * The public field can be read or replaced directly as well as through the getter.
     */
    public List<ButlerOrderListBean> notFinishedButlerOrderList;

    public List<ButlerOrderListBean> getNotFinishedButlerOrderList() {
        return notFinishedButlerOrderList;
    }
}
