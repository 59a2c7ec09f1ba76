/*
 * Event holding that count as a string, exactly as it was set, with no parsing here.
 */
package com.selveren.pcr.evenbus;

/** The number of point withdrawals made, after one was cancelled. */
public class FDEvent {
    private String sum;

    public String getSum() {
        return sum;
    }

    public void setSum(String sum) {
        this.sum = sum;
    }
}
