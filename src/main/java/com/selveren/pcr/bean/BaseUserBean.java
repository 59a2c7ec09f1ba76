/*
 * Gson envelope for the user answers: resultCode sits beside the inherited codes, and resData is
 * null when the server sends an empty string.
 */
package com.selveren.pcr.bean;

import com.google.gson.annotations.JsonAdapter;

/**
 * Envelope whose resData is a User (log in, register, SMS code for registration).
 */
public class BaseUserBean extends BaseBean {

    private String resultCode;
    @JsonAdapter(BaseBean.EmptyStringAsNull.class)
    private User resData;

    public String getResultCode() {
        return resultCode;
    }

    public User getResData() {
        return resData;
    }
}
