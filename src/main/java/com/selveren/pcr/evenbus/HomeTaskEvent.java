/*
 * Event with a jd flag that can be set but not read back through this class.
 */
package com.selveren.pcr.evenbus;

/** A buyer account was bound; the home task list starts over with account 0. */
public class HomeTaskEvent {
    private boolean jd;

    public void setJd(boolean jd) {
        this.jd = jd;
    }
}
