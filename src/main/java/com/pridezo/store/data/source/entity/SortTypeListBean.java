/*
 * Holds an int value and a name exposed only through getters, and is Java Serializable.
 */
package com.pridezo.store.data.source.entity;

import java.io.Serializable;

public class SortTypeListBean implements Serializable {
    
    private int value;
    private String name;
    
    public int getValue() {
        return value;
    }
    
    public String getName() {
        return name;
    }
    
}
