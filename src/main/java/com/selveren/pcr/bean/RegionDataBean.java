/*
 * Gson model of one level of the address picker, listing the id and name of each child region.
 * Unlike the other envelopes it does not extend BaseBean, so the answer's codes are never read.
 * Only the list is read, and it is null when resData is an empty string.
 */
package com.selveren.pcr.bean;

import com.google.gson.annotations.JsonAdapter;

import java.util.List;

/**
 * Answer of web/get_addr: the regions (province, city or district) under one parent.
 */
public class RegionDataBean {

    @JsonAdapter(BaseBean.EmptyStringAsNull.class)
    private List<ResDataBean> resData;

    public List<ResDataBean> getResData() {
        return resData;
    }

    public static class ResDataBean {

        private String region_id;
        private String region_name;

        public String getRegion_id() {
            return region_id;
        }

        public String getRegion_name() {
            return region_name;
        }

        /**
         * The picker shows these beans through an ArrayAdapter, which displays toString().
         */
        @Override
        public String toString() {
            return region_name;
        }
    }
}
