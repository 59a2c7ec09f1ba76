/*
 * Read-only Gson model of one task-hall row. Every value, price and reward points included, is
 * kept as the string the server sent. Numbers must be parsed before any arithmetic, and img_url
 * must be joined to the server address.
 */
package com.selveren.pcr.bean.task;

/**
 * One task of the task hall list (trade/lists).
 */
public class NData {

    private String id;
    private String plat_id;
    /**
     * Server-relative image path.
     */
    private String img_url;
    private String item_title;
    private String trade_type_des;
    private String price;
    private String reward_points;

    public String getId() {
        return id;
    }

    public String getPlat_id() {
        return plat_id;
    }

    public String getImg_url() {
        return img_url;
    }

    public String getItem_title() {
        return item_title;
    }

    public String getTrade_type_des() {
        return trade_type_des;
    }

    public String getPrice() {
        return price;
    }

    public String getReward_points() {
        return reward_points;
    }
}
