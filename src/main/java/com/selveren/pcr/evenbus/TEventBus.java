/*
 * Event holding a state code and a name; both can only be written through this class, which has no
 * getters.
 */
package com.selveren.pcr.evenbus;

/** A buyer-account binding was submitted: its state and the receiver's name. */
public class TEventBus {
    private int state;
    private String name;

    public void setState(int state) {
        this.state = state;
    }

    public void setName(String name) {
        this.name = name;
    }
}
