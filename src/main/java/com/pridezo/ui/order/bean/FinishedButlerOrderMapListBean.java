/*
 * Wraps the list of finished butler order rows in one object.
 */
package com.pridezo.ui.order.bean;

import java.io.Serializable;
import java.util.List;

public class FinishedButlerOrderMapListBean implements Serializable {
    /**
     * The public field can be read or replaced directly as well as through the getter.
     */
    public List<ButlerOrderListBean> finishedButlerOrderMapList;

    public List<ButlerOrderListBean> getFinishedButlerOrderMapList() {
        return finishedButlerOrderMapList;
    }
}
