/*
 * Gson model of a withdrawal detail answer: a header with the amount, status, serial number and
 * time, plus the orders it pays out as rows. Besides the inherited codes, it reads resBusMessage.
 * The nested beans are Serializable, so the parsed detail can be written with Java serialization,
 * for example as an Intent extra. That holds only while every nested type stays Serializable.
 */
package com.selveren.pcr.bean;

import com.google.gson.annotations.JsonAdapter;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of member/withdrawal_deposit_detail: one withdrawal and the orders it pays out.
 */
public class DrawInfoBean extends BaseBean {

    private String resBusMessage;
    /**
     * Null when resData was an empty string. Serialization starts at this field's type, because
     * DrawInfoBean itself is not Serializable.
     */
    @JsonAdapter(BaseBean.EmptyStringAsNull.class)
    private ResDataBean resData;

    public String getResBusMessage() {
        return resBusMessage;
    }

    public ResDataBean getResData() {
        return resData;
    }

    public static class ResDataBean implements Serializable {

        private WithdrawalBean withdrawal;
        /**
         * A List field serializes only if the list object is Serializable; Gson fills it with an
         * ArrayList, which is.
         */
        private List<DataBean> data;

        public WithdrawalBean getWithdrawal() {
            return withdrawal;
        }

        public List<DataBean> getData() {
            return data;
        }

        public static class WithdrawalBean implements Serializable {

            private String withdrawal_amount;
            /**
             * The status is kept as the raw code string, and turning it into text is left to the
             * caller.
             */
            private String withdrawal_status;
            private String withdrawal_sn;
            private String add_time;

            public String getWithdrawal_amount() {
                return withdrawal_amount;
            }

            public String getWithdrawal_status() {
                return withdrawal_status;
            }

            public String getWithdrawal_sn() {
                return withdrawal_sn;
            }

            public String getAdd_time() {
                return add_time;
            }
        }

        public static class DataBean implements Serializable {

            private String size;
            private String item_number;
            private String order_sn;
            private String trade_points;
            private String item_title;
            private String order_amount;
            private String shop_name;
            private String img_url;
            private String created_time;

            public String getSize() {
                return size;
            }

            public String getItem_number() {
                return item_number;
            }

            public String getOrder_sn() {
                return order_sn;
            }

            public String getTrade_points() {
                return trade_points;
            }

            public String getItem_title() {
                return item_title;
            }

            public String getOrder_amount() {
                return order_amount;
            }

            public String getShop_name() {
                return shop_name;
            }

            public String getImg_url() {
                return img_url;
            }

            public String getCreated_time() {
                return created_time;
            }
        }
    }
}
