/*
 * Holds the addresses of the web pages for skin test results as public string constants shared
 * across the app.
 */
package com.quavalin.medicine.pref;

public class AppConfig {

    private static final String APP_CONFIG = "appConfig";

    // 测肤报告
    public static final String TESTSKIN_REPORT_HTML = "https://static.example/testskin_report.html";

    // 黑头
    public static final String BLACKHEAD_HTML = "https://static.example/testskin_blackhead.html";

    // 肤质检测
    public static final String BLACKEYE_HTML = "https://static.example/testskin_quality.html";

}
