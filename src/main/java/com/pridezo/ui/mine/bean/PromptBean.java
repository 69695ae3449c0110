/*
 * Serializable key/value pair of text, read through getters; nothing in the class sets either
 * field.
 */
package com.pridezo.ui.mine.bean;

import java.io.Serializable;

public class PromptBean implements Serializable {

    private String markKey;
    private String markValue;

    public String getMarkKey() {
        return markKey;
    }

    public String getMarkValue() {
        return markValue;
    }

}
