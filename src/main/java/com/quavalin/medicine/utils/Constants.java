/*
 * Shared constant values: storage paths, string keys whose values equal their names, doctor and
 * list item type codes, and a list of module names.
 */
package com.quavalin.medicine.utils;

import android.os.Environment;

public class Constants {

    public static final String PFB_DIR = "pifubao";
    /**
     * Computed once when the class initializes, from the external storage directory at that
     * moment, and ends with a slash so file names can be appended directly.
     */
    public static final String PFB_PATH = Environment.getExternalStorageDirectory()
            .getAbsolutePath() + "/" + PFB_DIR + "/";
    public static final String VOICE_DIR = "drugListTipText";

    // 安装包信息
    public static final String APK_UPDATE_NAME = "pifubao_update.apk";
    public static final String APK_VERSION_FILE = "pifubao_versions_history";
    /**
     * Both files sit directly inside the directory above.
     */
    public static final String APK_UPDATE_PATH = PFB_PATH + APK_UPDATE_NAME;
    public static final String APK_VERSION_FILE_PATH = PFB_PATH + APK_VERSION_FILE;


    /**
     * Each of these strings holds exactly its own constant name as its value.
     */
    public static final String drugListTipText = "drugListTipText";
    public static final String homepageIsShowUnpayAlert = "homepageIsShowUnpayAlert";
    public static final String homepageUnpayAlertText = "homepageUnpayAlertText";
    public static final String paySucceedPictureQuickURL = "paySucceedPictureQuickURL";
    public static final String paySucceedPictureNormalURL = "paySucceedPictureNormalURL";


    public static final int SpecialDoctorType = 1000;
    public static final int StarDoctorType = 10001;
    public static final String[] MODEL_NAMES = {"ConsultationPayment", "HomePage", "DoctorDetail"};


    public static final int DepartmentItemType = 2;
    public static final int ActivityDoctorItemType = 3;
    public static final int EmergencyItemType = 4;

}
