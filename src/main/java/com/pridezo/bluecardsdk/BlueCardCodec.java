/*
 * Static helpers for a Bluetooth card protocol: the service, write and notify characteristic
 * UUIDs, hex and byte conversions, a byte-wise XOR-and-add transform, an 8-bit sum checksum, array
 * slicing and joining, and the intent filter for the broadcasts that BluetoothService sends. Hex
 * input is read as uppercase pairs. The checksum and the trailing 0x16 form the framing that
 * CommandFrame writes and BluetoothService checks.
 */
package com.pridezo.bluecardsdk;

import android.content.IntentFilter;

import java.util.UUID;

public class BlueCardCodec {
    public final static UUID uuidService = UUID
            .fromString("6e400001-b5a3-f393-e0a9-e50e24dcca9e");
    public final static UUID uuidWrite = UUID
            .fromString("6e400002-b5a3-f393-e0a9-e50e24dcca9e");
    public final static UUID uuidNotify = UUID
            .fromString("6e400003-b5a3-f393-e0a9-e50e24dcca9e");

    /**
     * 加密
     *
     * @param str
     * @return
     */
    public static String encodeString(String str) {
        // Input "0A1B" becomes the bytes {0x1B, 0x0A}. Each byte is XORed, then incremented with
        // 8-bit wraparound, then turned back into uppercase hex.
        byte[] bt = hexToBytesReversed(str);
        byte xor = 0x5a;

        for (int idx = 0; idx < bt.length; idx++) {
            bt[idx] = (byte) ((bt[idx] ^ xor) + 1);
        }

        return bytesToHex(bt);
    }

    /**
     * 解密
     *
     * @param str
     * @return
     */
    public static byte[] decodeString(String str) {
        byte[] bt = hexToBytesReversed(str);
        byte xor = 0x5a;

        for (int idx = 0; idx < bt.length; idx++) {
            bt[idx] = (byte) ((bt[idx] ^ xor) + 1);
        }

        // The bytes go through two rounds: XOR then +1 here, then XOR then +0x10 in encodeBytes.
        // Raw bytes are returned, not hex.
        return encodeBytes(bt);
    }

    /**
     * Changes the given array in place and returns that same array.
     */
    public static byte[] encodeBytes(byte[] bt) {
        byte xor = 0x5a;
        for (int idx = 0; idx < bt.length; idx++) {
            bt[idx] = (byte) ((bt[idx] ^ xor) + 0x10);
        }

        return bt;
    }

    public static
    String reverseHexPairs(String str) {
        StringBuilder strBuilder = new StringBuilder("");
        // Walks the pairs from the end, so "A1B2C3" gives "C3B2A1". With an odd length the leading
        // character is dropped, so "ABC" gives "BC".
        for (int idx = 0; idx < str.length() / 2; idx++) {
            if (str.length() < 2) {
                strBuilder.append(str);
            } else {
                String strTmp = str.substring(str.length() - (idx * 2 + 2),
                        str.length() - idx * 2);
                strBuilder.append(strTmp);
            }
        }

        return strBuilder.toString();
    }

    public static byte[] hexToBytesReversed(String str) {
        // Reads each pair high nibble first, then stores the bytes in reverse order. A trailing
        // odd character is ignored.
        byte[] bt_src = new byte[str.length() / 2];
        byte[] bt_src1 = new byte[str.length() / 2];
        char[] hexLetters = str.toCharArray();

        for (int idx = 0; idx < bt_src1.length; idx++) {
            bt_src1[idx] = (byte) ((hexDigit(hexLetters[idx * 2]) << 4) | hexDigit(hexLetters[idx * 2 + 1]));
        }

        int idx = bt_src.length;
        for (byte b : bt_src1) {
            bt_src[--idx] = b;
        }

        return bt_src;
    }

    public static byte[] hexToBytes(String str) {
        byte[] bt_src = new byte[str.length() / 2];
        char[] hexLetters = str.toCharArray();

        for (int idx = 0; idx < bt_src.length; idx++) {
            bt_src[idx] = (byte) ((hexDigit(hexLetters[idx * 2]) << 4) | hexDigit(hexLetters[idx * 2 + 1]));
        }
        return bt_src;
    }

    private static byte hexDigit(char x) {
        // Only 0-9 and uppercase A-F map to 0-15, so callers must pass uppercase hex.
        return (byte) "0123456789ABCDEF".indexOf(x);
    }


    /**
     * 字节数组转换为16进制表示的大写字符串
     *
     * @param bytes 字节数组
     * @return String 16进制字符串，数组为空时返回null
     */
    public static String bytesToHex(byte[] bytes) {

        StringBuilder stringBuilder = new StringBuilder("");
        // Null or empty input gives null, not an empty string, so callers must check the result
        // before using it.
        if (bytes == null || bytes.length <= 0) {
            return null;
        }
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xFF keeps negative bytes positive, so -1 prints as "FF". Single digits
            // get a leading 0.
            int v = bytes[i] & 0xFF;
            String hv = Integer.toHexString(v);
            if (hv.length() < 2) {
                stringBuilder.append(0);
            }
            stringBuilder.append(hv);
        }
        return stringBuilder.toString().toUpperCase();
    }


    //补16位0
    public static String padLeft16(String str) {

        String temp = "";
        if (str == null) {
            return temp;
        }
        // Longer input keeps only its last 16 characters. Shorter input is left-padded, so "123"
        // becomes thirteen zeros followed by "123". Null gives "".
        if (str.length() > 16) {
            str = str.substring(str.length() - 16);
            return str;
        } else {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < 16 - str.length(); i++) {
                sb.append("0");
            }

            return sb.append(str).toString();
        }
    }


    public static IntentFilter createGattIntentFilter() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_CONNECTED");
        intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED");
        intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED");
        intentFilter.addAction("com.example.bluetooth.le.ACTION_DATA_AVAILABLE");
        intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_NO_SERVICES");
        intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_GETDATA_ERROR");
        return intentFilter;
    }

    public static byte checksum(byte[] bytes) {
        int sum = 0;
        for (byte b : bytes) {
            // Signed bytes are summed, but keeping the low 8 bits gives the same value as an
            // unsigned sum mod 256; for example, {0x68, 0x50} gives 0xB8.
            sum += b;
        }
        return (byte) (sum & 0xFF);
    }

    public static byte[] copyRange(byte[] source, int start, int len) {
        byte[] temp = new byte[len];
        // Throws ArrayIndexOutOfBoundsException when start or start + len falls outside source.
        for (int i = start; i < start + len; i++) {
            temp[i - start] = source[i];
        }
        return temp;
    }

    public static byte[] concat(byte[] arr1, byte[] arr2) {
        // A null array counts as empty, so concat(null, b) returns a copy of b.
        int len1 = arr1 == null ? 0 : arr1.length;
        int len2 = arr2 == null ? 0 : arr2.length;
        int len = len1 + len2;
        byte[] newArray = new byte[len];
        for (int i = 0; i < len1; i++) {
            newArray[i] = arr1[i];
        }
        for (int i = 0; i < len2; i++) {
            newArray[len1 + i] = arr2[i];
        }
        return newArray;
    }
}
