/*
 * Event carrying the password string exactly as set, readable back through getPwd.
 */
package com.selveren.pcr.evenbus;

/** A withdrawal (trade) password that was just set. */
public class WithPwdEvent {
    private String pwd;

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }
}
