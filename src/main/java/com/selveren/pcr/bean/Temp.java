/*
 * Because resData is an Object, Gson fills it with a Map for a JSON object, a Double for a number
 * and a String for text. An account id of 12 therefore comes back as 12.0, so check the type
 * before casting.
 */
package com.selveren.pcr.bean;

/**
 * Envelope of answers whose payload is either an object (verify/sms) or a scalar such as the new
 * account id (member/withdrawal_add), hence resData is kept as a plain Object.
 */
public class Temp extends BaseBean {

    private String resultCode;
    private Object resData;

    public String getResultCode() {
        return resultCode;
    }

    public Object getResData() {
        return resData;
    }
}
