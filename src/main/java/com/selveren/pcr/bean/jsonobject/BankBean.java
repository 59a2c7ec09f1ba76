/*
 * Flat bean of the bound withdrawal card, filled by Gson or copied from PersonInfo's card by
 * copyToAnotherBankBean. It has only getters, so it changes only by being replaced. Its fields are
 * all Strings, which keeps it serializable for the screen's instance state.
 */
package com.selveren.pcr.bean.jsonobject;

import java.io.Serializable;

/**
 * The bank card bound for withdrawals, as kept in DatasManager.bankBean and saved with the
 * instance state of the card binding screen.
 */
public class BankBean implements Serializable {

    /**
     * "1" / "2" as set by the server for a bound card; null or empty when none is bound.
     */
    private String binding_status;
    /**
     * Every field here has a namesake in PersonInfo's card, so the JSON copy fills all of them.
     * That card's account_name has no field here and is dropped.
     */
    private String bank_name;
    private String bank_short_name;
    private String province;
    private String city;
    private String sub_branch;
    private String account_card;
    private String identity_card;
    private String bank_phone;
    private String account_id;

    public String getBinding_status() {
        return binding_status;
    }

    public String getBank_name() {
        return bank_name;
    }

    public String getBank_short_name() {
        return bank_short_name;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getSub_branch() {
        return sub_branch;
    }

    public String getAccount_card() {
        return account_card;
    }

    public String getIdentity_card() {
        return identity_card;
    }

    public String getBank_phone() {
        return bank_phone;
    }

    public String getAccount_id() {
        return account_id;
    }
}
