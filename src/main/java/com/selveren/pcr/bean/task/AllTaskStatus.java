/*
 * Gson envelope for one page of the user's orders. list_data holds this page's orders as
 * TaskStatus, while list_des.count covers all pages. Together they show whether more pages remain;
 * for example, 20 rows loaded against a count of 45 leaves 25.
 */
package com.selveren.pcr.bean.task;

import com.google.gson.annotations.JsonAdapter;
import com.selveren.pcr.bean.BaseBean;

import java.util.List;

/**
 * Answer of order/batch: one page of the user's orders in the states asked for.
 */
public class AllTaskStatus extends BaseBean {

    @JsonAdapter(BaseBean.EmptyStringAsNull.class)
    private ResDataBean resData;

    public ResDataBean getResData() {
        return resData;
    }

    public static class ResDataBean {

        private ListDesBean list_des;
        private List<TaskStatus> list_data;

        public ListDesBean getList_des() {
            return list_des;
        }

        public List<TaskStatus> getList_data() {
            return list_data;
        }

        public static class ListDesBean {

            /**
             * Number of orders matching the request over all pages.
             */
            private int count;

            public int getCount() {
                return count;
            }
        }
    }
}
