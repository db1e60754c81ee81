package com.dorrovo.base.utils;

/**
 * Description:手机号校验
 */
public class PhoneUtils {

    /**
     * A mainland mobile number: 11 digits starting with 13-19.
     */
    public static boolean matchTel(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }
}
