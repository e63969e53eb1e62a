/*
 * Wraps one row for a multi-type list: getItemType returns TYPE_TIME or TYPE_DATA so the adapter
 * can choose a layout.
 */
package com.quavalin.medicine.presentation.points;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.quavalin.medicine.data.model.MinePoint;

public class MinePoints implements MultiItemEntity {
  public static final int TYPE_TIME = 1;
  public static final int TYPE_DATA = 2;
  private long time;
  private MinePoint.ListBean listBean;
  private int itemType;

  /**
   * The point presenter uses this constructor for both row types; time stays 0 here.
   */
  public MinePoints(MinePoint.ListBean listBean, int itemType) {
    this.listBean = listBean;
    this.itemType = itemType;
  }

  /**
   * Leaves listBean null, so rows built this way carry only the timestamp.
   */
  public MinePoints(long time, int itemType) {
    this.time = time;
    this.itemType = itemType;
  }

  @Override
  public int getItemType() {
    return itemType;
  }

  public long getTime() {
    return time;
  }

  public void setTime(long time) {
    this.time = time;
  }

  public MinePoint.ListBean getListBean() {
    return listBean;
  }

  public void setListBean(MinePoint.ListBean listBean) {
    this.listBean = listBean;
  }

  public void setItemType(int itemType) {
    this.itemType = itemType;
  }
}
