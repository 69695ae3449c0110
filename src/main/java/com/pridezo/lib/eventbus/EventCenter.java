/*
 * Immutable pairing of an int code with an optional payload; the one-argument constructor leaves
 * the data null, so receivers must check it before use.
 */
package com.pridezo.lib.eventbus;

/**
 * An event posted on the app's EventBus: a code that tells what happened and optional data.
 */
public class EventCenter<T> {

    private final int eventCode;
    private final T data;

    public EventCenter(int eventCode) {
        this(eventCode, null);
    }

    public EventCenter(int eventCode, T data) {
        this.eventCode = eventCode;
        this.data = data;
    }

    public int getEventCode() {
        return eventCode;
    }

    public T getData() {
        return data;
    }
}
