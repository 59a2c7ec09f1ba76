/*
 * Value object built in code rather than by Gson, one per cell of the buyer-account grid. The
 * constructor sets all four fields, and with no setters a cell changes only by being replaced.
 */
package com.selveren.pcr.bean;

/**
 * One buyer-account cell of the home page grid.
 */
public class TaskTypeItem {

    private String typeId;
    private String accountName;
    private int imgID;
    /**
     * Binding status of the account; -1 marks an empty slot.
     */
    private int account_status;

    public TaskTypeItem(String typeId, String accountName, int imgID, int account_status) {
        this.typeId = typeId;
        this.accountName = accountName;
        this.imgID = imgID;
        this.account_status = account_status;
    }

    public String getAccountName() {
        return accountName;
    }

    public int getImgID() {
        return imgID;
    }

    public int getAccount_status() {
        return account_status;
    }
}
