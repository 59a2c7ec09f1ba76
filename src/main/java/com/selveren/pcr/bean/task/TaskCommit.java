/*
 * Gson model of the order submit answer; the only payload is the deal time, read from resData as a
 * string.
 */
package com.selveren.pcr.bean.task;

import com.google.gson.annotations.JsonAdapter;
import com.selveren.pcr.bean.BaseBean;

/**
 * Answer of the order submit calls (order/pay_order and the first-day visit calls).
 */
public class TaskCommit extends BaseBean {

    /**
     * Parsed through the adapter named on the annotation instead of Gson's default reflection;
     * null when the answer has no resData.
     */
    @JsonAdapter(BaseBean.EmptyStringAsNull.class)
    private ResDataBean resData;

    public ResDataBean getResData() {
        return resData;
    }

    public static class ResDataBean {

        /**
         * Epoch seconds.
         */
        private String deal_time;

        public String getDeal_time() {
            return deal_time;
        }
    }
}
