/*
 * Gson envelope for the user's profile answer: resData carries the user, the three withdrawal
 * accounts (bank card, Alipay and Tenpay) and the service QQ. Gson fills every nested bean by
 * field name and leaves a sub-object null when its key is missing, so any account may be null. The
 * bank card converts into the binding screen's flat card bean through a JSON round trip, which
 * ties both bank classes' field names to the same keys.
 */
package com.selveren.pcr.bean.task;

import com.google.gson.Gson;
import com.google.gson.annotations.JsonAdapter;
import com.selveren.pcr.bean.BaseBean;
import com.selveren.pcr.bean.User;

/**
 * Answer of member/user_info: the user, the withdrawal accounts and the service QQ.
 */
public class PersonInfo extends BaseBean {

    /**
     * Null when the call failed and resData was an empty string, and every getter below is reached
     * through it.
     */
    @JsonAdapter(BaseBean.EmptyStringAsNull.class)
    private ResDataBean resData;

    public ResDataBean getResData() {
        return resData;
    }

    public static class ResDataBean {

        /**
         * Parsed with User's own field mapping, just as in BaseUserBean.
         */
        private User user;
        private AccountBean account;
        /**
         * The field name keeps the capital QQ, so the JSON key must match that case exactly.
         */
        private String marketing_QQ;

        public User getUser() {
            return user;
        }

        public AccountBean getAccount() {
            return account;
        }

        public String getMarketing_QQ() {
            return marketing_QQ;
        }

        /**
         * The withdrawal accounts of the user; kept in DatasManager.accountInfo.
         */
        public static class AccountBean {

            private BankBean bank;
            private AlipayBean alipay;
            /**
             * Only account_name is read for Tenpay; Gson ignores any other key.
             */
            private TenpayBean tenpay;

            public BankBean getBank() {
                return bank;
            }

            public AlipayBean getAlipay() {
                return alipay;
            }

            public TenpayBean getTenpay() {
                return tenpay;
            }

            public static class BankBean {

                private String account_id;
                private String account_name;
                private String account_card;
                private String bank_name;
                private String bank_short_name;
                private String province;
                private String city;
                private String sub_branch;
                private String identity_card;
                private String bank_phone;
                /**
                 * Kept as a string, and the copy carries it unchanged into
                 * jsonobject.BankBean.binding_status.
                 */
                private String binding_status;

                public String getAccount_id() {
                    return account_id;
                }

                public String getAccount_name() {
                    return account_name;
                }

                public String getAccount_card() {
                    return account_card;
                }

                public String getBank_name() {
                    return bank_name;
                }

                /**
                 * A copy of this card as the bean the card binding screen keeps in
                 * DatasManager.bankBean. Both beans use the JSON keys as field names, so the
                 * copy goes through JSON and takes every field the two share.
                 */
                public com.selveren.pcr.bean.jsonobject.BankBean copyToAnotherBankBean() {
                    // A plain Gson with no custom adapters is enough here, since both beans hold
                    // only String fields.
                    Gson gson = new Gson();
                    // Gson skips null fields when writing, so a field this card lacks stays null
                    // in the copy, and account_name, which the other bean lacks, is dropped. For
                    // example, a card with account_name and account_card yields a BankBean with
                    // only account_card set.
                    return gson.fromJson(gson.toJson(this), com.selveren.pcr.bean.jsonobject.BankBean.class);
                }
            }

            /**
             * The Alipay account; its fields are also those the Alipay binding screen reads.
             */
            public static class AlipayBean {

                private String account_id;
                private String account_name;
                private String alipay_account;
                private String img_url;
                private String id_card_img;
                private String bank_card_img;
                /**
                 * 0 none, 1 passed, 2 under review, 3 rejected.
                 */
                private String binding_status;
                private String check_reason;

                public String getAccount_id() {
                    return account_id;
                }

                public String getAccount_name() {
                    return account_name;
                }

                public String getAlipay_account() {
                    return alipay_account;
                }

                public String getImg_url() {
                    return img_url;
                }

                public String getId_card_img() {
                    return id_card_img;
                }

                public String getBank_card_img() {
                    return bank_card_img;
                }

                public String getBinding_status() {
                    return binding_status;
                }

                public String getCheck_reason() {
                    return check_reason;
                }
            }

            public static class TenpayBean {

                private String account_name;

                public String getAccount_name() {
                    return account_name;
                }
            }
        }
    }
}
