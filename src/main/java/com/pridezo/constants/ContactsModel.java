/*
 * A serializable holder with plain getters and setters for one phone-book entry, plus a number
 * check that ignores formatting spaces and dashes. Every field starts null until set.
 */
package com.pridezo.constants;

import java.io.Serializable;

/**
 * A phone-book entry: name, number, the label of the number (home, work, ...), the first letter
 * of the name for the index bar, and the upper-case pinyin of the name for searching.
 */
public class ContactsModel implements Serializable {

    private String name;
    private String phone;
    private String phoneBookLabel;
    private String nameSpace;
    private String pinYin;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhoneBookLabel() {
        return phoneBookLabel;
    }

    public void setPhoneBookLabel(String phoneBookLabel) {
        this.phoneBookLabel = phoneBookLabel;
    }

    public String getNameSpace() {
        return nameSpace;
    }

    public void setNameSpace(String nameSpace) {
        this.nameSpace = nameSpace;
    }

    public String getPinYin() {
        return pinYin;
    }

    public void setPinYin(String pinYin) {
        this.pinYin = pinYin;
    }

    /** True when this entry's number is the given number, spaces and dashes aside. */
    public boolean equalsByPhone(String number) {
        // Spaces and hyphens are removed from both numbers before comparing, so "12 34-56" matches
        // "123456". Other characters such as '+' or brackets still count, and null on either side
        // gives false.
        return phone != null && number != null
                && phone.replaceAll("[ -]", "").equals(number.replaceAll("[ -]", ""));
    }
}
