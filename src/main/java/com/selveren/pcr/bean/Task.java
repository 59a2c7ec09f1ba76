/*
 * Holds one task record that Gson fills from JSON and exposes through getters and setters. The
 * static helpers turn either a whole JSON string, or the value under one key of a JSON object,
 * into a Task or a list of Tasks. The nested PrictureBean does the same for the picture object,
 * which carries only a url. Each helper builds its own Gson, so calls share no parser state. The
 * keyed helpers turn an org.json failure into null or an empty list, but they do not catch errors
 * raised by Gson.
 */
package com.selveren.pcr.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 任务详情
 */

public class Task {

    /**
     * Gson matches JSON keys to these exact field names, so renaming a field such as comments_type
     * stops that key being read. Prices, sizes and times stay as text, and nothing here converts
     * them.
     */
    private String color;
    private String commission;
    private String objectId;
    private String createdAt;
    private String size;
    /**
     * Parsed from a nested JSON object. It stays null when the key is absent, so getPricture()
     * needs a null check before getUrl().
     */
    private PrictureBean pricture;
    private String shopName;
    private String price;
    /**
     * comments_type and default_comments are ints: a missing key leaves 0, and a value Gson cannot
     * read as an int makes fromJson throw.
     */
    private int comments_type;
    /**
     * 默认评论
     */
    private int default_comments;
    private String commodityName;  //   		商品名称
    private String taskState;      // 		任务状态
    private String updatedAt;      //			更新时间
    private String tasktype ;//任务类型

    /**
     * Parses the entire string as one task object. Malformed JSON raises Gson's
     * JsonSyntaxException, which this method does not catch.
     */
    public static Task objectFromData(String str) {

        return new Gson().fromJson(str, Task.class);
    }

    /**
     * Works in two steps: org.json opens the outer object and takes the value under key as text,
     * then Gson parses that text into a Task. For example, {"data":{"shopName":"A"}} with key
     * "data" gives a Task whose shopName is "A". A missing key or an unreadable outer string
     * throws JSONException, which is logged and turned into null.
     */
    public static Task objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);
            return new Gson().fromJson(jsonObject.getString(key), Task.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The anonymous TypeToken subclass keeps the full generic type ArrayList<Task>, so Gson builds
     * Task elements rather than generic maps.
     */
    public static List<Task> arrayTaskFromData(String str) {

        Type listType = new TypeToken<ArrayList<Task>>(){}.getType();
        return new Gson().fromJson(str, listType);
    }

    /**
     * Does the same keyed lookup as objectFromData(str, key), but a JSONException yields a new
     * empty list instead of null.
     */
    public static List<Task> arrayTaskFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);
            Type listType = new TypeToken<ArrayList<Task>>(){}.getType();
            return new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new ArrayList<Task>();
    }

    public String getTasktype() {
        return tasktype;
    }

    public void setTasktype(String tasktype) {
        this.tasktype = tasktype;
    }

    public String getCommodityName() {
        return commodityName;
    }

    public void setCommodityName(String commodityName) {
        this.commodityName = commodityName;
    }

    public String getTaskState() {
        return taskState;
    }

    public void setTaskState(String taskState) {
        this.taskState = taskState;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getCommission() {
        return commission;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public PrictureBean getPricture() {
        return pricture;
    }

    public void setPricture(PrictureBean pricture) {
        this.pricture = pricture;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getComments_type() {
        return comments_type;
    }

    public void setComments_type(int comments_type) {
        this.comments_type = comments_type;
    }

    public int getDefault_comments() {
        return default_comments;
    }

    public void setDefault_comments(int default_comments) {
        this.default_comments = default_comments;
    }

    /**
     * Value type for the pricture object. Its helpers mirror Task's: a failed keyed single parse
     * gives null, and a failed keyed list parse gives an empty list.
     */
    public static class PrictureBean {

        private String url;

        public static PrictureBean objectFromData(String str) {

            return new Gson().fromJson(str, PrictureBean.class);
        }

        public static PrictureBean objectFromData(String str, String key) {

            try {
                JSONObject jsonObject = new JSONObject(str);
                return new Gson().fromJson(jsonObject.getString(key), PrictureBean.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        public static List<PrictureBean> arrayPrictureBeanFromData(String str) {

            Type listType = new TypeToken<ArrayList<PrictureBean>>(){}.getType();
            return new Gson().fromJson(str, listType);
        }

        public static List<PrictureBean> arrayPrictureBeanFromData(String str, String key) {

            try {
                JSONObject jsonObject = new JSONObject(str);
                Type listType = new TypeToken<ArrayList<PrictureBean>>(){}.getType();
                return new Gson().fromJson(jsonObject.getString(key), listType);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return new ArrayList<PrictureBean>();
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
