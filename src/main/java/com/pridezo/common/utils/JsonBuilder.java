/*
 * Builds a JSON object as text by appending straight to one buffer. The constructor opens the
 * brace, each add method appends "key":value followed by a comma, and the addLast methods append
 * the final field and the closing brace. A chain must therefore end with exactly one addLast call
 * before toString. Keys and String values are written exactly as given.
 */
package com.pridezo.common.utils;

public class JsonBuilder {

    private StringBuilder buffer = new StringBuilder();

    public JsonBuilder() {
        buffer.append("{");
    }

    public JsonBuilder addValue(String key, Object value) {
        buffer.append("\"").append(key).append("\"").append(":");
        appendValue(value);
        buffer.append(",");
        return this;
    }

    /**
     * The value is appended with its toString and no quotes, so it can be nested JSON or a number.
     * A null value appears as null.
     */
    public JsonBuilder addRawField(String key,Object value) {
        buffer.append("\"").append(key).append("\"").append(":").append(value)
        .append(",");
        return this;
    }

    public JsonBuilder addLastRawField(String key, Object value) {
        buffer.append("\"").append(key).append("\"").append(":").append(value)
                .append("}");
        return this;
    }

    public JsonBuilder addRawFieldTail(String key,Object value) {
        buffer.append("\"").append(key).append("\"").append(":").append(value)
              .append(",");
        return this;
    }

    /**
     * Only String values are quoted. For example, addValue("a", "x").addLastValue("n", 1) yields
     * {"a":"x","n":1}.
     */
    private void appendValue(Object value) {
        if (value instanceof String) {
            buffer.append("\"").append(value).append("\"");
        } else {
            buffer.append(value);
        }
    }

    public JsonBuilder addLastValue(String key, Object value) {
        buffer.append("\"").append(key).append("\"").append(":");
        appendValue(value);
        buffer.append("}");
        return this;
    }

    @Override
    public String toString() {
        return buffer.toString();
    }
}
