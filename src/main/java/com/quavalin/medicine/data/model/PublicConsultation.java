package com.quavalin.medicine.data.model;

/**
 * 我的公开咨询 (接口有声明, 无页面读取其字段).
 */
public class PublicConsultation {
}
