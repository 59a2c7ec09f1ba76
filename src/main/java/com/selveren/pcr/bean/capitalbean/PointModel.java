/*
 * Points withdrawal rows inherit every field and accessor of WithDrawalMode's row, so a field
 * added there appears here too.
 */
package com.selveren.pcr.bean.capitalbean;

/**
 * Points withdrawal records of the records screen. A page answer carries the rows in
 * resData.data, with the same keys as the other withdrawal records.
 */
public class PointModel {

    public static class ResDataBean {

        public static class DataBean extends WithDrawalMode.ResDataBean.DataBean {
        }
    }
}
