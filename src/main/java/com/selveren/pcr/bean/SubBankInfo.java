/*
 * Gson envelope for the branches of a bank in one city. Each entry holds only the branch name, and
 * resBusMessage is read beside the inherited codes.
 */
package com.selveren.pcr.bean;

import com.google.gson.annotations.JsonAdapter;

import java.util.List;

/**
 * Answer of web/get_bank_info: the branches of a bank in one city.
 */
public class SubBankInfo extends BaseBean {

    private String resBusMessage;
    @JsonAdapter(BaseBean.EmptyStringAsNull.class)
    private List<ResDataBean> resData;

    public String getResBusMessage() {
        return resBusMessage;
    }

    public List<ResDataBean> getResData() {
        return resData;
    }

    public static class ResDataBean {

        private String sub_branch;

        public String getSub_branch() {
            return sub_branch;
        }
    }
}
