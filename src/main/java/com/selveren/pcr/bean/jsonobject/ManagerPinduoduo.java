/*
 * Mutable view model of one buyer account for the account screen, filled one setter at a time
 * rather than by Gson here. Any field not set stays null, and a null account_status falls under
 * "anything else", meaning unbound.
 */
package com.selveren.pcr.bean.jsonobject;

/**
 * State of one buyer account as shown by the buyer account screen.
 */
public class ManagerPinduoduo {

    private String binding_id;
    /**
     * The status here is named account_status, while BindingPDD names it binding_status, so a
     * name-based JSON copy between the two would not carry it.
     */
    private String binding_name;
    /**
     * "0" under review, "1" approved, "2" rejected, "4" frozen, anything else unbound.
     */
    private String account_status;
    private String frozen_reasons;
    /**
     * Freeze and unfreeze time, epoch seconds.
     */
    private String start_time;
    private String end_time;

    public String getBinding_id() {
        return binding_id;
    }

    public void setBinding_id(String binding_id) {
        this.binding_id = binding_id;
    }

    public String getBinding_name() {
        return binding_name;
    }

    public void setBinding_name(String binding_name) {
        this.binding_name = binding_name;
    }

    public String getAccount_status() {
        return account_status;
    }

    public void setAccount_status(String account_status) {
        this.account_status = account_status;
    }

    public String getFrozen_reasons() {
        return frozen_reasons;
    }

    public void setFrozen_reasons(String frozen_reasons) {
        this.frozen_reasons = frozen_reasons;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }
}
