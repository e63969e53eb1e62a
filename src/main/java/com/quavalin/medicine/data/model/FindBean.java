/*
 * Public list of FindItemBean entries plus an int flow field.
 */
package com.quavalin.medicine.data.model;

import java.util.List;

public class FindBean {
    /**
     * 数据
     */
    public List<FindItemBean> list;


    public int flow;

}
