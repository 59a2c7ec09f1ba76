/*
 * Gson envelope whose resData is a single TaskStatus, the same type as the rows of the order list;
 * it is null on an empty-string failure.
 */
package com.selveren.pcr.bean.task;

import com.google.gson.annotations.JsonAdapter;
import com.selveren.pcr.bean.BaseBean;

/**
 * Answer of order/order_info: one order with its task.
 */
public class BTaskDetail extends BaseBean {

    @JsonAdapter(BaseBean.EmptyStringAsNull.class)
    private TaskStatus resData;

    public TaskStatus getResData() {
        return resData;
    }
}
