/*
 * Gson model of one task hall page; callers go from resData to listData to the NData rows.
 */
package com.selveren.pcr.bean.task;

import com.google.gson.annotations.JsonAdapter;
import com.selveren.pcr.bean.BaseBean;

import java.util.List;

/**
 * Answer of trade/lists: one page of the task hall.
 */
public class TaskList extends BaseBean {

    @JsonAdapter(BaseBean.EmptyStringAsNull.class)
    private ResDataBean resData;

    public ResDataBean getResData() {
        return resData;
    }

    public static class ResDataBean {

        /**
         * Null when the answer leaves the list out, so callers check it before iterating.
         */
        private List<NData> listData;

        public List<NData> getListData() {
            return listData;
        }
    }
}
