/*
 * Gson envelope for the invite page answers: resData.url is a server-relative path that must be
 * joined to the server address, and resData is null on an empty-string failure.
 */
package com.selveren.pcr.bean;

import com.google.gson.annotations.JsonAdapter;

/**
 * Answer of the invitation pages (big_wheel/wheel_invite, activity/sign_invite_ninety): the
 * server-relative address of the page to open.
 */
public class InviteBean extends BaseBean {

    @JsonAdapter(BaseBean.EmptyStringAsNull.class)
    private ResDataBean resData;

    public ResDataBean getResData() {
        return resData;
    }

    public static class ResDataBean {

        private String url;

        public String getUrl() {
            return url;
        }
    }
}
