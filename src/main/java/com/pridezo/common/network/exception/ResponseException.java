/*
 * Unchecked exception that holds a response's raw JSON, a numeric code and a message; the message
 * also becomes the exception message, with no cause.
 */
package com.pridezo.common.network.exception;

public class ResponseException extends RuntimeException {

    private String json;
    private int code;
    private String msg;

    public ResponseException(final String json, final String msg, final int code) {
        super(msg, null);
        this.json = json;
        this.code = code;
        this.msg = msg;
    }

    public String getJson() {
        return json;
    }

}
