/*
 * Gson envelope for the bound withdrawal card. resBusMessage is read beside the inherited codes.
 * resData holds the bank name and short name, the branch with its province, city and district, and
 * the card holder's card and identity numbers. All values are kept as strings exactly as sent, and
 * resData is null when the call failed with an empty string.
 */
package com.selveren.pcr.bean.bankbean;

import com.google.gson.annotations.JsonAdapter;
import com.selveren.pcr.bean.BaseBean;

/**
 * Answer of method=member.withdrawal.get: the bank card bound for withdrawals.
 */
public class BandedBean extends BaseBean {

    private String resBusMessage;
    @JsonAdapter(BaseBean.EmptyStringAsNull.class)
    private ResDataBean resData;

    public String getResBusMessage() {
        return resBusMessage;
    }

    public ResDataBean getResData() {
        return resData;
    }

    public static class ResDataBean {

        /**
         * Unlike jsonobject.BankBean, this card carries district and account_name but no binding
         * status, phone or account id.
         */
        private String sub_branch;
        private String bank_name;
        private String province;
        private String city;
        private String district;
        private String bank_short_name;
        private String account_card;
        private String account_name;
        private String identity_card;

        public String getSub_branch() {
            return sub_branch;
        }

        public String getBank_name() {
            return bank_name;
        }

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public String getDistrict() {
            return district;
        }

        public String getBank_short_name() {
            return bank_short_name;
        }

        public String getAccount_card() {
            return account_card;
        }

        public String getAccount_name() {
            return account_name;
        }

        public String getIdentity_card() {
            return identity_card;
        }
    }
}
