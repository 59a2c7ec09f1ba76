/*
 * Gson envelope for the home page notices: resData is a list of text-and-link pairs. It is null
 * both when the key is absent and when a failed call sends an empty string, so check it for null
 * first.
 */
package com.selveren.pcr.bean;

import com.google.gson.annotations.JsonAdapter;

import java.util.List;

/**
 * Answer of banner/notice_list: the notices scrolled on the home page.
 */
public class Notice extends BaseBean {

    @JsonAdapter(BaseBean.EmptyStringAsNull.class)
    private List<ResDataBean> resData;

    public List<ResDataBean> getResData() {
        return resData;
    }

    public static class ResDataBean {

        private String contents;
        private String url;

        public String getContents() {
            return contents;
        }

        public String getUrl() {
            return url;
        }
    }
}
