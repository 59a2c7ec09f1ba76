/*
 * Read-only Gson model of one buyer account slot inside the user JSON. All values, status and
 * times included, are strings, so callers compare binding_status with "0", "1" and so on, and
 * parse the times themselves.
 */
package com.selveren.pcr.bean.jsonobject;

import java.io.Serializable;

/**
 * One buyer account slot of the user (binding_weixin / binding_weixin2 in the user JSON).
 * Serializable because User writes it into its Parcel with writeSerializable.
 */
public class BindingPDD implements Serializable {

    private String binding_id;
    private String binding_name;
    /**
     * 0 under review, 1 approved, 2 rejected, 4/5 frozen.
     */
    private String binding_status;
    /**
     * Set while frozen: the reason, and the freeze and unfreeze times in Unix seconds.
     */
    private String frozen_reasons;
    /**
     * Unix seconds as text: a value such as "1600000000" must be parsed and multiplied by 1000
     * before it can be used as Java milliseconds.
     */
    private String start_time;
    private String end_time;

    public String getBinding_id() {
        return binding_id;
    }

    public String getBinding_name() {
        return binding_name;
    }

    public String getBinding_status() {
        return binding_status;
    }

    public String getFrozen_reasons() {
        return frozen_reasons;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getEnd_time() {
        return end_time;
    }
}
