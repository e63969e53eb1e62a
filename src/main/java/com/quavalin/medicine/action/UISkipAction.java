/*
 * Turns jump commands from web pages and push messages into in-app navigation, a browser launch,
 * an analytics event or a bus event. The two JSON entry points read the "cmd" string and the
 * optional "param" object, map "param" onto JumpParam with Gson, and pass both to goTo(Context,
 * String, JumpParam). That method resolves the text through SkipCMD.fromValue and switches on the
 * result, calling AppRouter, starting activities directly or using the helper methods further
 * down. The static titleName is shared by every call and keeps the last title seen. toBuyDrugs is
 * the only step that waits on a server reply before it picks a screen.
 */
package com.quavalin.medicine.action;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.quavalin.medicine.AppException;
import com.quavalin.medicine.AppRouter;
import com.quavalin.medicine.R;
import com.quavalin.medicine.data.DataManager;
import com.quavalin.medicine.data.model.DetectionSkin;
import com.quavalin.medicine.data.model.JumpParam;
import com.quavalin.medicine.data.model.SeparateOrderResp;
import com.quavalin.medicine.domain.UserManager;
import com.quavalin.medicine.presentation.activity.BannerDoctorActivity;
import com.quavalin.medicine.presentation.activity.ConsultationActivity;
import com.quavalin.medicine.presentation.activity.ConsultationPaySuccessActivity;
import com.quavalin.medicine.presentation.activity.DoctorDiagnosisActivity;
import com.quavalin.medicine.presentation.activity.MyDoctorActivity;
import com.quavalin.medicine.presentation.chat.ChatActivity;
import com.quavalin.medicine.presentation.consult.MineConsultActivity;
import com.quavalin.medicine.rx.RxBus;
import com.quavalin.medicine.rx.SchedulersCompat;
import com.quavalin.medicine.rx.SimpleSubscriber;
import com.quavalin.medicine.ui.widget.Toast;
import com.quavalin.medicine.utils.ToastUtil;
import com.talriren.log.Logger;

import java.net.URLDecoder;

import org.json.JSONObject;

/**
 * UI消息跳转帮助类. 记录所有的界面跳转协议操作. 主要处理WebView中JS操作跳转和消息推送数据跳转.
 */
public class UISkipAction {

  /**
   * Charset name passed to URLDecoder.decode for titles and browser URLs taken from jump
   * parameters.
   */
  public static final String UTF8 = "UTF-8";
  /**
   * 最近一次跳转参数中的标题.
   */
  private static String titleName;
  /**
   * 消息跳转的所有行为.
   */
  public enum SkipCMD {

    /**
     * 跳转WebView，param中的参数支出url(url);
     */
    WEBVIEW("webview"),
    /**
     * 跳转WebView，param中的参数支出url(url);
     */
    YZWEBVIEW("yzwebview"),


    /**
     * 跳转浏览器,param中支持url(http地址);
     */
    BROWSER("browser"),

    /**
     * 跳转到医生列表.无参数.
     */
    DOC_LIST("p/doctor/list"),
    /**
     * 条转到医生详情.param中参数包含(id-Long医生id).
     */
    DOC_DETAIL("p/doctor/detail"),
    /**
     * 消息页面,param中参数包含(roomId-String 环信房间号).
     */
    MSG_DETAIL("p/message/detail"),
    /**
     * 消息列表页面,param为空.
     */
    MSG_LIST("p/message/list"),
    /**
     * Creates a consultation using param's id and doctorName and returns true. Without param it
     * returns true and opens nothing.
     */
    CONSULT_ANDROID("createConsultation"),
    /**
     * 创建会诊.无参数.
     */
    CONSULT_CREATE("p/consult/create"),
    /**
     * 创建会诊.有参数,id => Long,name => String.
     */
    CONSULT_CREATE_V2("p/consult/create_v2"),
    /**
     * 会诊详情页.param中包含(id-Long 会诊id).
     */
    CONSULT_DETAIL("p/consult/detail"),
    /**
     * 会诊列表.param中包含(type-String 可选值:unpay,unreply,replied,all).
     */
    CONSULT_LIST("p/consult/list"),
    /**
     * 支付完成，跳转到支付成功界面. 无参数
     */
    PAY_COMPLETE("p/payCompleted"),
    /**
     * 我的医生列表.
     */
    MY_DOC_LIST("p/myDoctorList"),
    /**
     * 收藏的医生.param中包含(id-int 跳转医生列表页有几星推荐医生,星级1-5,从高到低).
     */
    COLLECTION("p/collection"),
    /**
     * 领取药品列表. 参数:consultId - 为领取药品的会诊id.
     */
    DRUG_LIST("druglist"),
    /**
     * 友盟事件 参数: event-String 为事件  label-String 为类别.
     */
    UMENG_V2("umeng_v2"),
    /**
     * 物流查询.param 中包含url-String(具体查询物流的网页地址),orderId-Long().
     */
    LOGISTICS("p/logistics"),
    /**
     * 通知你的问题待确认.
     */
    ASK_MESSAGE("p/askNotification"),

    /**
     * 跳转到公共会诊页面
     */
    PUBLIC_CONSULT("p/publicDiagnose/detail"),

    /**
     * 跳转到药品商城
     */
    DRUG_MALL_LIST("p/drugMall/list"),

    /**
     * 商城页面详情
     */
    DRUG_MALL_DETAIL("p/drugMall/detail"),
    /**
     * 检测肤质
     */
    TEST_SKIN("p/testSkin"),
    /**
     * 查询检测皮肤分析结果历史
     */
    SHARE_TEST_SKIN("p/shareTestSkin"),
    /**
     * 问诊
     */
    CONSULT_DOCTOR("p/consultDoctor"),
    /**
     * 科室问诊
     */
    SPECIAL_DISEASE("p/specialdisease"),
    /**
     * 专家
     */
    EXPERT("p/expert"),
    /**
     * 医院
     */
    HOSPITAL("p/hospital"),


    /**
     * 首页棒棒豆子
     */
    NEWDRUGLIST("p/home/newdruglist"),
    /**
     * These home-page list commands carry an optional title, and DOCTORVIDEO also carries a url.
     * The handling cases pass their own cmdVal on to the target screen.
     */
    IMPORTEDDRUGLIST("p/home/importeddruglist"),
    RECOMMENDDRUGLIST("p/home/recommenddruglist"),
    FIGHTPOCK("p/home/fightpock"),
    FASTASKDOCTOR("p/home/fastaskdoctor"),
    ASKDOCTOR("p/home/askdoctor"),
    FAMOUSDOCTORLIST("p/home/famousdoctorlist"),
    FAMOUSDOCTORLISTNEW("p/home/doctorsCache02"),
    DOCTORVIDEO("p/home/doctorvideo"),
    DISCOUNTDOCTORLIST("p/home/discountdoctorlist");


    /**
     * Exact protocol text compared in fromValue and returned by toString, so changing it changes
     * which incoming commands match.
     */
    private String cmdVal;

    private SkipCMD(String cmdVal) {
      this.cmdVal = cmdVal;
    }

    /**
     * 根据文本命令获取SkipCMD.
     *
     * @param cmdVal 要获取SkipCMD的文本命令.
     * @return SkipCMDU枚举,若没有返回null.
     */
    public final static SkipCMD fromValue(String cmdVal) {
      // Linear scan with a case-sensitive exact match. For example, "p/doctor/list" gives
      // DOC_LIST, but "P/doctor/list" or a trailing space gives no match. A null cmdVal never
      // equals any value, so the scan also ends with null.
      for (SkipCMD cmd : SkipCMD.values()) {
        if (cmd.cmdVal.equals(cmdVal)) {
          return cmd;
        }
      }
      // Callers treat null as an unknown command and report false without navigating.
      return null;
    }

    /**
     * Returns the protocol text, not the constant name, so string concatenation and logging show
     * values such as "p/consult/list".
     */
    @Override
    public String toString() {
      return cmdVal;
    }

  }

    /**
     * Jump entry for a JSON object that is already parsed. It returns true once the command has
     * been handed on, whatever the dispatch itself returns. It returns false for a null argument
     * or for any parse failure.
     */
    public static boolean goTo(Activity mActivity, JSONObject json) {
        if (json == null || mActivity == null) {
            return false;
        }
        try {
            // getString throws JSONException when "cmd" is absent. That exception is caught below
            // and the method returns false.
            String cmdVal = json.getString("cmd");
            if (TextUtils.isEmpty(cmdVal)) {
                throw new Exception("跳转协议JSON字符串中没有cmd数据");
            }
            Gson gson = new GsonBuilder().enableComplexMapKeySerialization().create();
            JumpParam param = null;
            // "param" is optional. When it is missing, param stays null and each case in the
            // dispatcher decides what to do without it.
            if (json.has("param")) {
                JSONObject jsonParam = json.getJSONObject("param");
                // Gson maps the param object's keys onto JumpParam fields by name. Keys with no
                // matching field are dropped.
                param = gson.fromJson(jsonParam.toString(), JumpParam.class);
            }
            // The boolean result of the dispatch is ignored, so an unknown cmd still makes this
            // method return true.
            goTo(mActivity, cmdVal, param);
            return true;
        } catch (Exception e) {
            Logger.w("跳转协议JSON格式错误" + e.getMessage());
            return false;
        }
    }


    /**
     * 根据枚举类型和参数执行跳转.
     *
     * @param json 文本跳转命令.格式:{imgUrl:{1}, cmd:{2}, param{3}<br/>
     *             参数说明:<br/>
     *             |- 1: 图片地址,WebView跳转中无用<br/>
     *             |- 2: 参数cmd 跳转协议<br/>
     *             |- 3: 跳转的参数<br/>
     * @return 是否跳转成功.
     */
  public static boolean goTo(Context context, String json) {
    // An empty string and a null context are rejected before parsing, so neither reaches the
    // JSONObject constructor.
    if (TextUtils.isEmpty(json) || context == null) {
      return false;
    }
    try {
      // Malformed text throws here. For example, "{cmd:" fails, is logged, and the method returns
      // false.
      JSONObject jsonSkip = new JSONObject(json);

      // get cmd string.
      String cmdVal = jsonSkip.getString("cmd");
      if (TextUtils.isEmpty(cmdVal)) {
        throw new Exception("跳转协议JSON字符串中没有cmd数据");
      }
       Gson gson = new GsonBuilder().enableComplexMapKeySerialization().create();
       JumpParam param = null;
       if (jsonSkip.has("param")) {
         JSONObject jsonParam = jsonSkip.getJSONObject("param");
         param = gson.fromJson(jsonParam.toString(), JumpParam.class);
       }
       // As in the Activity overload, this returns true even when the command text matches no
       // SkipCMD. For example, {"cmd":"unknown"} returns true without navigating.
       goTo(context, cmdVal, param);
       return true;
     } catch (Exception e) {
       Logger.w("跳转协议JSON格式错误 " + e.getMessage());
       return false;
     }
   }

  /**
   * 根据枚举类型和参数执行跳转.
   *
   * @param cmdVal 文本运行命令.
   * @return 是否跳转成功.
   */
    public static boolean goTo(Context context, String cmdVal, JumpParam param) {
        // A null param is allowed here. Each case checks it for itself, and most cases that need
        // it return true without acting when it is null.
        if (TextUtils.isEmpty(cmdVal) || context == null) {
            return false;
        }
        SkipCMD cmd = SkipCMD.fromValue(cmdVal);
        if (cmd == null) {
            return false;
        }
        // Any exception thrown inside a case, including from URL decoding or from starting an
        // activity, is caught at the bottom. It is logged and the method returns false.
        try {
            switch (cmd) {
                case WEBVIEW: {
                    if (param != null) {
                        String url = param.getUrl();
                        // Both the title and the type come from param. The share menu flag is true
                        // exactly when isshowsharemenu is 0, so leaving the field at 0 counts as
                        // showing the menu.
                        AppRouter.showWebviewActivity(context, URLDecoder.decode(param.getTitle(), UTF8), url,
                                param.getType(), param.getIsshowsharemenu() == 0);
                    }
                    return true;
                }
                case YZWEBVIEW: {
                    if (param != null) {
                        String url = param.getUrl();
                        // Opens the other web screen with the decoded title and the raw url. The
                        // final flag is always true here.
                        AppRouter.showYouWebActivity(context, URLDecoder.decode(param.getTitle(), UTF8), url, true);
                    }
                    return true;
                }
                case BROWSER: {
                    if (param != null) {
                        String url = param.getUrl();
                        if (!TextUtils.isEmpty(url)) {
                            // Only non-empty URLs are decoded. A null url is passed to goToBrowser
                            // unchanged.
                            url = URLDecoder.decode(url, UTF8);
                        }
                        goToBrowser(context, url);
                    }
                    return true;
                }
                case DOC_LIST:
                    // Opens the doctor list with a null first argument and an empty string. No
                    // parameters are read.
                    AppRouter.showDoctorListActivity(context, null, "");
                    return true;
                case DOC_DETAIL: {
                    if (param != null) {
                        Long doctorId = param.getId();
                        AppRouter.showDoctorHomeActivity(context, null, doctorId);
                    }
                    return true;
                }
                case ASK_MESSAGE:
                    // Accepted with no action, so the notification counts as handled.
                    return true;
                case MSG_DETAIL: {
                    if (param != null) {
                        String roomId = param.getRoomId();
                        // The nickname is empty because the jump protocol does not carry one.
                        goToMessageDetail(context, roomId, "");
                    }
                    return true;
                }
                case MSG_LIST:
                    goToMessageList(context);
                    return true;
                case CONSULT_CREATE:
                    // Creates a consultation with doctor id 0 and an empty name. This case leaves
                    // the switch by break, so it reaches the final return false.
                    goToConsultationCreate(context, 0L, "");
                    break;
                case CONSULT_ANDROID: {
                    if (param != null) {
                        Long id = param.getId();
                        String name = param.getDoctorName();
                        goToConsultationCreate(context, id, name);
                    }
                }
                return true;
                case CONSULT_CREATE_V2: {
                    if (param != null) {
                        Long id = param.getId();
                        String name = param.getName();
                        // Reads name, not doctorName as CONSULT_ANDROID does, and opens the submit
                        // screen with type 2 and false.
                        AppRouter.showSubmitConsultActivity(context, id, name, 2, false);
                    }
                    return true;
                }
                case CONSULT_DETAIL: {
                    if (param != null) {
                        goToConsultationDetail(context, param.getId());
                    }
                    return true;
                }
                case PUBLIC_CONSULT:
                    // Opens the consultation list at page index 1, the same index that
                    // CONSULT_LIST uses for "unpay". An analytics event is then sent with a fixed
                    // id.
                    context.startActivity(MineConsultActivity.newIntent(context, 1));
                    UmengAction.onEvent("18045");
                    return true;
                case CONSULT_LIST:
                    // Maps the type text to a tab index: "all" gives 0, "unpay" 1, "unreply" 2 and
                    // "replied" 4. Any other text, a null type or a null param keeps 0. For
                    // example, {"type":"replied"} opens tab 4.
                    int selectedPageIndex = 0;
                    if (param != null && param.getType() != null) {
                        String type = param.getType();
                        if (type.equals("all")) {
                            selectedPageIndex = 0;
                        } else if (type.equals("unpay")) {
                            selectedPageIndex = 1;
                        } else if (type.equals("unreply")) {
                            selectedPageIndex = 2;
                        } else if (type.equals("replied")) {
                            selectedPageIndex = 4;
                        }
                    }
                    goToMyConsultation(context, selectedPageIndex);
                    return true;
                case PAY_COMPLETE:
                    // When param is null, the emergency flag defaults to false.
                    boolean isEmergency = false;
                    if (param != null) {
                        isEmergency = param.isEmergency();
                    }
                    goToPaySuccess(context, isEmergency);
                    return true;
                case MY_DOC_LIST:
                    goToMyDoctor(context);
                    return true;
                case COLLECTION:
                    if (param != null) {
                        // The id field is reused as the star level, 1 to 5 per the enum's comment,
                        // and is narrowed to int.
                        int startLevel = (int) param.getId();
                        goToMoreDoctors(context, startLevel);
                    }
                    return true;
                case DRUG_LIST: {
                    if (param != null) {
                        // 向服务器请求是怎么拿药的
                        toBuyDrugs(context, param.getConsultId());
                    }
                }
                return true;
                case UMENG_V2: {
                    if (param != null) {
                        String event = param.getEvent();
                        String label = param.getLabel();
                        // Sends the event with its label when one is given. Otherwise only the
                        // event is sent.
                        if (label != null) {
                            UmengAction.onEvent(event, label);
                        } else {
                            UmengAction.onEvent(event);
                        }
                    }
                    return true;
                }
                case LOGISTICS: {
                    if (param != null) {
                        // Both values are read and discarded, so this command returns true without
                        // any visible effect.
                        param.getUrl();
                        param.getOrderId();
                    }
                    return true;
                }
                case DRUG_MALL_LIST:
                    // Opens the main screen on the mall tab named by the resource id, with no
                    // parameters.
                    AppRouter.showMainActivity(context, R.id.bottom_item_mall);
                    return true;
                case DRUG_MALL_DETAIL:
                    if (param != null) {
                        String url = param.getUrl();
                        AppRouter.showYouWebActivity(context, URLDecoder.decode(param.getTitle(),
                                UTF8), url, true);
                    }
                    return true;
                case TEST_SKIN:
                    // Opens no screen itself. It posts a DetectionSkin event on the RxBus for
                    // whichever subscriber handles it. The type becomes 1 whenever any param is
                    // present, and stays at its default otherwise.
                    DetectionSkin detectionSkin = new DetectionSkin();
                    if (param!=null){
                        detectionSkin.type=1;
                    }
                    RxBus.getDefault().post(detectionSkin);
                    break;
                case SHARE_TEST_SKIN:
                    // Records statistics code 14 before opening the result history. The break
                    // makes the method return false.
                    StatisticsAction.statistics(14);
                    AppRouter.showSkinAnalysisResultHistory(context);
                    break;
                case CONSULT_DOCTOR:
                    // Without a login, the login screen opens instead and the consultation screen
                    // does not.
                    if (UserManager.getInstance().isLogin()) {
                        UmengAction.onEvent("266071904");
                        context.startActivity(new Intent(context,DoctorDiagnosisActivity.class));
                    }else {
                        AppRouter.showLoginActivity(context);
                    }
                    break;
                case EXPERT:
                    //打开专家列表
                    AppRouter.showSpecialistActivity(context);
                    break;
                case HOSPITAL:
                    //打开合作医院
                    AppRouter.showHospitalListActivity(context);
                    break;
                case NEWDRUGLIST://新上药品
                    //打开商城的列表页
                    if (param!=null) {
                        titleName = param.getTitle();
                    }
                    // The three mall lists differ only in their list type: 1 for this case, 2 for
                    // RECOMMENDDRUGLIST and 3 for IMPORTEDDRUGLIST. Each also passes its own
                    // cmdVal.
                    AppRouter.showMallListActivity(context,titleName,0,1,cmdVal);
                    break;
                case RECOMMENDDRUGLIST://本月推荐
                    if (param!=null) {
                        titleName = param.getTitle();
                    }
                    AppRouter.showMallListActivity(context,titleName,0,2,cmdVal);
                    break;
                case IMPORTEDDRUGLIST://进口好药
                    if (param!=null) {
                        titleName = param.getTitle();
                    }
                    AppRouter.showMallListActivity(context,titleName,0,3,cmdVal);
                    break;
                case FIGHTPOCK://疾病数据
                    if (param!=null) {
                        titleName = param.getTitle();
                    }
                    // Doctor list type 5. The disease id comes from param when present and is 0
                    // otherwise.
                    AppRouter.showDoctorsListActivity(context, titleName,5,cmdVal,param != null ? param.getDiseaseId() : 0);
                    break;
                case FASTASKDOCTOR://fastask
                    if (param!=null) {
                        titleName = param.getTitle();
                    }
                    // Opens the submit screen through the four-argument overload with doctor id 0
                    // and type 3.
                    AppRouter.showSubmitConsultActivity(context, 0, titleName, 3);
                    break;
                case ASKDOCTOR://问诊
                case SPECIAL_DISEASE://科室病种问诊
                    if (param!=null) {
                        titleName = param.getTitle();
                    }
                    // ASKDOCTOR and SPECIAL_DISEASE share this path and differ only in the title
                    // they may set.
                    AppRouter.showIllnessClassifyActivity(context,titleName);
                    break;
                case FAMOUSDOCTORLIST://名医工作室
                    if (param!=null) {
                        titleName = param.getTitle();
                    }
                    // The three famous-doctor and discount lists use types 1, 6 and 2 and pass 0
                    // as the disease id.
                    AppRouter.showDoctorsListActivity(context,titleName,1,cmdVal,0);
                    break;
                case FAMOUSDOCTORLISTNEW://名医工作室,但是标题要传
                    if (param!=null) {
                        titleName = param.getTitle();
                    }
                    AppRouter.showDoctorsListActivity(context,titleName,6,cmdVal,0);
                    break;
                case DOCTORVIDEO://大咖说视频列表
                    // Without param the URL stays empty. The title, unlike in the WEBVIEW case, is
                    // passed without URL decoding.
                    String webUrl = "";
                    if (param!=null) {
                        titleName = param.getTitle();
                        webUrl = param.getUrl();
                    }
                    AppRouter.showWebviewActivity(context,titleName,webUrl);
                    break;
                case DISCOUNTDOCTORLIST://名医折扣直播
                    if (param!=null) {
                        titleName = param.getTitle();
                    }
                    AppRouter.showDoctorsListActivity(context,titleName,2,cmdVal,0);
                    break;
                default:
                    break;
            }
            // Cases that leave the switch by break, and the default, reach this line, so callers
            // of this overload get false for them even when a screen or event was started.
            return false;
        } catch (Exception e) {
            Logger.w("跳转协议解析错误 " + e.getMessage());
            return false;
        }
    }

    /**
     * Tries three VIEW intents in order and moves on when starting one throws, for example
     * ActivityNotFoundException. The first names a specific third-party browser activity, the
     * second lets the system choose any handler, and the third names the stock browser activity.
     * It shows a toast only when all three fail.
     */
    public static void goToBrowser(final Context context, final String url) {
        Intent intent = new Intent();
        try {
            intent.setAction("android.intent.action.VIEW");
            intent.setData(Uri.parse(url));
            intent.setClassName("com.tencent.mtt",
                    "com.tencent.mtt.SplashActivity");
            context.startActivity(intent);
        } catch (Exception e) {
            try {
                Intent fallbackIntent = new Intent();
                fallbackIntent.setAction("android.intent.action.VIEW");
                fallbackIntent.setData(Uri.parse(url));
                context.startActivity(fallbackIntent);
            } catch (Exception e1) {
                try {
                    Intent fallbackIntent = new Intent();
                    fallbackIntent.setAction("android.intent.action.VIEW");
                    fallbackIntent.setData(Uri.parse(url));
                    fallbackIntent.setClassName("com.android.browser",
                            "com.android.browser.BrowserActivity");
                    context.startActivity(fallbackIntent);
                } catch (Exception e2) {
                    Toast.showToast(context,  "请安装浏览器后再操作!");
                }
            }
        }
    }
  /**
   * 根据参数跳转到消息界面.
   *
   * @param context  上下文.
   * @param roomId   会话房间号.
   * @param nickname 对方昵称
   */
  public static void goToMessageDetail(Context context, String roomId, String nickname) {
    // The fixed 2 is passed on to ChatActivity.newIntent unchanged.
    context.startActivity(ChatActivity.newIntent(context, roomId, 2, nickname));
  }


  /**
   * 根据参数跳转到消息列表界面.
   *
   * @param context 上下文.
   */
  public static void goToMessageList(Context context) {
      AppRouter.showMessageActivity(context);
  }

  /**
   * 根据参数跳转到会诊详情.
   *
   * @param context  上下文.
   * @param consultID 会诊id.
   */
  public static void goToConsultationDetail(Context context, long consultID) {
    context.startActivity(ConsultationActivity.newIntent(context, consultID));
  }

  /**
   * 根据参数跳转到创建会诊.
   *
   * @param context 上下文.
   */
  public static void goToConsultationCreate(Context context, long doctorId, String doctorName) {
    // Type 0 and false separate a plain create from the v2 path, which uses 2, and the fast-ask
    // path, which uses type 3.
    AppRouter.showSubmitConsultActivity(context, doctorId, doctorName, 0, false);
  }

  /**
   * 根据参数跳转到会诊列表.
   *
   * @param context  上下文.
   * @param listType 需要跳转的列表页索引.
   */
  public static void goToMyConsultation(Context context, int listType) {
    // listType is a tab index as produced by the CONSULT_LIST mapping, not the protocol's type
    // text.
    context.startActivity(MineConsultActivity.newIntent(context, listType));
  }

  /**
   * 根据星级跳转到医生列表.
   *
   * @param context   上下文.
   * @param startLevel 跳转医生列表页有几星推荐医生,星级1-5,从高到低.
   */
  public static void goToMoreDoctors(Context context, int startLevel) {
    context.startActivity(BannerDoctorActivity.newActivityIntent(context, startLevel));
  }


  /**
   * 根据参数跳转到支付成功界面.
   *
   * @param context     上下文.
   * @param isEmergency 标志是否是急诊.
   */
  public static void goToPaySuccess(Context context, boolean isEmergency) {
    // The first flag is always true here. Only the emergency flag depends on the caller.
    context.startActivity(ConsultationPaySuccessActivity.newIntent(context, true, isEmergency));
  }

  /**
   * 我的医生跳转协议
   */
  public static void goToMyDoctor(Context context) {
    context.startActivity(new Intent(context, MyDoctorActivity.class));
  }


    /**
     * 根据服务器返回的状态跳转到医生推荐药品或配送页面.
     *
     * @param activity  上下文.
     * @param consultid 会诊id.
     */
    public static void toBuyDrugs(final Context activity, final long consultid) {
        // Asynchronous: this method returns right away, and the screen opens in onNext once the
        // server answers.
        DataManager.getInstance()
                .getDoctorSuggestDetail(consultid)
                .compose(SchedulersCompat.<SeparateOrderResp>applyIoSchedulers())
                .subscribe(new SimpleSubscriber<SeparateOrderResp>() {

                    @Override
                    public void onNext(SeparateOrderResp data) {
                        // A null reply opens nothing. Status 1 opens the doctor's suggested-drug
                        // screen, and any other status opens the distribution screen with 0.
                        if (data != null) {
                            if (1 == data.getStatus()) {
                                AppRouter.showDoctorSuggestDrugActivity(activity, consultid);
                            } else {
                                AppRouter.showDistributionActivity(activity, consultid, 0);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base handling runs first, then the user sees the exception's message
                        // or the default text when there is none.
                        super.onError(e);
                        ToastUtil.showToast(AppException.getExceptionMessage(e, "获取到数据失败"));
                    }
                });
    }

}
