/*
 * A fixed pair built once per filter entry; there are no setters, so title and type never change
 * after construction.
 */
package com.pridezo.store.data.source.entity;

/**
 * An order kind picked in the filter popup: its title and business type.
 */
public class OrderTitle {

    private String title;
    private int type;

    public OrderTitle(String title, int type) {
        this.title = title;
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }
}
