/*
 * Holds shared keys and values for the React Native screens: package instances, bundle names, the
 * keys of the launch properties passed to the JS side, and the command names the JS side sends.
 * Because these are declared in an interface, every field is implicitly public, static and final.
 * The three package fields are each created once when the interface is initialized, and every
 * screen that adds them shares those same objects.
 */
package com.quavalin.medicine.react;

import com.facebook.react.shell.MainReactPackage;
import com.rnfs.RNFSPackage;

public interface RNConstants {

    MainReactPackage mainReactPackage = new MainReactPackage();
    MyReactPackage myReactPackage = new MyReactPackage();
    RNFSPackage rnFSPackage = new RNFSPackage();

    // 有关Consultation Payment
    String RN_BUNDLE_NAME_CONSULTATION_PAYMENT = "ConsultationPayment";
    String USE_RN_4_CONSULTATION_PAYMENT = "useRN4ConsultationPayment";

    // 有关Doctor Detail
    String RN_BUNDLE_NAME_DOCTOR_DETAIL = "DoctorDetail";
    String USE_RN_4_DOCTOR_DETAIL = "useRN4DoctorDetail";
    String RN_DOCTOR_DETAIL_CREATE_CONSULTATION = "createConsult";

    // 有关Home Page
    String RN_BUNDLE_NAME_HOME_PAGE = "HomePage";

    // 有关Bundle
    String BUNDLE_NAME = "bundleName";
    /**
     * Both activities shown pass the fixed value "0" under this key.
     */
    String BUNDLE_VERSION = "bundleVersion";

    String RN_PATH = "path";
    String RN_PARAM = "param";
    String RN_PARAM_ORDER_ID = "orderId";
    String RN_PARAM_DOCTOR_ID = "doctorId";
    String RN_PARAM_URL = "url";
    String RN_PARAM_TEXT = "text";
    String RN_PARAM_MESSAGE = "message";
    String RN_PARAM_UPLOAD_EVENT = "uploadEvent";

    String RN_TITLE = "title";

    String RN_UMENG_EVENT = "event";
    String RN_UMENG_LABEL = "label";

    // JS前端设置标题
    String RN_CMD_SET_TITLE = "setTitle";
    // JS前端页面退回
    String RN_CMD_POP = "popNavi";
    // JS前端的加载框控制
    String RN_CMD_SHOW_HUD = "showHud";
    String RN_CMD_HIDE_HUD = "hideHud";
    // JS前端支付代码
    String RN_CMD_PAY = "pay";
    String RN_CMD_CRASH = "crash";
    String RN_CMD_JUMP = "jump";
    String RN_CMD_NETWORK = "network";
    String RN_CMD_UMENG = "umeng";
    String RN_CMD_PAY_COMPLETED = "payCompleted";
    String RN_CMD_OPEN_URL = "openUrl";
    String RN_CMD_SHOW_TOAST = "showToast";
}
