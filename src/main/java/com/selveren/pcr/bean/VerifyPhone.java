/*
 * Gson envelope for the receiver phone check. is_used is an int, so a missing key reads as 0,
 * which looks like a free number. resData itself is null on an empty-string failure.
 */
package com.selveren.pcr.bean;

import com.google.gson.annotations.JsonAdapter;

/**
 * Answer of member/check_mobile: whether the receiver phone is used by another binding.
 */
public class VerifyPhone extends BaseBean {

    @JsonAdapter(BaseBean.EmptyStringAsNull.class)
    private ResDataBean resData;

    public ResDataBean getResData() {
        return resData;
    }

    public static class ResDataBean {

        /**
         * 1 = the phone is already used, 0 = free.
         */
        private int is_used;

        public int getIs_used() {
            return is_used;
        }
    }
}
