package com.quavalin.medicine.data.model;

/**
 * 旧版 RN 首页的配置项, 原样转成 JSON 交给 RN.
 */
public class HomePage {
}
