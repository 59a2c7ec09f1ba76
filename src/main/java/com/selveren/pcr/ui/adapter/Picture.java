/*
 * Immutable value for one grid cell, built through one of two constructors and read through
 * getters.
 */
package com.selveren.pcr.ui.adapter;

/**
 * One cell of the icon grids: a title, its icon (and the highlighted icon) and a count badge.
 */
public class Picture {

    private String title;
    private int imageId;
    private int redImageId;
    private int number;

    public Picture(String title, int imageId, int redImageId, int number) {
        this.title = title;
        this.imageId = imageId;
        this.redImageId = redImageId;
        this.number = number;
    }

    /**
     * Leaves redImageId at 0 for cells without a highlighted icon; 0 is never a valid resource id.
     */
    public Picture(String title, int imageId, int number) {
        this.title = title;
        this.imageId = imageId;
        this.number = number;
    }

    public String getTitle() {
        return title;
    }

    public int getImageId() {
        return imageId;
    }

    public int getRedImageId() {
        return redImageId;
    }

    public int getNumber() {
        return number;
    }
}
