/*
 * Gson envelope for the banks offered when binding a card. Each entry holds the bank's name and
 * bank_num, both as strings, and the list is null when resData was an empty string.
 */
package com.selveren.pcr.bean.bankbean;

import com.google.gson.annotations.JsonAdapter;
import com.selveren.pcr.bean.BaseBean;

import java.util.List;

/**
 * Answer of web/web_bank: the banks a card can be bound at.
 */
public class BankListBean extends BaseBean {

    @JsonAdapter(BaseBean.EmptyStringAsNull.class)
    private List<ResDataBean> resData;

    public List<ResDataBean> getResData() {
        return resData;
    }

    public static class ResDataBean {

        private String bank_name;
        private String bank_num;

        public String getBank_name() {
            return bank_name;
        }

        public String getBank_num() {
            return bank_num;
        }
    }
}
