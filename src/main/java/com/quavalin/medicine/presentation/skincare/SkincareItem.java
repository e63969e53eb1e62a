/*
 * Describes one row of the skincare feed for a multi-type list adapter. The adapter reads
 * getItemType to choose a layout, and that type decides which payload bean the row carries.
 * SkincareItemFunc builds these rows and fills only the bean that matches the row type, so every
 * other bean field stays null. A consumer must read the bean that matches the type and no other.
 */
package com.quavalin.medicine.presentation.skincare;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.quavalin.medicine.data.model.CosmeceuticalInfoBean;
import com.quavalin.medicine.data.model.DiagnosisDetailBean;

/**
 * 美丽护肤
 */

public class SkincareItem implements MultiItemEntity {
    /**
     * Row view types, returned from getItemType. Every value is distinct, and the list must stay
     * that way for the adapter to tell the layouts apart.
     */
    public static final int TYPE_DAY = 0;                //顶部
    public static final int TYPE_INFO = 1;                 //信息
    /**
     * Row that closes each day and carries its comment, read and support counts along with the
     * like state.
     */
    public static final int TYPE_COUNT = 2;
    public static final int TYPE_GOODS = 3;           //商品
    public static final int TYPE_DOCTOR = 4;          //医生
    public static final int TYPE_DIAGNOSIS = 5;          //诊断单
    public static final int TYPE_TIME = 6;          //时间
    public static final int TYPE_IMAGE = 7; //图片

    /**
     * 业务类型（1：私密消息；2：公开消息；3：护肤汇总；4：发现随笔）
     */
    public static final int BUSINESS_TYPE_PRIVATE_CONSULT = 1;
    /**
     * Compared against the business type of each detail entry to choose which extra rows it gets.
     * These values are not view types.
     */
    public static final int BUSINESS_TYPE_PUBLIC_CONSULT = 2;
    public static final int BUSINESS_TYPE_SKIN_POST = 3;
    public static final int BUSINESS_TYPE_COMMON_POST = 4;

    /**
     * Only one of these bean fields is set per item, and the rest stay null.
     */
    private SkincareDayBean dayBean;
    private SkincareDoctorBean doctorBean;
    private SkincareInfoBean infoBean;
    private SkincareImageBean imageBean;
    private CosmeceuticalInfoBean goodsBean;
    private DiagnosisDetailBean diagnosisBean;
    private SkincareCountBean countBean;
    private int itemType;
    private SkincareTimeBean timeBean;

    public SkincareTimeBean getTimeBean() {
        return timeBean;
    }

    public void setTimeBean(SkincareTimeBean timeBean) {
        this.timeBean = timeBean;
    }

    public SkincareCountBean getCountBean() {
        return countBean;
    }

    public void setCountBean(SkincareCountBean countBean) {
        this.countBean = countBean;
    }

    public CosmeceuticalInfoBean getGoodsBean() {
        return goodsBean;
    }

    public void setGoodsBean(CosmeceuticalInfoBean goodsBean) {
        this.goodsBean = goodsBean;
    }

    public SkincareDayBean getDayBean() {
        return dayBean;
    }

    public void setDayBean(SkincareDayBean dayBean) {
        this.dayBean = dayBean;
    }

    public SkincareInfoBean getInfoBean() {
        return infoBean;
    }

    public void setInfoBean(SkincareInfoBean infoBean) {
        this.infoBean = infoBean;
    }


    /**
     * An item whose type was never set reports 0, which is TYPE_DAY, so it is laid out as a day
     * header.
     */
    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public SkincareDoctorBean getDoctorBean() {
        return doctorBean;
    }

    public void setDoctorBean(SkincareDoctorBean doctorBean) {
        this.doctorBean = doctorBean;
    }

    public DiagnosisDetailBean getDiagnosisBean() {
        return diagnosisBean;
    }

    public void setDiagnosisBean(DiagnosisDetailBean diagnosisBean) {
        this.diagnosisBean = diagnosisBean;
    }

    public SkincareImageBean getImageBean() {
        return imageBean;
    }

    public void setImageBean(SkincareImageBean imageBean) {
        this.imageBean = imageBean;
    }
}
