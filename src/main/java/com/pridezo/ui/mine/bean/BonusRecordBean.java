/*
 * Read-only holder of one bonus entry: vendor, type name, time text and amount, all kept as
 * Strings. No constructor or setter in this class assigns them, so they hold whatever
 * deserialization or defaults left.
 */
package com.pridezo.ui.mine.bean;

import java.io.Serializable;

public class BonusRecordBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String bonusId;
    private String vendorName;
    private String bonusTimeText;
    private String bonusTypeName;
    private String bonusMoney;

    public String getBonusId() {
        return bonusId;
    }

    public String getVendorName() {
        return vendorName;
    }

    public String getBonusTimeText() {
        return bonusTimeText;
    }

    public String getBonusTypeName() {
        return bonusTypeName;
    }

    public String getBonusMoney() {
        return bonusMoney;
    }

}
