package com.quavalin.medicine.data.model;

/**
 * 精选商品 (接口有声明, 无页面读取其字段).
 */
public class GoodsChoiceness {
}
