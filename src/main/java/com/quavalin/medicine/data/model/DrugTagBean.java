/*
 * Wraps a tag name and derives the list view type from the name's length.
 */
package com.quavalin.medicine.data.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 药品标签. 标签布局按字数选: 2 个字及以下为 2, 3 个字为 3, 4 个字及以上为 4.
 */
public class DrugTagBean implements MultiItemEntity {
    private String name;

    public DrugTagBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * A null name counts as length 0 and gives 2, the same as an empty or one-character name. A
     * six-character name clamps to 4.
     */
    @Override
    public int getItemType() {
        int length = name == null ? 0 : name.length();
        return Math.max(2, Math.min(4, length));
    }
}
