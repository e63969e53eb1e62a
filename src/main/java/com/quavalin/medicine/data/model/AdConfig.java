/*
 * Plain data holder: four public fields, no methods or checks.
 */
package com.quavalin.medicine.data.model;

/**
 * 首页广告: 图片和跳转协议.
 */
public class AdConfig {
    public String id;
    public String imageURL;
    public String cmd;
    public JumpParam param;
}
