/*
 * A named group of DrugGoods items. drugList is stored and returned by reference and stays null
 * until set.
 */
package com.quavalin.medicine.data.model;

import java.util.List;

public class GoodsCategory {
    private List<DrugGoods> drugList;
    private String name;

    public List<DrugGoods> getDrugList() {
        return drugList;
    }

    public void setDrugList(List<DrugGoods> drugList) {
        this.drugList = drugList;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
