/*
 * Read-only Gson model of one competitor goods, with its id and image path as strings. It must
 * stay Serializable, or writing TaskStatus into a Parcel fails.
 */
package com.selveren.pcr.bean.task;

import java.io.Serializable;

/**
 * A competitor goods of a browse-competitors task (element of TaskStatus.cpt_img). Serializable
 * because TaskStatus writes the list into its Parcel.
 */
public class CptInfo implements Serializable {

    private String cpt_id;
    /**
     * Server-relative image path.
     */
    private String img;

    public String getCpt_id() {
        return cpt_id;
    }

    public String getImg() {
        return img;
    }
}
