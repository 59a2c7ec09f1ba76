/*
 * Gson model of the principal-withdrawal list answer: the rows in data, the totals in count, and
 * two further amount/count pairs in with_return and wath_return. Every number arrives as a string
 * and is kept unparsed, so the screen must convert it. Each row also carries a check box flag that
 * lives only on the client; Gson leaves it false because the JSON has no such key.
 */
package com.selveren.pcr.bean;

import com.google.gson.annotations.JsonAdapter;

import java.util.List;

/**
 * Answer of member/wait_withdrawal_list: the completed orders whose principal can be withdrawn,
 * plus the totals shown above the list.
 */
public class BenjinBean extends BaseBean {

    /**
     * Null when the call failed and resData was an empty string, so check it before reading the
     * lists.
     */
    @JsonAdapter(BaseBean.EmptyStringAsNull.class)
    private ResDataBean resData;

    public ResDataBean getResData() {
        return resData;
    }

    public static class ResDataBean {

        /**
         * Null if the key is absent; Gson does not substitute an empty list.
         */
        private List<DataBean> data;
        private CountBean count;
        /**
         * The field names match the JSON keys verbatim, so renaming with_return or wath_return
         * stops Gson from filling them.
         */
        private WithReturnBean with_return;
        private WathReturnBean wath_return;

        public List<DataBean> getData() {
            return data;
        }

        public CountBean getCount() {
            return count;
        }

        public WithReturnBean getWith_return() {
            return with_return;
        }

        public WathReturnBean getWath_return() {
            return wath_return;
        }

        public static class CountBean {

            private String count_sum;
            private String count_amount;

            public String getCount_sum() {
                return count_sum;
            }

            public String getCount_amount() {
                return count_amount;
            }
        }

        /**
         * One amount and its count, both kept as the text the server sent.
         */
        public static class WithReturnBean {

            private String with_amount;
            private String with_count;

            public String getWith_amount() {
                return with_amount;
            }

            public String getWith_count() {
                return with_count;
            }
        }

        public static class WathReturnBean {

            private String wath_amount;
            private String wath_count;

            public String getWath_amount() {
                return wath_amount;
            }

            public String getWath_count() {
                return wath_count;
            }
        }

        public static class DataBean {

            private String order_sn;
            private String order_money;
            private String goods_img;
            private String goods_name;
            private String shop_name;
            private String size;
            private String complete_time;
            private String buy_num;
            /**
             * Client-side check box state of the row; the server does not send it.
             */
            private boolean isCaptialstate;

            public String getOrder_sn() {
                return order_sn;
            }

            public String getOrder_money() {
                return order_money;
            }

            public String getGoods_img() {
                return goods_img;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public String getShop_name() {
                return shop_name;
            }

            public String getSize() {
                return size;
            }

            public String getComplete_time() {
                return complete_time;
            }

            public String getBuy_num() {
                return buy_num;
            }

            public boolean isIsCaptialstate() {
                return isCaptialstate;
            }

            /**
             * The flag lives only as long as this row object; reloading the list builds new rows,
             * and every one starts unchecked.
             */
            public void setIsCaptialstate(boolean isCaptialstate) {
                this.isCaptialstate = isCaptialstate;
            }
        }
    }
}
