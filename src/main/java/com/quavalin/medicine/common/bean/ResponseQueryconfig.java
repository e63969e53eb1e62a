package com.quavalin.medicine.common.bean;

import java.util.List;

public class ResponseQueryconfig {
    private List<Object> /*TODO*/ data;

    public List<Object> /*TODO*/ getData() {
        return data;
    }

    public void setData(List<Object> data) {
        this.data = data;
    }

}
