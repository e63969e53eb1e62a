/*
 * Wraps the Umeng MobclickAgent analytics SDK behind static methods and holds the string event ids
 * that callers report. A static initializer configures the agent once, on first use of the class,
 * with the application context, a key and the channel from ChannelUtil, and turns off automatic
 * activity duration tracking. Lifecycle calls, manual page tracking and every onEvent form forward
 * to MobclickAgent only while the shared isOn flag is true. Page tracking keeps the one currently
 * open page name in a static field, so starting a page closes the previous one.
 */
package com.quavalin.medicine.action;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.quavalin.medicine.AppContext;
import com.quavalin.medicine.utils.ChannelUtil;

import java.util.HashMap;
import java.util.Map;

/** <p>Umeng使用约定</p>
 *   onEvent
 *   onEventWithNumber 带数字的onEvent
 */
public class UmengAction {
    /**
     * Global switch read by every reporting method; volatile so a change made on one thread is
     * seen by the next call on any other. Setting it false only stops forwarding; it does not undo
     * the configuration done in the static block, which runs whatever the flag's value.
     */
    public static volatile boolean isOn = true;
    /**
     * Name of the page last passed to onPageStart and not yet ended; null until the first valid
     * call. This class never resets it to null, so the last page stays open until another page
     * replaces it.
     */
    private static String mCurrentPag = null;
    /**
     * umeng 初始化
     */
    static {
        // Runs once, when the class is first loaded and before any wrapper method can execute; the
        // channel value from ChannelUtil is passed in its String form as the SDK's channel id.
        MobclickAgent.startWithConfigure(new MobclickAgent.UMAnalyticsConfig(AppContext.context(), "YOUR_UMENG_APP_KEY", String.valueOf(ChannelUtil.getChannel())));
        // With automatic per-activity page tracking off, page views reach the SDK only through
        // onPageStart below.
        MobclickAgent.openActivityDurationTrack(false);
        MobclickAgent.setDebugMode(false);
        MobclickAgent.setSessionContinueMillis(60000);//设置间隔时长方法即为设置60s后台切换到前台，记为2次页面访问。
    }

    /**
     * Forwards an activity resume to the SDK for session timing; it is meant to be paired with
     * onPause for the same context.
     */
    public static void onResume(Context context){
        if(isOn){
            MobclickAgent.onResume(context);
        }
    }

    public static void onPause(Context context){
        if(isOn){
            MobclickAgent.onPause(context);
        }
    }

    /**
     * Ends the page recorded in mCurrentPag, then starts newPage and records it, so at most one
     * page is open at a time. Example: onPageStart("A") then onPageStart("B") sends start A, end
     * A, start B. A null or empty name, or a call while isOn is false, changes nothing and leaves
     * the current page open.
     */
    public static void onPageStart(String newPage){
        if(isOn && newPage!=null && newPage.length()>0){
            // Skipped on the very first page, when nothing has been started yet.
            if(mCurrentPag!=null){
                MobclickAgent.onPageEnd(mCurrentPag);
            }
            // Passing the same name as the current page still ends it and starts it again, so it
            // is reported as a second visit.
            mCurrentPag = newPage;
            MobclickAgent.onPageStart(mCurrentPag);
        }
    }

    /**
     * Count-only event that uses the application context rather than a caller's, so it can be
     * called from code that holds no Context.
     */
    public static void onEvent(String id) {
        if(isOn){
            MobclickAgent.onEvent(AppContext.context(), id);
        }
    }

    /**
     * Event with attribute key/value pairs; the map is handed to the SDK as given.
     */
    public static void onEvent(String id, Map<String,String> map) {
        if(isOn){
            MobclickAgent.onEvent(AppContext.context(), id,map);
        }
    }

    /**
     * Reports a numeric value by packing it into an attribute map under the fixed key "__ct__" as
     * a decimal string; for example, number 1500 is sent as {"__ct__": "1500"}.
     */
    public static void onEventWithNumber(String name, long number) {
        if(isOn){
            Map<String, String> map = new HashMap<>();
            map.put("__ct__",String.valueOf(number));
            MobclickAgent.onEvent(AppContext.context(), name, map);
        }
    }

    /**
     * The third argument goes unchanged to the SDK's String overload of onEvent.
     */
    public static void  onEvent(String id, String number) {
        if(isOn){
            MobclickAgent.onEvent(AppContext.context(), id,  number);
        }
    }

    /**
     * Converts the number to its decimal string, so 7 becomes "7", and delegates; the isOn check
     * therefore happens in the String overload.
     */
    public static void  onEvent(String id, long number) {
        onEvent(id, String.valueOf(number));
    }
    /**
     * Sends one attribute pair, key to number, as a single-entry map. It is synchronized on the
     * class, so concurrent calls to this overload run one at a time, while the other overloads
     * take no lock.
     */
    public synchronized static void  onEvent(String id, String key, String number) {
        if(isOn){
            Map<String, String> map = new HashMap<>();
            map.put(key,number);
            MobclickAgent.onEvent(AppContext.context(), id, map);
        }
    }

    /**
     * From here on the class only holds event id strings, passed as the id argument of the onEvent
     * overloads. Nothing in this class parses or compares them; they are forwarded verbatim, so
     * changing a value changes the id under which that event is reported.
     */
    public static final String MAIN_TAB = "18001";

    //首页-->展示事件
    public static final String HOME_BANNER = "18002";//点击别人的首页的banner
    public static final String HOME_BANNERNEW = "2018112304";//点击别人的首页的banner
    public static final String HOME_MY_DOCTOR = "18003";//点击我的医生
    public static final String HOME_MY_CONSULTATION = "18004";//点击我的问诊
    public static final String HOME_SPECIAL_DOCTOR = "18005";//点击专科咨询
    public static final String HOME_STAR_DOCTOR = "18006";//点击全部明星医生
    public static final String HOME_EXPERT_DOCTOR_TEAM = "18007";//专家团队上推荐的那些医生
    public static final String HOME_EXPERT_DOCTOR_TEAM_MORE = "18008";//专家团队上更多按钮
    public static final String HOME_DEPARTMENT = "18009";//去其他科室按钮
    public static final String HOME_WHELK = "2018112301";//问诊首页：点击头条
    public static final String HOME_QUICK = "2018112302";//问诊首页：点击极速主页
    public static final String HOME_FIND = "2018112303";//问诊首页：点击找医生诊断
    public static final String HOME_FAMOUSDOCTOR = "2018112305";//问诊首页：点击知名医生主页
    public static final String HOME_WHELK_DETAIL = "2018112306";//头条医生文章详情
    public static final String HOME_WHELK_QUESTION = "2018112307";//头条问诊店
    public static final String HOME_EMERGENCY_CLICK = "19201";//首页-急速问诊入口点击

    //医生---》 专业科室 Department
    public static final String DOCTOR_CLICK_ITEM = "18010";//点击每一条医生对象
    public static final String DOCTOR_CLICK_CONSULTATION = "18011";//咨询病情
    public static final String DOCTOR_CHOSE_DISEASE = "18012";//选择疾病按钮
    public static final String DOCTOR_CHOSE_JOBTITLE = "18013";//医生列表的职称选择器点击
    public static final String DOCTOR_CHOSE_TYPE = "18014";//选择类型 【经验丰富，名医名院】

    public static final String DOCTOR_DEPARTMENT = "23001";//找医生--名医专场选择疾病点击
    public static final String FIND_DOCTOR = "23002";//找医生--点找医生
    public static final String DOCTOR_EXPERTS_CLICK = "23003";//找医生--点名医推荐的每一个科室

    //搜索
    public static final String DOCTOR_SEARCH = "18015";//搜索
    public static final String SEARCH_HISTORY_CLICK = "18016";//搜索记录按钮点击;
    public static final String SEARCH_HOT_WORD_CLICK = "18017";//搜索药品的热词选择
    public static final String SEARCH_CLICK = "18018";//搜索的某一条按钮

    //医生详情页
    public static final String DOCTOR_DETAIL_CLICK_CONSULTATION = "18019";//编辑点击立即咨询按钮
    public static final String DOCTOR_DETAIL_VIDEO_INTRO = "18020";//播放视频介绍按钮

    //图文咨询
    public static final String CONSULTATION_CREATE_OPEN_TIMES = "18021";//显示图文咨询
    public static final String CONSULTATION_CREATE_SUBMIT = "18022";//创建订单
    public static final String CONSULTATION_CREATE_CHOSE_PHOTO = "18023";//选择图片
    public static final String CONSULTATION_CREATE_CHOSE_PATIENT = "18024";//选取患者按钮
    public static final String CONSULTATION_CREATE_CHOSE_SICKPART = "18025";//选取疾病部位
    public static final String CONSULTATION_CREATE_CHOSE_SICKTIME = "18026";//患病时长

    public static final String CONSULTATION_ORDER_OPEN_TIMES = "18027";//订单显示
    public static final String CONSULTATION_ORDER_BACK_CLICK = "18028";//后退
    public static final String CONSULTATION_ORDER_CHOSE_PAY_TYPE  = "18029"; //显示支付类型
    public static final String CONSULTATION_ORDER_PAY_CLICK = "18030"; //点击支付
    public static final String CONSULTATION_ORDER_PAY_SUCCESS = "18031"; //支付成功

    public static final String CONSULTATION_DETAIL_PAY_CLICK = "18032"; //订单详情->支付
    public static final String CONSULTATION_DETAIL_MESSAGE_CLICK = "18033"; //订单详情->留言
    public static final String CONSULTATION_DETAIL_DRUG_ORDER_CLICK = "18034"; //订单详情->拿药订单

    public static final String CONSULTATION_DETAIL_CLICK = "22001";//问诊详情点击
    public static final String DISEASE_DETAIL_CLICK = "22002";//疾病详情点击
    public static final String DRUG_DETAIL_CLICK = "22003";//药品详情点击

    //订单
    public static final String DRUG_ORDER_SHOW_TIMES = "18035"; //订单展示
    public static final String DRUG_ORDER_BACK_CLICK = "18036"; //后退
    public static final String DRUG_ORDER_CHOSE_ADDRESS= "18037";//选择地址
    public static final String DRUG_ORDER_CREATE_ADDRESS= "18038";//创建新地址
    public static final String DRUG_ORDER_BUY_CLICK = "18039";//购买
    public static final String DRUG_ORDER_CHOSE_PAY_TYPE = "18040";//显示支付类型
    public static final String DRUG_ORDER_PAY_CLICK = "18041";//点击支付
    public static final String DRUG_ORDER_PAY_SUCCESS = "18042";//支付成功
    public static final String DRUG_ORDER_PAY_FAIL = "18043";//支付失败


    //我的
    public static final String MYSELF_MY_CONSULTATION_ALL = "18044" ;//我的问诊 =》 全部
    public static final String MYSELF_MY_CONSULTATION_WAIT_PAY= "18045" ;//我的问诊 =》待付款
    public static final String MYSELF_MY_CONSULTATION_WAIT_REPLY= "18046" ;//我的问诊 =》待回复
    public static final String MYSELF_MY_DOCTOR = "18047";//我的问诊 =》我的医生
    public static final String MYSELF_MY_PATIENT = "18048" ;//我的问诊 =》我的患者 带编号
    public static final String MYSELF_MY_ADDRESS= "18049";//地址管理
    public static final String MYSELF_SYSTEM_SETTING  = "18050";//系统设置
    public static final String MYSELF_SERVICE = "18051";//联系客服
    public static final String MYSELF_LOGIN = "18052";//登陆
    public static final String MYSELF_MY_CONSULTATION_UNBUYDRUG_CLICK = "23602";//我的问诊待购药
    public static final String MY_DOCTOR_CONSULT_CLICK = "23604";//我关注的医生-去咨询
    public static final String MY_DOCTOR_CONCERN_CLICK = "23605";//我关注的医生-关注
    public static final String EMERGENCY_ENTERANCE_CLICK ="18101";//急速问诊入口点击
    public static final String FAVORITE_ADD_BTN_CLICK = "23606";//收藏
    public static final String FAVORITE_DEL_BTN_CLICK = "23607";//删除收藏
    public static final String DOCTORDETAIL_INTRO_BTN_CLICK = "23608";//医生详情-简介按钮点击

    //登录
    public static final String LOGIN_OPEN_TIMES ="18053";//登录页面  点击
    public static final String LOGIN_INPUT_PHONE_SUCCESS = "18054";//输入电话号码
    public static final String LOGIN_INPUT_PHONE_ERROR = "18055";//输入电话号码

    public static final String LOGIN_INPUT_CODE_SUCCESS = "18056";//输入验证码
    public static final String LOGIN_INPUT_CODE_ERROR = "18057";//输入验证码
    public static final String LOGIN_SUCCESS = "18058";//登录成功

    //订单活动点击
    public static final String MY_CONSULTATION_ITEM_CLICK = "18059";//每一个item
    public static final String MY_CONSULTATION_CANCEL_CLICK = "18060";//取消
    public static final String MY_CONSULTATION_PAY_CLICK = "18061";//付款
    public static final String MY_CONSULTATION_UNBUYDRUG_CLICK = "23603";//待购药按钮
    public static final String MYSELF_MY_CONSULTATION_HAS_DIAGNOSED_CLICK = "18104";//已诊断
    public static final String MY_CONSULTATION_DRUG_CLICK = "18062";//查询详情
    public static final String MY_CONSULTATION_MESSAGE_CLICK = "18063";//留言


    //日记本
    public static final String DAILY_SAVE_CLICK = "266071905";//保存
    public static final String DAILY_DETAIL_CLICK = "266071906";//日记本详情
    public static final String MYSELF_MY_DAILY_CLICK = "266071907";//我的中-日记本

    //首页轮播图、悬浮按钮（横幅）、发布、问诊广告入口、诊断
    public static final String HOME_ADD_CLICK = "266071901";//首页下方加号
    public static final String HOME_ADD_DAILY_CLICK = "266071902";//轮播图创建日记本
    public static final String HOME_ADD_PUBLISH_CLICK = "266071903";//悬浮按钮发布
    public static final String HOME_ADD_DIAGNOSE_CLICK = "266071904";//诊断入口

    /**
     * Names ending in COUNT are sent through the same onEvent calls as the click ids; this class
     * does not count pages or alerts itself.
     */
    public static final String EMERGENCY_CONSULT_PAGE_COUNT ="18102";//-》 填写急速问诊信息 次数统计
    public static final String EMERGENCY_ADD_USED_MEDICINE_CLICK = "18103";//-》 添加用药按钮

    public static final String ALL_DOCTOR_LIST_PAGES_TOTAL_COUNT ="18110";//热门医生页面
    public static final String SEARCH_DOCTOR_LIST_RESULT_PAGE_COUNT ="18109";//搜索医生结果页面
    public static final String MY_DOCTOR_LIST_PAGE_COUNT  ="18108";//我的医生列表页面
    public static final String DOCTOR_LIST_PAGE_COUNT ="18107";//医生列表页面 (全部分页)
    public static final String COLLECTION_DOCTO_LIST_PAGE_COUNT ="18106";//我关注的医生列表页面
    public static final String DOCTOR_DETAIL_PAGE_COUNT ="18105";//医生详情页
    public static final String CANNOT_CONSULT_ALERT_COUNT ="19206";//在其他界面页面弹出的弹窗

    public static final String EMERGENCY_PAY_PAGE_COUNT = "19202";//进入急速问诊支付页面数次
    public static final String EMERGENCY_PAY_PAGE_PAY_BUTTON_CLICK = "19203";//急速问诊支付页面点击支付按钮数次

    public static final String EMERGENCY_PAY_COMPLETE_PAGE_COUNT = "19204";//支付完成页面
    public static final String CONSULT_DETAIL_PAGE_COUNT = "19205";//咨询详情页面
    public static final String CONSULT_DETAIL_DRUGLIST_BUTTON_CLICK = "19207";//点击药单按钮
    public static final String IM_DRUG_DETAIL_CLICK = "22005";//药细点击
    public static final String IM_DISEASE_DETAIL_CLICK = "22004";//疾病细点击
    public static final String IM_LOGISTICS_CARD_CLICK = "23601";//点击物流卡片
    public static final String IM_DIAGNOSIS_CARD_CLICK = "19208";//点击诊断卡片

    //首页
    public static final String QA_HOME_MESSAGE_BTN_CLICK = "24001";//消息按钮点击24001
    public static final String QA_HOME_TOPIC_CLICK = "24002";//话题点击24002
    public static final String QA_HOME_NEW_CLICK = "24003";//最新按钮点击24003
    public static final String QA_HOME_WHELK_CLICK = "24004";//头条按钮点击
    public static final String QA_HOME_BEAUTY_CLICK = "24005";//美容按钮点击
    public static final String QA_HOME_DOCTOR_CLICK = "24006";//医生按钮点击
    public static final String QA_HOME_USER_LIST_UNREPLY_CLICK = "24007";//医生按钮,待回复点击
    public static final String QA_HOME_USER_LIST_REPLY_CLICK = "24008";//医生按钮,已回复点击
    public static final String QA_HOME_DOCTOR_LIST_CLICK = "24009";//医生列表点击
    public static final String QA_HOME_PUBLISH_BTN_CLICK = "24010";//发布按钮点击
    public static final String QA_HOME_TAB_CLICK = "24011";//底部tab点击
    public static final String QA_HOME_VIDEO_PLAY_CLICK = "24501";//视频开始播放
    public static final String QA_HOME_VIDEO_ITEM_CLICK = "24502";//视频条目点击

    //视频播放器
    public static final String VIDEO_SCREEN_CLICK = "24503";//播放中切换屏幕状态
    public static final String VIDEO_PAUSE_BTN_CLICK = "24504";//播放暂停
    public static final String VIDEO_FULL_BTN_CLICK = "24505";//全屏按钮点击
    public static final String VIDEO_SEEKBAR_CLICK = "24506";//竖屏Seek点击
    public static final String VIDEO_BACK_BTN_CLICK = "24507";//回退按钮点击
    public static final String VIDEO_LANDSCAPE_BACK_BTN_CLICK = "24512";//横屏回退按钮点击
    public static final String VIDEO_LANDSCAPE_SCREEN_CLICK = "24508";//视频播放中切换屏幕状态
    public static final String VIDEO_LANDSCAPE_PAUSE_BTN_CLICK = "24509";//播放暂停
    public static final String VIDEO_LANDSCAPE_SHRINK_BTN_CLICK = "24510";//全屏按钮点击 变为竖屏按钮
    public static final String VIDEO_LANDSCAPE_SEEKBAR_CLICK = "24511";//横全屏Seek点击

    //详情界面
    public static final String QA_DETAIL_PICTURE_CLICK = "24012";//图片预览点击
    public static final String QA_DETAIL_CONSULT_BTN_CLICK = "24013";//找TA咨询
    public static final String QA_DETAIL_COMMENT_SUPPORT_BTN_CLICK = "24014";//评论点赞按钮
    public static final String QA_DETAIL_COMMENT_DELETE_BTN_CLICK = "24015";//评论删除按钮
    public static final String QA_DETAIL_SUPPORT_BTN_CLICK = "24016";//问题点赞按钮
    public static final String QA_DETAIL_ADD_COMMENT_BTN_CLICK = "24017";//点击评论
    public static final String QA_DETAIL_SEND_BTN_CLICK = "24018";//发送评论
    public static final String QA_DETAIL_VIDEO_PLAY_CLICK = "24513";//详情视频播放

    //发布界面
    public static final String QA_PUBLISH_COMMIT_BTN_CLICK = "24019";//发布界面-发布按钮点击
    public static final String QA_PUBLISH_TOPIC_BTN_CLICK = "24020";//发布界面-话题按钮点击
    public static final String QA_PUBLISH_BEAUTY_BTN_CLICK = "24021";//发布界面-美容按钮点击

    //消息界面
    public static final String QA_MESSAGE_ARTICLE_REPLY_CLICK = "24022";//文章被回复点击
    public static final String QA_MESSAGE_COMMENT_SUPPORT_CLICK = "24023";//评论被点赞
    public static final String QA_MESSAGE_NEW_COMMENT_CLICK = "24024";//新评论点击
    public static final String QA_MESSAGE_ARTICLE_SUPPORT_CLICK = "24025";//文章被点赞点击

    //我的文章
    public static final String QA_MYARTICLE_CLICK = "24026";//我的话题点击
    public static final String QA_MYARTICLE_RELEASE_CLICK = "24027";//我发布的点击
    public static final String QA_MYARTICLE_REPLY_CLICK = "24028";//我回复的点击
    public static final String QA_MYARTICLE_RELEASE_ITEM_CLICK = "24029";//我发布列表点击
    public static final String QA_MYARTICLE_REPLY_ITEM_CLICK = "24030";//我回复列表点击
}
