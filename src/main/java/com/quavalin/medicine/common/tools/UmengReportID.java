/*
 * Defines the analytics event ids as string constants, one for each tracked screen or action,
 * grouped by area of the app. The values run consecutively from "10001" to "10035" with no gaps or
 * repeats. Each group comment names the first id of its group. A new constant should take the next
 * unused value so that no two constants share an id string.
 */
package com.quavalin.medicine.common.tools;

/**
 * UmengID
 */
public class UmengReportID {

    /**
     * The ids are strings, not numbers, so they can be passed directly wherever a String event id
     * is expected.
     */
    public final static String MAIN_TAB = "10001";
    public final static String DOCTOR_LIST_ITEM_CLICK = "10002";
    public final static String DOCTOR_LIST_CITY = "10003";
    public final static String DOCTOR_LIST_DISEASE = "10004";
    public final static String DOCTOR_PICTURE = "10005";
    public final static String DOCTOR_VIDEO = "10006";
    public final static String GET_DISEASE_SUBMIT = "10007";
    public final static String HOME_ADVISORY = "10008";
    public final static String HOME_COMMUNITY = "10009";
    public final static String HOME_MESSAGE = "10010";
    public final static String HOME_MY = "10011";
    public final static String HOME_DOCTOR_ITEM = "10012";
    
    //以下为 我的 "10013"
    public final static String MY_ADVISORY = "10013";
    public final static String MY_WAIT_PAY = "10014";
    public final static String MY_WAIT_HANDLE = "10015";
    public final static String MY_WAIT_APPRAISE = "10016";
    public final static String MY_APPRAISED = "10017";
    public final static String MY_DOCTOR = "10018";
    public final static String MY_VIDEO = "10019";
    public final static String MY_MESSAGE = "10020";
    public final static String MY_FEEDBACK = "10021";
    public final static String MY_SYSTEM_SETTING = "10022";
    public final static String MY_SERVICES = "10023";

    //以下为 医生列表 筛选 "10024"
    public final static String DOCTOR_LIST_PICTURE = "10024";
    public final static String DOCTOR_LIST_VIDEO = "10025";
    public final static String DOCTOR_LIST_JOBTITLE = "10026";
    public final static String DOCTOR_LIST_HOSPITAL = "10027";

    //以下为 医生详情 "10028"
    public final static String DOCTOR_DETAILS_VIDEO_INFO = "10028";
    public final static String CONSULTATION_PART = "10029";
    public final static String CONSULTATION_TIME = "10030";
    public final static String CONSULTATION_MEDICINE = "10031";

    //以下为 咨询详情 "10032"
    public final static String ADVISORY_PAY = "10032";
    public final static String ADVISORY_MESSAGE = "10033";
    public final static String ADVISORY_BUY = "10034";
    /**
     * Highest id in use; the next new constant would take "10036".
     */
    public final static String ADVISORY_APPRISE = "10035";



}
