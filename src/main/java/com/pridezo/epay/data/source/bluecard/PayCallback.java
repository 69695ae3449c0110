/*
 * Reports each step's outcome as a numeric code with a message string.
 */
package com.pridezo.epay.data.source.bluecard;

public interface PayCallback {
    void onSuccess(int nextStep, String message);
    void onError(int errorCode, String message);
}
