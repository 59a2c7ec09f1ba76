/*
 * Event object that carries the choices made for the bank-card form; a subscriber reads all five
 * fields through the getters.
 */
package com.selveren.pcr.evenbus;

/** A bank, city and branch picked for the bank-card form. */
public class BankEvent {
    private String name;
    private String bankcode;
    private String city;
    private String subcity;
    private String address;

    public String getName() {
        return name;
    }

    public String getBankcode() {
        return bankcode;
    }

    public String getCity() {
        return city;
    }

    public String getSubcity() {
        return subcity;
    }

    /**
     * Only city and subcity can be changed through this class; name, bankcode and address have
     * getters only.
     */
    public void setCity(String city) {
        this.city = city;
    }

    public void setSubcity(String subcity) {
        this.subcity = subcity;
    }

    public String getAddress() {
        return address;
    }
}
