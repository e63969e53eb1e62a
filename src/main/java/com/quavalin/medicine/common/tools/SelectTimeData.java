package com.quavalin.medicine.common.tools;

/**
 * 选择的出生日期（BaseInfoActivity 只声明了这个字段，日期由 TimeSelector 给出）
 */
public class SelectTimeData {
}
