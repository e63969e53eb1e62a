package com.chad.library.adapter.base.entity;

/**
 * Stand-in for the unserved library BaseRecyclerViewAdapterHelper 2.x: an item that tells a
 * BaseMultiItemQuickAdapter which of its registered layouts to use.
 */
public interface MultiItemEntity {
    int getItemType();
}
