/*
 * Pairs each vendor sort order with its server code and an index.
 */
package com.pridezo.common.enums;

/**
 * Vendor list order sent as "vendorSort"; the name is the server code.
 */
public enum SortTypeEnum {
    /** 最近 */
    NEAREST("1", 1);

    private final String name;
    private final int index;

    SortTypeEnum(String name, int index) {
        this.name = name;
        this.index = index;
    }

    /**
     * Returns the server code ("1" for NEAREST), not the constant name that name() gives.
     */
    public String getName() {
        return name;
    }

    public int getIndex() {
        return index;
    }
}
