/*
 * Describes one tip with an int show flag, a long id and a JumpBean.
 */
package com.quavalin.medicine.data.model;

public class TipInfo {
    /**
     * An int rather than a boolean, and this class gives no meaning to its values.
     */
    private int isShow;
    private long tipId;
    /**
     * 弹窗的图片和跳转协议
     */
    private JumpBean jump;

    public int getIsShow() {
        return isShow;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }

    public long getTipId() {
        return tipId;
    }

    public void setTipId(long tipId) {
        this.tipId = tipId;
    }

    public JumpBean getJump() {
        return jump;
    }

    public void setJump(JumpBean jump) {
        this.jump = jump;
    }
}
