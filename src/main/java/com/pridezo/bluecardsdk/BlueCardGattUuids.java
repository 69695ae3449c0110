/*
 * Holds the notify characteristic and client-configuration descriptor UUID strings as public
 * statics, plus a private map from UUIDs to display names.
 */
package com.pridezo.bluecardsdk;

import java.util.HashMap;

public class BlueCardGattUuids {
    private static HashMap<String, String> uuidNames = new HashMap<String, String>();
    public static String notifyCharUuid = "6e400003-b5a3-f393-e0a9-e50e24dcca9e";
    public static String clientConfigUuid = "00002902-0000-1000-8000-00805f9b34fb";

    static {
        uuidNames.put(notifyCharUuid, "Heart Rate Measurement");
        uuidNames.put("6e400002-b5a3-f392-e0a9-e50e24dcca9e", "Manufacturer Name String");
    }

}
