package com.selveren.pcr.utils;

/**
 * Addresses of the backend and flags shared by several screens.
 */
public class Constant {

    /**
     * Root of every API path; ends with "/". Set with the system property pcr.baseUrl.
     */
    public static final String BASE_URL = System.getProperty("pcr.baseUrl", "http://127.0.0.1:8090/");

    /**
     * Prefix of the server-relative image paths ("uploads/x.jpg").
     */
    public static final String IMAGE_URL = BASE_URL;

    /**
     * Avatar of a user who has not set one.
     */
    public static final String DEFAULT_HEAD_IMG = BASE_URL + "static/default_head.png";

    /**
     * Whether the Alipay binding guide is still to be shown.
     */
    public static boolean isFirst;

    /**
     * Whether the withdrawal guide is still to be shown.
     */
    public static boolean isFirstDRAW;
}
