package com.quavalin.medicine.data.model;

/**
 * 签到结果 (只看请求是否成功).
 */
public class SignIn {
}
