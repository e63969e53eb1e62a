package com.quavalin.medicine.common.tools;

/**
 * 疾病分类 id
 */
public class Constant {
    // 专科疾病
    public static final String CAREER_DISEASE = "career_disease";
    // 部位详细症状
    public static final String DETIL_DISEASE = "detil_disease";
}
