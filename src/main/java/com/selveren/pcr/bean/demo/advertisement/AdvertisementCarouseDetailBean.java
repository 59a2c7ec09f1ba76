/*
 * Gson envelope for the home page banners. Each entry pairs an image path, which must be joined to
 * the server address, with a link that must be URL-decoded before it is opened. The list is null
 * when resData was an empty string.
 */
package com.selveren.pcr.bean.demo.advertisement;

import com.google.gson.annotations.JsonAdapter;
import com.selveren.pcr.bean.BaseBean;

import java.util.List;

/**
 * Answer of banner/get_banner: the home page banners.
 */
public class AdvertisementCarouseDetailBean extends BaseBean {

    @JsonAdapter(BaseBean.EmptyStringAsNull.class)
    private List<ResDataBean> resData;

    public List<ResDataBean> getResData() {
        return resData;
    }

    public static class ResDataBean {

        /**
         * Server-relative image path.
         */
        private String img_url;
        /**
         * URL-encoded address opened on a tap.
         */
        private String web_url;

        public String getImg_url() {
            return img_url;
        }

        public String getWeb_url() {
            return web_url;
        }
    }
}
