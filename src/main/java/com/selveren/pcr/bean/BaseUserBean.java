package com.selveren.pcr.bean;

import com.google.gson.annotations.JsonAdapter;

/**
 * Envelope whose resData is a User (log in, register, SMS code for registration).
 */
public class BaseUserBean {

    private String resultCode;
    private String resBusCode;
    private String resultMessage;
    @JsonAdapter(BaseBean.EmptyStringAsNull.class)
    private User resData;

    public String getResultCode() {
        return resultCode;
    }

    public String getResBusCode() {
        return resBusCode;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public User getResData() {
        return resData;
    }
}
