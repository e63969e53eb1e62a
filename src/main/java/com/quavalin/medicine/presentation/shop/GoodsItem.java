/*
 * Wraps one row of a mixed list for the quick adapter library: either a drug goods entry or a
 * category heading, with getItemType telling the adapter which layout to use.
 */
package com.quavalin.medicine.presentation.shop;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.quavalin.medicine.data.model.DrugGoods;

public class GoodsItem implements MultiItemEntity {

    /**
     * Row view types; only the field set by the matching constructor is filled, and the other
     * stays null.
     */
    public static final int ITEM_TYPE_GOODS = 0;
    public static final int ITEM_TYPE_CATEGORY_NAME = 1;

    private DrugGoods goods;
    private String categoryName;
    private int itemType;

    public GoodsItem(DrugGoods goods, int itemType) {
        this.goods = goods;
        this.itemType = itemType;
    }

    /**
     * Nothing ties itemType to the payload, so callers must pass ITEM_TYPE_CATEGORY_NAME here and
     * ITEM_TYPE_GOODS with goods.
     */
    public GoodsItem(String categoryName, int itemType) {
        this.categoryName = categoryName;
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public DrugGoods getGoods() {
        return goods;
    }

    public void setGoods(DrugGoods goods) {
        this.goods = goods;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
