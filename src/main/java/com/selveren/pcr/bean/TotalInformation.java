/*
 * Holds two string values, total_amoumt and total_num, behind plain getters and setters; nothing
 * here parses or checks them, so callers handle any number format.
 */
package com.selveren.pcr.bean;

public class TotalInformation {

    private String total_amoumt;
    private String total_num;

    public String getTotal_amoumt() {
        return total_amoumt;
    }

    public void setTotal_amoumt(String total_amoumt) {
        this.total_amoumt = total_amoumt;
    }

    public String getTotal_num() {
        return total_num;
    }

    public void setTotal_num(String total_num) {
        this.total_num = total_num;
    }
}
