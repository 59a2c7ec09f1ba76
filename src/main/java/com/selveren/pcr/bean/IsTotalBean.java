package com.selveren.pcr.bean;

/**
 * Answer type of a principal-withdrawal callback field that is never posted; no member is read.
 */
public class IsTotalBean {
}
