/*
 * Gson envelope for the two cancel answers. resData carries one counter as a string and is null
 * when the cancel failed with an empty-string resData.
 */
package com.selveren.pcr.bean.capitalbean;

import com.google.gson.annotations.JsonAdapter;
import com.selveren.pcr.bean.BaseBean;

/**
 * Answer of member/withdrawal_cancel and member/deposit_cancel.
 */
public class TradePoint extends BaseBean {

    @JsonAdapter(BaseBean.EmptyStringAsNull.class)
    private ResDataBean resData;

    public ResDataBean getResData() {
        return resData;
    }

    public static class ResDataBean {

        /**
         * Number of points withdrawals made in the current period.
         */
        private String withdrawal_sum;

        public String getWithdrawal_sum() {
            return withdrawal_sum;
        }
    }
}
