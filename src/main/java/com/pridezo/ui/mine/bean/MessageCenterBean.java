/*
 * Holds four strings, id, title, creation time and content, each with a getter and no setter, so
 * nothing in the class changes them.
 */
package com.pridezo.ui.mine.bean;

import java.io.Serializable;

/**
 * One notice of the message list, read from server JSON; the time is shown as sent.
 */
public class MessageCenterBean implements Serializable {

    private String messageId;
    private String title;
    private String createTime;
    private String content;

    public String getMessageId() {
        return messageId;
    }

    public String getTitle() {
        return title;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getContent() {
        return content;
    }

}
