/*
 * Gson model of the refund estimate answer: a callback typed with this class gets the body parsed
 * into it, and the screen reads both values from resData as strings.
 */
package com.selveren.pcr.bean.task;

import com.google.gson.annotations.JsonAdapter;
import com.selveren.pcr.bean.BaseBean;

/**
 * Answer of order/comments: when the refund is expected and how much.
 */
public class TaskComment extends BaseBean {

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
        private String estimated_time;
        private String estimated_money;

        public String getEstimated_time() {
            return estimated_time;
        }

        public String getEstimated_money() {
            return estimated_money;
        }
    }
}
