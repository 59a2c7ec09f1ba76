/*
 * Gson model of one message-centre page: resData.list_data holds the messages, each with an id,
 * link, read flag, text and creation time. The read flag is an int, so a missing key reads as 0,
 * the same as unread.
 */
package com.selveren.pcr.bean;

import com.google.gson.annotations.JsonAdapter;

import java.util.List;

/**
 * Answer of banner/message_list: one page of the message centre.
 */
public class MessagesBean extends BaseBean {

    @JsonAdapter(BaseBean.EmptyStringAsNull.class)
    private ResDataBean resData;

    public ResDataBean getResData() {
        return resData;
    }

    public static class ResDataBean {

        /**
         * Null when the key is absent; Gson does not substitute an empty list.
         */
        private List<ListDataBean> list_data;

        public List<ListDataBean> getList_data() {
            return list_data;
        }

        public static class ListDataBean {

            private String id;
            private String url;
            /**
             * 0 = not read yet.
             */
            private int is_reading;
            private String contents;
            private String created_time;

            public String getId() {
                return id;
            }

            public String getUrl() {
                return url;
            }

            public int getIs_reading() {
                return is_reading;
            }

            public String getContents() {
                return contents;
            }

            public String getCreated_time() {
                return created_time;
            }
        }
    }
}
