/*
 * One autocomplete suggestion; both fields start as empty strings rather than null.
 */
package com.pridezo.ebiz.bean;

import java.io.Serializable;

/**
 * 搜索的自动补全输入的bean
 */

public class SearchAutoBean implements Serializable {
    private String id = "";
    private String content = "";

    public String getContent() {
        return content;
    }

    /**
     * Returns this so the call can be chained right after the constructor.
     */
    public SearchAutoBean setContent(String content) {
        this.content = content;
        return this;
    }
}
