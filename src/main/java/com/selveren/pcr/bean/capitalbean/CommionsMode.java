/*
 * Declares only the nested row type of commission records. The outer classes have no fields, so
 * they act as a namespace and are never parsed into themselves.
 */
package com.selveren.pcr.bean.capitalbean;

/**
 * Commission records of the records screen. A page answer carries the rows in resData.data.
 */
public class CommionsMode {

    public static class ResDataBean {

        public static class DataBean {

            private String score_nums;
            /**
             * Epoch seconds.
             */
            private String action_time;

            public String getScore_nums() {
                return score_nums;
            }

            public String getAction_time() {
                return action_time;
            }
        }
    }
}
