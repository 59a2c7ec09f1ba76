package com.selveren.pcr.bean.capitalbean;

/**
 * Points withdrawal records of the records screen. A page answer carries the rows in
 * resData.data, with the same keys as the other withdrawal records.
 */
public class PointModel {

    public static class ResDataBean {

        public static class DataBean {

            private String withdrawal_id;
            /**
             * Epoch seconds.
             */
            private String add_time;
            private String withdrawal_desc;
            private String user_amount;
            /**
             * "0" to "6"; "6" = cancelled.
             */
            private String withdrawal_status;

            public String getWithdrawal_id() {
                return withdrawal_id;
            }

            public String getAdd_time() {
                return add_time;
            }

            public String getWithdrawal_desc() {
                return withdrawal_desc;
            }

            public String getUser_amount() {
                return user_amount;
            }

            public String getWithdrawal_status() {
                return withdrawal_status;
            }
        }
    }
}
