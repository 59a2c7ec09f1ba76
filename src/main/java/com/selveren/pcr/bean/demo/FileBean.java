package com.selveren.pcr.bean.demo;

/**
 * Answer type of an upload callback field that is never posted; no member is read.
 */
public class FileBean {
}
