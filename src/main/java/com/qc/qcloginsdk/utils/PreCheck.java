/*
 * Checks a phone number; matches needs the whole string, with the second digit 3 to 9.
 */
package com.qc.qcloginsdk.utils;

public class PreCheck {

    /**
     * 11 digits starting with 1, e.g. 13800138000.
     */
    public static boolean isPhoneNum(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }
}
