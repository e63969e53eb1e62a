package com.quavalin.medicine.presentation.home;

import com.quavalin.medicine.presentation.illness.IllnessClassifyActivity;

/**
 * 科室病种问诊：与跳转协议 p/specialdisease 打开的疾病分类页相同
 */
public class SpecialDiseaseActivity extends IllnessClassifyActivity {
}
