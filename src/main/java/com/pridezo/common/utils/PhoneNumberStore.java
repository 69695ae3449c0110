/*
 * Stores received phone numbers in shared preferences under numbered keys "phone_number1" to
 * "phone_numberN", with the count N kept under "phone_number_size". Saving writes to the next
 * index, reading walks indexes 1 to N and drops duplicates, and clearing resets the count.
 */
package com.pridezo.common.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 保存接收到的手机号码
 */

public class PhoneNumberStore {

    public static void savePhoneNumber(String phoneNumber) {
        int size = SharedPreferencesHelper.getInstance().getIntWithDefault("phone_number_size", 0);
        // Slots start at 1: when the count is 2, the number goes into "phone_number3" and the
        // count becomes 3. The value and the count are committed as two separate writes.
        SharedPreferencesHelper.getInstance().putString("phone_number" + String.valueOf(size+1), phoneNumber);
        SharedPreferencesHelper.getInstance().putInt("phone_number_size", size+1);
    }

    public static List<String> getPhoneNumbers() {
        List<String> phoneNumberList = new ArrayList();
        int size = SharedPreferencesHelper.getInstance().getIntWithDefault("phone_number_size", 0);
        for (int i =1; i <=size; i++ ) {
            // A missing slot reads as "未知号码" and is added to the list like any other number.
            String phone = SharedPreferencesHelper.getInstance().getStringWithDefault("phone_number" + String.valueOf(i), "未知号码");
            // 号码不存在于手机号码列表中
            if ( !phoneNumberList.contains(phone)) {
                phoneNumberList.add(phone);
            }
        }
        return phoneNumberList;
    }

    public static void clearPhoneNumbers() {
        // Only the count is reset; the old slot values stay stored until later saves overwrite
        // them, starting again from slot 1.
        SharedPreferencesHelper.getInstance().putInt("phone_number_size", 0);
    }
}
