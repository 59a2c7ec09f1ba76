/*
 * Event whose two fields, goWhere and withdrawalId, can only be set through this class, which has
 * no getters.
 */
package com.selveren.pcr.evenbus;

/** A withdrawal was cancelled: where to go next and the withdrawal id. */
public class TranEvent {
    private String goWhere;
    private int withdrawalId;

    public void setGoWhere(String goWhere) {
        this.goWhere = goWhere;
    }

    public void setWithdrawalId(int withdrawalId) {
        this.withdrawalId = withdrawalId;
    }
}
