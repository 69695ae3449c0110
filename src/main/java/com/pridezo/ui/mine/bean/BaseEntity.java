/*
 * Holds an id and a name fixed by the constructor; only the name has a getter, and instances are
 * serializable.
 */
package com.pridezo.ui.mine.bean;

import java.io.Serializable;

/**
 * An id and a name, e.g. a tab whose title is the name.
 */
public class BaseEntity implements Serializable {

    private String id;
    private String name;

    public BaseEntity(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getName() {
        return name;
    }

}
