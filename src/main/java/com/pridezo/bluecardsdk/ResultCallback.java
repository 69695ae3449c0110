/*
 * Receives an outcome as an error code with a data string, and receives text messages separately.
 */
package com.pridezo.bluecardsdk;

public interface ResultCallback {

    /**
     * @param errCode
     * @param data
     */
    void onResult(int errCode,String data);


    void onMessage(String msg);
}
