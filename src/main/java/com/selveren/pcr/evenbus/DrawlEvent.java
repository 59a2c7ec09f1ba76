/*
 * Event holding the new card's number, holder name and bank name, the same three values
 * AccountManageActivity reads from a user_info bank account; every field is a plain settable
 * string.
 */
package com.selveren.pcr.evenbus;

/** The bank card that was just bound for withdrawals. */
public class DrawlEvent {
    private String account_card;
    private String account_name;
    private String bank_name;

    public String getAccount_card() {
        return account_card;
    }

    public void setAccount_card(String account_card) {
        this.account_card = account_card;
    }

    public String getAccount_name() {
        return account_name;
    }

    public void setAccount_name(String account_name) {
        this.account_name = account_name;
    }

    public String getBank_name() {
        return bank_name;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }
}
