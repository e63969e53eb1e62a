/*
 * Central navigation helper. Most methods turn their arguments into an Intent, usually built by
 * the target activity's own newIntent factory, and start it from the caller's Context. Several
 * methods wrap the start in UserManager.checkLogin, so the screen opens only from the onLogged
 * callback. The web-view helpers return early on an empty URL. Two intercept methods inspect URLs
 * loaded in web views, open native screens for known paths and report through a WebInterceptBean
 * type code what the caller still has to handle; showSchemeData does a similar dispatch for a
 * PathPrefixEvent. The class has no fields, so every call depends only on its arguments.
 */
package com.quavalin.medicine;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.webkit.WebView;

import com.quavalin.medicine.action.UmengAction;
import com.quavalin.medicine.data.DataManager;
import com.quavalin.medicine.data.model.AddPatientInfoBean;
import com.quavalin.medicine.data.model.CaseBean;
import com.quavalin.medicine.data.model.CouponGoods;
import com.quavalin.medicine.data.model.DailyDetail;
import com.quavalin.medicine.data.model.DiseaseBean;
import com.quavalin.medicine.data.model.Doctor;
import com.quavalin.medicine.data.model.DoctorBean;
import com.quavalin.medicine.data.model.GoodsChooseOption;
import com.quavalin.medicine.data.model.HospitalInfo;
import com.quavalin.medicine.data.model.JumpBean;
import com.quavalin.medicine.data.model.MineGoods;
import com.quavalin.medicine.data.model.MineOrders;
import com.quavalin.medicine.data.model.PatientBean;
import com.quavalin.medicine.data.model.Post;
import com.quavalin.medicine.data.model.SeparateOrderoption;
import com.quavalin.medicine.data.model.ShoppingCartItem;
import com.quavalin.medicine.data.model.SickTime;
import com.quavalin.medicine.data.model.SkinAnalysisHistory;
import com.quavalin.medicine.data.model.SkinAnalysisResult;
import com.quavalin.medicine.data.model.SkinIssueBean;
import com.quavalin.medicine.data.model.SpecialDiseaseBean;
import com.quavalin.medicine.data.model.Symptom;
import com.quavalin.medicine.data.model.UserAddress;
import com.quavalin.medicine.data.model.WebInterceptBean;
import com.quavalin.medicine.domain.UserManager;
import com.quavalin.medicine.domain.entity.PromotionImage;
import com.quavalin.medicine.eventbus.PathPrefixEvent;
import com.quavalin.medicine.presentation.Promotion2Activity;
import com.quavalin.medicine.presentation.PromotionActivity;
import com.quavalin.medicine.presentation.TbsWebviewActivity;
import com.quavalin.medicine.presentation.activity.ChoseSickPartActivity;
import com.quavalin.medicine.presentation.activity.ChoseSickTimeActivity;
import com.quavalin.medicine.presentation.activity.CrashActivity;
import com.quavalin.medicine.presentation.activity.CreateConsultationActivity;
import com.quavalin.medicine.presentation.activity.DoctorDiagnosisActivity;
import com.quavalin.medicine.presentation.activity.DoctorSearchActivity;
import com.quavalin.medicine.presentation.activity.DrugAddActivity;
import com.quavalin.medicine.presentation.activity.LoginActivity;
import com.quavalin.medicine.presentation.activity.SettingActivity;
import com.quavalin.medicine.presentation.activity.ShowImagesActivity;
import com.quavalin.medicine.presentation.activity.UserAddressActivity;
import com.quavalin.medicine.presentation.activity.WebviewActivity;
import com.quavalin.medicine.presentation.cases.CaseDetailActivity;
import com.quavalin.medicine.presentation.cases.CaseListActivity;
import com.quavalin.medicine.presentation.chat.ChatActivity;
import com.quavalin.medicine.presentation.collect.MineCollectNewActivity;
import com.quavalin.medicine.presentation.consult.MineConsultActivity;
import com.quavalin.medicine.presentation.consult.SubmitConsultActivity;
import com.quavalin.medicine.presentation.consults.AddPatientActivity;
import com.quavalin.medicine.presentation.consults.AddPatientInfoActivity;
import com.quavalin.medicine.presentation.consults.ConsultDetail2Activity;
import com.quavalin.medicine.presentation.consults.ConsultDetailActivity;
import com.quavalin.medicine.presentation.consults.ConsultPayActivity;
import com.quavalin.medicine.presentation.consults.DistributionActivity;
import com.quavalin.medicine.presentation.consults.PatientActivity;
import com.quavalin.medicine.presentation.consults.WaitingDiagnosisActivity;
import com.quavalin.medicine.presentation.consults.WaitingDiagnosisAddPriceActivity;
import com.quavalin.medicine.presentation.daily.DailyCommentsActivity;
import com.quavalin.medicine.presentation.daily.DailyDetailActivity;
import com.quavalin.medicine.presentation.daily.WriteDailyActivity;
import com.quavalin.medicine.presentation.doctor.DoctorListActivity;
import com.quavalin.medicine.presentation.doctor.DoctorOverviewActivity;
import com.quavalin.medicine.presentation.doctor.DoctorsByCategoryActivity;
import com.quavalin.medicine.presentation.doctor.HospitalListActivity;
import com.quavalin.medicine.presentation.doctor.SpecialistActivity;
import com.quavalin.medicine.presentation.doctors.ArticleListActivity;
import com.quavalin.medicine.presentation.doctors.DoctorHomeActivity;
import com.quavalin.medicine.presentation.doctors.DoctorKeepDrugsActivity;
import com.quavalin.medicine.presentation.doctors.DoctorResumeActivity;
import com.quavalin.medicine.presentation.doctors.DoctorSuggestDrugActivity;
import com.quavalin.medicine.presentation.doctors.DoctorsListActivity;
import com.quavalin.medicine.presentation.doctors.EvaluateDoctorActivity;
import com.quavalin.medicine.presentation.doctors.IllnessFatherDetailActivity;
import com.quavalin.medicine.presentation.doctors.StarListActivity;
import com.quavalin.medicine.presentation.doctors.WhelkDoctorDetailActivity;
import com.quavalin.medicine.presentation.find.FindSearchActivity;
import com.quavalin.medicine.presentation.home.LabelSelectionActivity;
import com.quavalin.medicine.presentation.home.SpecialDiseaseActivity;
import com.quavalin.medicine.presentation.illness.IllnessClassifyActivity;
import com.quavalin.medicine.presentation.illness.IllnessSubActivity;
import com.quavalin.medicine.presentation.illness.SearchResultActivity;
import com.quavalin.medicine.presentation.main.MainActivity;
import com.quavalin.medicine.presentation.main.VideoViewActivity;
import com.quavalin.medicine.presentation.mall.MallListActivity;
import com.quavalin.medicine.presentation.message.MessageActivity;
import com.quavalin.medicine.presentation.mine.CanuseCouponActivity;
import com.quavalin.medicine.presentation.mine.MineCouponActivity;
import com.quavalin.medicine.presentation.mine.MoreActivity;
import com.quavalin.medicine.presentation.mine.YouWebActivity;
import com.quavalin.medicine.presentation.points.InviteFriendsActivity;
import com.quavalin.medicine.presentation.points.MinePointsActivity;
import com.quavalin.medicine.presentation.points.PointsLotteryActivity;
import com.quavalin.medicine.presentation.points.PointsSignInActivity;
import com.quavalin.medicine.presentation.points.PointsTaskActivity;
import com.quavalin.medicine.presentation.points.PointsWinningRecordActivity;
import com.quavalin.medicine.presentation.post.MyPostActivity;
import com.quavalin.medicine.presentation.post.PostDetailsActivity;
import com.quavalin.medicine.presentation.post.PostSearchContentActivity;
import com.quavalin.medicine.presentation.post.PostSearchResultActivity;
import com.quavalin.medicine.presentation.post.PublishPostNewActivity;
import com.quavalin.medicine.presentation.shop.GoodsCommentActivity;
import com.quavalin.medicine.presentation.shop.GoodsDetailsActivity;
import com.quavalin.medicine.presentation.shop.GoodsListActivity;
import com.quavalin.medicine.presentation.shop.GoodsSettlementActivity;
import com.quavalin.medicine.presentation.shop.OrderCommentActivity;
import com.quavalin.medicine.presentation.shop.ShoppingCartActivity;
import com.quavalin.medicine.presentation.skin.CompleteInfoActivity;
import com.quavalin.medicine.presentation.skin.SkinAnalysisActivity;
import com.quavalin.medicine.presentation.skin.SkinAnalysisHistoryActivity;
import com.quavalin.medicine.presentation.skin.SkinAnalysisResult2Activity;
import com.quavalin.medicine.presentation.skin.SkinAnalysisResultActivity;
import com.quavalin.medicine.presentation.skin.SkinHelpActivity;
import com.quavalin.medicine.presentation.skin.SkinIssueTestActivity;
import com.quavalin.medicine.presentation.skin.SkinIssueTestListActivity;
import com.quavalin.medicine.presentation.skin.SkinReportActivity;
import com.quavalin.medicine.presentation.skin.SkinTestRecordActivity;
import com.quavalin.medicine.presentation.skin.SkinTestReportActivity;
import com.quavalin.medicine.presentation.skin.SkinTestResultActivity;
import com.quavalin.medicine.presentation.skin.SkinWatingActivity;
import com.quavalin.medicine.presentation.skincare.CommentActivity;
import com.quavalin.medicine.presentation.skincare.FollowSkincareActivity;
import com.quavalin.medicine.presentation.skincare.MineSkincareActivity;
import com.quavalin.medicine.presentation.skincare.PublicConsultationActivity;
import com.quavalin.medicine.presentation.skincare.PublishSkincareActivity;
import com.quavalin.medicine.presentation.skincare.UserSkincareActivity;
import com.quavalin.medicine.presentation.whelk.WhelkDoctorActivity;
import com.quavalin.medicine.presentation.whelk.WhelkQuestionsActivity;
import com.quavalin.medicine.utils.ToastUtil;
import com.quavalin.medicine.utils.UrlUtil;
import com.talriren.labelselection.Label;
import com.talriren.log.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * app路由
 */

public class AppRouter {

    /**
     * Opens the system screen with this app's details. FLAG_ACTIVITY_NEW_TASK lets the call work
     * from a non-Activity Context such as the Application, which Android otherwise refuses.
     * Nothing is caught here, unlike showWifiSetting. If no settings activity matches, the
     * exception from startActivity reaches the caller.
     */
    public static void showAppDetailSetting(Context context) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // On API 9 and above, the public APPLICATION_DETAILS_SETTINGS action is used with a
        // package URI built from getPackageName(), of the form package:com.quavalin.medicine.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            intent.putExtra("com.android.settings.ApplicationPkgName", context.getPackageName());
        }
        // The Intent is started with whatever the matching branch filled in; on every SDK level
        // exactly one branch runs.
        context.startActivity(intent);
    }

    /**
     * Opens the system Wi-Fi settings. Any exception from startActivity, such as no activity
     * handling the action, is logged and turned into a toast asking the user to open network
     * settings by hand. The method therefore never throws from the start itself.
     */
    public static void showWifiSetting(Context context) {
        try {
            context.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
        } catch (Exception e) {
            // Logging comes before the toast, so the failure is recorded even if showing the toast
            // fails.
            Logger.e(e, "start WIFI SETTINGS Activity");
            ToastUtil.showToast("跳转设置失败，请手动进入设置打开网络");
        }
    }

    /**
     * Starts the crash screen; the version and crash text are passed unchanged to
     * CrashActivity.newIntent.
     */
    public static void showCrashActivity(Context context, String version, String crashInfo) {
        context.startActivity(CrashActivity.newIntent(context, version, crashInfo));
    }

    /**
     * Decides how a URL about to load in a platform WebView is handled and returns a
     * WebInterceptBean. Type 1 is set only after a native screen has been started here. Type 2
     * carries a share URL, type 3 is set for /needLogin paths and type 5 carries an id in param.
     * The checks are String.contains tests tried in order, so the first match wins. A URL that
     * matches none, or a /doctordetail URL without an id, comes back with the bean as constructed.
     */
    public static WebInterceptBean interceptWebUrl(Context context, WebView webView, String url) {
        Logger.i("interceptWebUrl--------------------" + url);
        WebInterceptBean bean = new WebInterceptBean();
        // url must be non-null, since url.contains below would throw on null; the parsed Uri is
        // used only to read query parameters.
        Uri uri = Uri.parse(url);
        // Example: a URL ending in /doctordetail?id=42 opens DoctorHomeActivity for doctor 42 with
        // no DoctorBean and returns type 1. The id must be a decimal long; other text makes
        // Long.parseLong throw out of this method.
        if (url.contains("/doctordetail")) {
            String doctorId = uri.getQueryParameter("id");
            // Without an id this branch does not return. Because the later tests are else-ifs,
            // none of them run, and control reaches the final return with no type set.
            if (doctorId != null) {
                showDoctorHomeActivity(context, null, Long.parseLong(doctorId));
                bean.setType(1);
                return bean;
            }
        } else if (url.contains("info/drugdetail")) {
            // When that inner URL is present, both the goods id and the URL given to
            // GoodsDetailsActivity come from it; otherwise both come from the outer URL. Only null
            // selects the outer URL, so an empty parameter still takes the first path.
            String goodsUrl = uri.getQueryParameter("url");
            if (goodsUrl != null) {
                // UrlUtil must yield text that parses as a long; null or non-numeric text makes
                // Long.parseLong throw.
                String id = UrlUtil.getValueByName(goodsUrl, "id");
                context.startActivity(GoodsDetailsActivity.newIntent(context, Long.parseLong(id), goodsUrl));
            } else {
                String id = UrlUtil.getValueByName(url, "id");
                context.startActivity(GoodsDetailsActivity.newIntent(context, Long.parseLong(id), url));
            }

            // Both sub-branches have already started GoodsDetailsActivity, so type 1 is reported
            // either way.
            bean.setType(1);
            return bean;
        } else if (url.contains("yzdrugdetail")) {
            String goodsUrl = uri.getQueryParameter("url");
            if (!TextUtils.isEmpty(goodsUrl)) {
                showYouWebActivity(context, null, goodsUrl, true);
            } else {
                showYouWebActivity(context, null, url, true);
            }
            bean.setType(1);
            return bean;
        } else if (url.contains("drug/drugdetail")) {
            // Review detail pages open in WebviewActivity titled 评价详细 (review details), with empty
            // data and handleScheme true. interceptCommentWebUrl gives this path the same
            // handling.
            showWebviewActivity(context, "评价详细", url, "", true);
            bean.setType(1);
            return bean;
        } else if (url.contains("/shareDoctorDetail")) {
            String shareUrl = uri.getQueryParameter("url");
            bean.setType(2);
            bean.setUrl(shareUrl);
            return bean;
        } else if (url.contains("/needLogin")) {
            bean.setType(3);
            return bean;
        } else if (url.contains("startchat")) {
            bean.setParam(uri.getQueryParameter("id"));
            bean.setType(5);
        }
        return bean;
    }

    /**
     * Routes URLs from the X5 com.tencent.smtt.sdk WebView with the same contains tests and type
     * codes as interceptWebUrl. Unlike interceptWebUrl, it does not log and has no yzdrugdetail
     * branch, so such a URL returns the bean unchanged unless another tested string occurs in it.
     */
    public static WebInterceptBean interceptWebUrlX5(Context context,
                                                     com.tencent.smtt.sdk.WebView webView, String url) {
        WebInterceptBean bean = new WebInterceptBean();
        Uri uri = Uri.parse(url);
        if (url.contains("/doctordetail")) {
            // As in the platform version, a missing id falls through to the final return with no
            // type set, and a non-numeric id makes Long.parseLong throw.
            String doctorId = uri.getQueryParameter("id");
            if (doctorId != null) {
                showDoctorHomeActivity(context, null, Long.parseLong(doctorId));
                bean.setType(1);
                return bean;
            }
        } else if (url.contains("info/drugdetail")) {
            // The inner url parameter, when non-null, supplies both the id and the page for
            // GoodsDetailsActivity; only a null parameter selects the outer URL.
            String goodsUrl = uri.getQueryParameter("url");
            if (goodsUrl != null) {
                String id = UrlUtil.getValueByName(goodsUrl, "id");
                context.startActivity(GoodsDetailsActivity.newIntent(context, Long.parseLong(id), goodsUrl));
            } else {
                String id = UrlUtil.getValueByName(url, "id");
                context.startActivity(GoodsDetailsActivity.newIntent(context, Long.parseLong(id), url));
            }
            bean.setType(1);
            return bean;
        } else if (url.contains("drug/drugdetail")) {
            // Same review-detail handling as the platform interceptor: WebviewActivity titled
            // 评价详细, empty data, handleScheme true, type 1.
            showWebviewActivity(context, "评价详细", url, "", true);
            bean.setType(1);
            return bean;
        } else if (url.contains("/shareDoctorDetail")) {
            // Only reports type 2 and the inner url, which may be null; nothing is started.
            String shareUrl = uri.getQueryParameter("url");
            bean.setType(2);
            bean.setUrl(shareUrl);
            return bean;
        } else if (url.contains("/needLogin")) {
            // Sets type 3 and returns without opening any screen.
            bean.setType(3);
            return bean;
        } else if (url.contains("startchat")) {
            // Stores the id parameter with type 5 and reaches the shared return; no screen is
            // started here.
            bean.setParam(uri.getQueryParameter("id"));
            bean.setType(5);
        }
        return bean;
    }

    /**
     * Handles links followed inside a comment page. Returns true after opening either the
     * all-reviews list (全部评价) or a review detail (评价详细) in WebviewActivity with handleScheme true.
     * Returns false when neither string occurs, leaving the URL to the caller.
     */
    public static boolean interceptCommentWebUrl(Context context, WebView webView, String url) {
        if (url.contains("info/morecomments")) {
            showWebviewActivity(context, "全部评价", url, "", true);
            return true;
        } else if (url.contains("drug/drugdetail")) {
            showWebviewActivity(context, "评价详细", url, "", true);
            return true;
        }
        return false;
    }

    /**
     * Opens login with no listener, the same as calling the two-argument form with null.
     */
    public static void showLoginActivity(Context context) {
        showLoginActivity(context, null);
    }

    /**
     * The listener is handed to LoginActivity.newIntent, which decides how it is kept and when it
     * is called.
     */
    public static void showLoginActivity(Context context, LoginActivity.OnLoginListener listener) {
        context.startActivity(LoginActivity.newIntent(context, listener));
    }

    /**
     * Forwards to showDoctorInfoActivity, which opens DoctorOverviewActivity; showSchemeData uses
     * this for startchat events.
     */
    public static void showDoctorDetailActivity(Context context, long doctorId) {
        showDoctorInfoActivity(context, doctorId);
    }

    /**
     * DoctorOverviewActivity.newIntent may return null, in which case nothing is started. The same
     * guard appears in all three overloads.
     */
    public static void showDoctorInfoActivity(Context context, long doctorId) {
        Intent intent = DoctorOverviewActivity.newIntent(context, doctorId);
        if (intent != null) {
            context.startActivity(intent);
        }
    }

    /**
     * Overview opened from a diary entry: both the doctor and the DailyDetail go to the factory,
     * and a null Intent is skipped.
     */
    public static void showDoctorInfoActivity(Context context, Doctor doctor, DailyDetail dailyDetail) {
        Intent intent = DoctorOverviewActivity.newIntent(context, doctor, dailyDetail);
        if (intent != null) {
            context.startActivity(intent);
        }
    }

    /**
     * Overview from a Doctor object; a null Intent from the factory means no screen opens.
     */
    public static void showDoctorInfoActivity(Context context, Doctor doctor) {
        Intent intent = DoctorOverviewActivity.newIntent(context, doctor);
        if (intent != null) {
            context.startActivity(intent);
        }
    }

    /**
     * Starts MainActivity with a bare Intent and no extras, unlike the overloads below, which go
     * through MainActivity.newIntent.
     */
    public static void showMainActivity(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
    }

    /**
     * The position is passed to MainActivity.newIntent, which decides what it selects.
     */
    public static void showMainActivity(Context context, int position) {
        Intent intent = MainActivity.newIntent(context, position);
        context.startActivity(intent);
    }

    /**
     * path and param are passed through unchanged; MainActivity decides how to read them.
     */
    public static void showMainActivity(Context context, String path, String param) {
        Intent intent = MainActivity.newIntent(context, path, param);
        context.startActivity(intent);
    }

    /**
     * Same as the path and param form, plus a JumpBean handed to the factory.
     */
    public static void showMainActivity(Context context, String path, String param, JumpBean bean) {
        Intent intent = MainActivity.newIntent(context, path, param, bean);
        context.startActivity(intent);
    }

    /**
     * Promotion screen built from a list of PromotionImage entries and a title.
     */
    public static void showPromotionActivity(Context context, ArrayList<PromotionImage> promotionImages, String title) {
        Intent intent = PromotionActivity.newIntent(context, promotionImages, title);
        context.startActivity(intent);
    }

    /**
     * Same promotion screen, with an extra url passed to PromotionActivity.newIntent.
     */
    public static void showPromotionActivity(Context context, ArrayList<PromotionImage> promotionImages, String title, String url) {
        Intent intent = PromotionActivity.newIntent(context, promotionImages, title, url);
        context.startActivity(intent);
    }

    /**
     * The three label lists go to LabelSelectionActivity in the given order: primary, second
     * level, third level.
     */
    public static void showLabelSelectionActivity(Context context, ArrayList<Label> primarys, ArrayList<Label> senders, ArrayList<Label> tertiarys) {
        Intent intent = LabelSelectionActivity.newIntent(context, primarys, senders, tertiarys);
        context.startActivity(intent);
    }

    /**
     * Second promotion screen, fed with plain image URL strings instead of PromotionImage objects.
     */
    public static void showPromotion2Activity(Context context, ArrayList<String> imgUrls, String title) {
        Intent intent = Promotion2Activity.newIntent(context, imgUrls, title);
        context.startActivity(intent);
    }

    /**
     * Starts the doctor search screen, then calls UmengAction.onEvent with the fixed code 18015.
     * The event call follows startActivity, so it is skipped if starting throws.
     */
    public static void showDoctorSearchActivity(Context context) {
        context.startActivity(new Intent(context, DoctorSearchActivity.class));
        UmengAction.onEvent("18015");
    }

    /**
     * post must be non-null; only its article id is passed on, through the long overload.
     */
    public static void showPostDetailsActivity(Context context, Post post) {
        showPostDetailsActivity(context, post.getArticleId());
    }

    /**
     * Opens the post detail for the given article id.
     */
    public static void showPostDetailsActivity(Context context, long articleId) {
        context.startActivity(PostDetailsActivity.newIntent(context, articleId));
    }

    /**
     * Opens a diary entry by its id.
     */
    public static void showDailyDetailActivity(Context context, long digId) {
        context.startActivity(DailyDetailActivity.newIntent(context, digId));
    }

    /**
     * Opens the diary editor with a plain Intent and no extras.
     */
    public static void showWriteDailyActivity(Context context) {
        context.startActivity(new Intent(context, WriteDailyActivity.class));
    }

    /**
     * A null or empty url is ignored without error; each WebviewActivity and TbsWebviewActivity
     * helper applies this guard.
     */
    public static void showWebviewActivity(Context context, String title, String url) {
        if (!TextUtils.isEmpty(url)) {
            context.startActivity(WebviewActivity.newIntent(context, title, url));
        }
    }

    /**
     * data and handleScheme go to WebviewActivity.newIntent. The interceptors call this form with
     * empty data and handleScheme true.
     */
    public static void showWebviewActivity(Context context, String title, String url, String data, boolean handleScheme) {
        if (!TextUtils.isEmpty(url)) {
            context.startActivity(WebviewActivity.newIntent(context, title, url, data, handleScheme));
        }
    }

    /**
     * Shorthand for the five-argument form with data set to the empty string.
     */
    public static void showWebviewActivity(Context context, String title, String url, boolean handleScheme) {
        if (!TextUtils.isEmpty(url)) {
            context.startActivity(WebviewActivity.newIntent(context, title, url, "", handleScheme));
        }
    }

    /**
     * Same empty-url guard, but the page opens in TbsWebviewActivity.
     */
    public static void showTbsWebviewActivity(Context context, String title, String url) {
        if (!TextUtils.isEmpty(url)) {
            context.startActivity(TbsWebviewActivity.newIntent(context, title, url));
        }
    }

    /**
     * Opens the post editor through its factory, with no arguments besides the Context.
     */
    public static void showPublishPostActivity(Context context) {
        context.startActivity(PublishPostNewActivity.newIntent(context));
    }

    /**
     * Opens the current user's post list.
     */
    public static void showMyPostActivity(Context context) {
        context.startActivity(MyPostActivity.newIntent(context));
    }

    /**
     * Consultation form for a doctor given by id and display name.
     */
    public static void showCreateConsultationActivity(Context context, long doctorId, String doctorName) {
        context.startActivity(CreateConsultationActivity.newIntent(context, doctorId, doctorName));
    }

    /**
     * Consultation form built from a full Doctor object.
     */
    public static void showCreateConsultationActivity(Context context, Doctor doctor) {
        context.startActivity(CreateConsultationActivity.newIntent(context, doctor));
    }

    /**
     * Opens the comments of the diary entry with this id.
     */
    public static void showDailyCommentsActivity(Context context, long digId) {
        context.startActivity(DailyCommentsActivity.newIntent(context, digId));
    }

    /**
     * Opens sign-in only after UserManager.checkLogin calls onLogged; context is final so the
     * anonymous callback can use it. What happens when no user is logged in is decided inside
     * checkLogin, not here.
     */
    public static void showPointsSignInActivity(final Context context) {
        UserManager.getInstance().checkLogin(context, new UserManager.CallBack() {
            @Override
            public void onLogged() {
                Intent intent = new Intent(context, PointsSignInActivity.class);
                context.startActivity(intent);
            }
        });
    }

    /**
     * Points task list, started only from the onLogged callback.
     */
    public static void showPointsTaskActivity(final Context context) {
        UserManager.getInstance().checkLogin(context, new UserManager.CallBack() {
            @Override
            public void onLogged() {
                Intent intent = new Intent(context, PointsTaskActivity.class);
                context.startActivity(intent);
            }
        });
    }

    /**
     * The score and lottery URL passed in are used when the callback fires, not reread after
     * login.
     */
    public static void showMinePointsActivity(final Context context, final String score, final String luckUrl) {
        UserManager.getInstance().checkLogin(context, new UserManager.CallBack() {
            @Override
            public void onLogged() {
                context.startActivity(MinePointsActivity.newIntent(context, score, luckUrl));
            }
        });
    }

    /**
     * Invite screen behind the same login gate; it opens only if onLogged runs.
     */
    public static void showInviteFriendsActivity(final Context context) {
        UserManager.getInstance().checkLogin(context, new UserManager.CallBack() {
            @Override
            public void onLogged() {
                Intent intent = new Intent(context, InviteFriendsActivity.class);
                context.startActivity(intent);
            }
        });
    }

    /**
     * Winning record list, shown only after checkLogin reports a logged-in user.
     */
    public static void showPointsWinningRecordActivity(final Context context) {
        UserManager.getInstance().checkLogin(context, new UserManager.CallBack() {
            @Override
            public void onLogged() {
                Intent intent = new Intent(context, PointsWinningRecordActivity.class);
                context.startActivity(intent);
            }
        });
    }

    /**
     * Starts the diagnosis screen directly, with no login check.
     */
    public static void showDoctorDiagnosisActivity(final Context context) {
        context.startActivity(new Intent(context, DoctorDiagnosisActivity.class));
    }

    /**
     * Lottery with no URL, started from onLogged with a plain Intent.
     */
    public static void showPointsLotteryActivity(final Context context) {
        UserManager.getInstance().checkLogin(context, new UserManager.CallBack() {
            @Override
            public void onLogged() {
                context.startActivity(new Intent(context, PointsLotteryActivity.class));
            }
        });
    }

    /**
     * Lottery given a URL; the url is passed to PointsLotteryActivity.newIntent once login is
     * confirmed.
     */
    public static void showPointsLotteryActivity(final Context context, final String url) {
        UserManager.getInstance().checkLogin(context, new UserManager.CallBack() {
            @Override
            public void onLogged() {
                context.startActivity(PointsLotteryActivity.newIntent(context, url));
            }
        });
    }

    /**
     * Shopping cart, behind the login gate.
     */
    public static void showShoppingCartActivity(final Context context) {
        UserManager.getInstance().checkLogin(context, new UserManager.CallBack() {
            @Override
            public void onLogged() {
                context.startActivity(new Intent(context, ShoppingCartActivity.class));
            }
        });
    }

    /**
     * Message center, behind the login gate.
     */
    public static void showMessageActivity(final Context context) {
        UserManager.getInstance().checkLogin(context, new UserManager.CallBack() {
            @Override
            public void onLogged() {
                context.startActivity(new Intent(context, MessageActivity.class));
            }
        });
    }

    /**
     * Settlement for a list of cart items. Unlike the other two overloads, this one starts without
     * a login check; the list and both type codes are passed unchanged.
     */
    public static void showCosmeceuticalPayActivity(final Context context,
                                                    final List<ShoppingCartItem> list,
                                                    final int cartOrderType,
                                                    final int orderPaytype) {
        context.startActivity(GoodsSettlementActivity.newIntent(context, list, cartOrderType, orderPaytype));
    }

    /**
     * Settlement for a single order id with a type and logistics number, started only from
     * onLogged.
     */
    public static void showCosmeceuticalPayActivity(final Context context,
                                                    final long id,
                                                    final int type,
                                                    final String logisticsNum) {
        UserManager.getInstance().checkLogin(context, new UserManager.CallBack() {
            @Override
            public void onLogged() {
                context.startActivity(GoodsSettlementActivity.newIntent(context, id, type, logisticsNum));
            }
        });
    }

    /**
     * Settlement for an existing MineOrders object, started only after login is confirmed.
     */
    public static void showCosmeceuticalPayActivity(final Context context,
                                                    final MineOrders orders,
                                                    final int type,
                                                    final String logisticsNum) {
        UserManager.getInstance().checkLogin(context, new UserManager.CallBack() {
            @Override
            public void onLogged() {
                context.startActivity(GoodsSettlementActivity.newIntent(context, orders, type, logisticsNum));
            }
        });
    }

    /**
     * Address list behind the login gate. userAddress and isChoose are passed to
     * UserAddressActivity.newIntent.
     */
    public static void showUserAddressList(final Context context, final UserAddress userAddress, final boolean isChoose) {
        UserManager.getInstance().checkLogin(context, new UserManager.CallBack() {
            @Override
            public void onLogged() {
                context.startActivity(UserAddressActivity.newIntent(context, userAddress, isChoose));
            }
        });
    }

    /**
     * Opens the post search input screen.
     */
    public static void showPostSearchContent(Context context) {
        context.startActivity(PostSearchContentActivity.newIntent(context));
    }

    /**
     * Opens post search results for the given key.
     */
    public static void showPostSearchResult(Context context, String searchKey) {
        context.startActivity(PostSearchResultActivity.newIntent(context, searchKey));
    }

    /**
     * Order review for several goods of one shop.
     */
    public static void showOrderCommentActivity(Context context, ArrayList<MineGoods> goodsItems, long shopId) {
        context.startActivity(OrderCommentActivity.newIntent(context, goodsItems, shopId));
    }

    /**
     * Review of one goods item within the order with this id.
     */
    public static void showGoodsComment(Context context, MineGoods goods, long orderId) {
        context.startActivity(GoodsCommentActivity.newIntent(context, goods, orderId));
    }

    /**
     * The isStart flag is passed to SkinAnalysisActivity.newIntent.
     */
    public static void showSkinAnalysisActivity(Context context, boolean isStart) {
        context.startActivity(SkinAnalysisActivity.newIntent(context, isStart));
    }

    /**
     * Opens the analysis history with a plain Intent.
     */
    public static void showSkinAnalysisResultHistory(Context context) {
        context.startActivity(new Intent(context, SkinAnalysisHistoryActivity.class));
    }

    /**
     * Opens a stored analysis result by id.
     */
    public static void showSkinAnalysisResultActivity(Context context,
                                                      long resultId) {
        context.startActivity(SkinAnalysisResultActivity.newIntent(context, resultId));
    }

    /**
     * Opens SkinAnalysisResult2Activity from a history entry rather than a result id.
     */
    public static void showSkinAnalysisResultHistoryActivity(Context context, SkinAnalysisHistory skinAnalysisResult) {
        Intent intent = SkinAnalysisResult2Activity.newIntent(context, skinAnalysisResult);
        context.startActivity(intent);
    }

    /**
     * Issue test list for a category, with the isStart flag passed through.
     */
    public static void showSkinIssueTestListActivity(Context context, int category, boolean isStart) {
        context.startActivity(SkinIssueTestListActivity.newIntent(context, category, isStart));
    }

    /**
     * Issue test screen; the issue list, grade, stage and reselect flag are passed unchanged.
     */
    public static void showSkinIssueTestActivity(Context context, ArrayList<SkinIssueBean> arrayList, int grade, int stage, boolean canReselect) {
        context.startActivity(SkinIssueTestActivity.newIntent(context, arrayList, grade, stage, canReselect));
    }

    /**
     * Opens the skin test records.
     */
    public static void showSkinTestRecordActivity(Context context) {
        context.startActivity(SkinTestRecordActivity.newIntent(context));
    }

    /**
     * Opens the skin test report of the given type.
     */
    public static void showSkinTestReportActivity(Context context, int reportType) {
        context.startActivity(SkinTestReportActivity.newIntent(context, reportType));
    }

    /**
     * Opens one issue's test result with its report type.
     */
    public static void showSkinTestResultActivity(Context context, SkinIssueBean testResult, int reportType) {
        context.startActivity(SkinTestResultActivity.newIntent(context, testResult, reportType));
    }

    /**
     * Opens the skincare post editor with no extras.
     */
    public static void showPublishSkincareActivity(Context context) {
        context.startActivity(new Intent(context, PublishSkincareActivity.class));
    }

    /**
     * Goods list filtered by two GoodsChooseOption lists, passed in this order.
     */
    public static void showGoodsListActivity(Context context, ArrayList<GoodsChooseOption> cartType, ArrayList<GoodsChooseOption> type) {
        Intent intent = GoodsListActivity.newIntent(context, cartType, type);
        context.startActivity(intent);
    }

    /**
     * Opens the user's collection screen.
     */
    public static void showMineCollectNewActivity(Context context) {
        context.startActivity(MineCollectNewActivity.newIntent(context));
    }

    /**
     * Opens the comments for the item with this id.
     */
    public static void showCommentActivity(Context context, long id) {
        context.startActivity(CommentActivity.newIntent(context, id));
    }

    /**
     * Calls DataManager.addReadCount(0, userId) before starting the screen, so the count call
     * happens once for every call here, even if the start later fails.
     */
    public static void showUserSkincareActivity(Context context, long userId) {
        DataManager.getInstance().addReadCount(0, userId);
        context.startActivity(UserSkincareActivity.newIntent(context, userId));
    }

    /**
     * Opens the public consultation screen.
     */
    public static void showPublicConsultationActivity(Context context) {
        Intent intent = PublicConsultationActivity.newIntent(context);
        context.startActivity(intent);
    }

    /**
     * Opens a user's skincare list by uid, with the name passed for display.
     */
    public static void showMineSkincareActivity(Context context, long uid, String userName) {
        context.startActivity(MineSkincareActivity.newIntent(context, uid, userName));
    }

    /**
     * Opens followed skincare posts with a plain Intent.
     */
    public static void showFollowSkincareActivity(Context context) {
        context.startActivity(new Intent(context, FollowSkincareActivity.class));
    }

    /**
     * Doctor list for one hospital, filtered by the doctorType string.
     */
    public static void showDoctorListActivity(Context context, HospitalInfo hospital, String doctorType) {
        context.startActivity(DoctorListActivity.newIntent(context, hospital, doctorType));
    }

    /**
     * Opens the specialist screen.
     */
    public static void showSpecialistActivity(Context context) {
        context.startActivity(SpecialistActivity.newIntent(context));
    }

    /**
     * Opens the hospital list.
     */
    public static void showHospitalListActivity(Context context) {
        Intent intent = HospitalListActivity.newIntent(context);
        context.startActivity(intent);
    }

    /**
     * Opens the profile completion screen for skin analysis.
     */
    public static void showCompleteInfoActivity(Context context) {
        Intent intent = CompleteInfoActivity.newIntent(context);
        context.startActivity(intent);
    }

    /**
     * Opens the special disease screen with a plain Intent.
     */
    public static void showSpecialDiseaseActivity(Context context) {
        context.startActivity(new Intent(context, SpecialDiseaseActivity.class));
    }

    /**
     * Doctors for the given special disease category.
     */
    public static void showDoctorsByCategoryActivity(Context context, SpecialDiseaseBean specialDiseaseBean) {
        Intent intent = DoctorsByCategoryActivity.newIntent(context, specialDiseaseBean);
        context.startActivity(intent);
    }

    /**
     * Opens the user's coupon list.
     */
    public static void showMineCouponActivity(Context context) {
        Intent intent = MineCouponActivity.newIntent(context);
        context.startActivity(intent);
    }

    /**
     * Usable coupons of a type for a set of goods.
     */
    public static void showCanuseCouponActivity(Context context, int couponType, ArrayList<CouponGoods> allCouponGoods) {
        Intent intent = CanuseCouponActivity.newIntent(context, couponType, allCouponGoods);
        context.startActivity(intent);
    }

    /**
     * Usable coupons of a type for a single goods id.
     */
    public static void showCanuseCouponActivity(Context context, int couponType, long goodsId) {
        Intent intent = CanuseCouponActivity.newIntent(context, couponType, goodsId);
        context.startActivity(intent);
    }

    /**
     * Consultation submission for a doctor, with a consultation type code.
     */
    public static void showSubmitConsultActivity(Context context, long doctorId, String doctorName, int type) {
        context.startActivity(SubmitConsultActivity.newIntent(context, doctorId, doctorName, type));
    }

    /**
     * Submission tied to an existing consultation id, with an isProblemActual flag.
     */
    public static void showSubmitConsultActivity(Context context, long doctorId, String doctorName, int consultId, boolean isProblemActual) {
        context.startActivity(SubmitConsultActivity.newIntent(context, doctorId, doctorName, consultId, isProblemActual));
    }

    /**
     * Patient screen for a PatientBean, with a type code passed through.
     */
    public static void showPatientActivity(Context context, PatientBean patientBean, int type) {
        context.startActivity(PatientActivity.newIntent(context, patientBean, type));
    }

    /**
     * Patient info form prefilled from the bean.
     */
    public static void showAddPatientInfoActivity(Context context, AddPatientInfoBean patientBean) {
        context.startActivity(AddPatientInfoActivity.newIntent(context, patientBean));
    }

    /**
     * Body part picker; the ids chosen before are passed in.
     */
    public static void showChoseSickPartActivity(Context context, ArrayList<Integer> sickPartIds) {
        context.startActivity(ChoseSickPartActivity.newIntent(context, sickPartIds));
    }

    /**
     * Illness duration picker, seeded with the current SickTime.
     */
    public static void showChoseSickTimeActivity(Context context, SickTime sickTime) {
        context.startActivity(ChoseSickTimeActivity.newIntent(context, sickTime));
    }

    /**
     * Opens DrugAddActivity with a type code; the method name is kept as spelled.
     */
    public static void showDrugAddActivityy(Context context, int type) {
        context.startActivity(DrugAddActivity.newIntent(context, type));
    }

    /**
     * Doctor list with a title, doctor id, filter type and cure species id, all passed unchanged.
     */
    public static void showDoctorsListActivity(Context context, String title, int doctorId, String
            filterType, long cureSpeciesId) {
        context.startActivity(DoctorsListActivity.newIntent(context, title, doctorId, filterType, cureSpeciesId));
    }

    /**
     * Opens the add patient screen.
     */
    public static void showAddPatientActivity(Context context) {
        context.startActivity(AddPatientActivity.newIntent(context));
    }

    /**
     * Case list for a patient and doctor, filtered by dropType and a start time string.
     */
    public static void showCaseListActivity(Context context, long patientId, long doctorId, int dropType, String startTime) {
        context.startActivity(CaseListActivity.newIntent(context, patientId, doctorId, dropType, startTime));
    }

    /**
     * Opens the detail of one case.
     */
    public static void showCaseDetailActivity(Context context, CaseBean caseBean) {
        context.startActivity(CaseDetailActivity.newIntent(context, caseBean));
    }

    /**
     * Distribution screen for a separate-order option, with prices and a doctor id.
     */
    public static void showDistributionActivity(Context context, SeparateOrderoption separateBean, int price, long doctorId, int goodsNamePrice) {
        context.startActivity(DistributionActivity.newIntent(context, separateBean, price, doctorId, goodsNamePrice));
    }

    /**
     * Distribution screen given only a doctor id and the openIDFloat value.
     */
    public static void showDistributionActivity(Context context, long doctorId, long openIDFloat) {
        context.startActivity(DistributionActivity.newIntent(context, doctorId, openIDFloat));
    }

    /**
     * Opens a doctor's suggested drugs.
     */
    public static void showDoctorSuggestDrugActivity(Context context, long doctorId) {
        context.startActivity(DoctorSuggestDrugActivity.newIntent(context, doctorId));
    }

    /**
     * doctorBean may be null, as the interceptors and showSchemeData pass it. The doctor is then
     * identified by doctorId alone.
     */
    public static void showDoctorHomeActivity(Context context, DoctorBean doctorBean, long doctorId) {
        context.startActivity(DoctorHomeActivity.newIntent(context, doctorBean, doctorId));
    }

    /**
     * Same doctor home, with isShowGoods passed to the factory.
     */
    public static void showDoctorHomeActivity(Context context, DoctorBean doctorBean, long doctorId, boolean isShowGoods) {
        context.startActivity(DoctorHomeActivity.newIntent(context, doctorBean, doctorId, isShowGoods));
    }

    /**
     * Doctor rating for a consultation id, with a description.
     */
    public static void showEvaluateDoctorActivity(Context context, DoctorBean doctor, long consultid, String desc) {
        context.startActivity(EvaluateDoctorActivity.newIntent(context, doctor, consultid, desc));
    }

    /**
     * Opens the drugs kept by a doctor.
     */
    public static void showDoctorKeepDrugsActivity(Context context, DoctorBean doctorBean, long doctorId) {
        context.startActivity(DoctorKeepDrugsActivity.newIntent(context, doctorBean, doctorId));
    }

    /**
     * Opens a doctor's article list of the given type.
     */
    public static void showArticleListActivity(Context context, long doctorId, String doctorName, int type) {
        context.startActivity(ArticleListActivity.newIntent(context, doctorId, doctorName, type));
    }

    /**
     * Waiting screen for a consultation id.
     */
    public static void showWaitingDiagnosisActivity(Context context, long consultId) {
        context.startActivity(WaitingDiagnosisActivity.newIntent(context, consultId));
    }

    /**
     * Waiting screen with price increase, keyed by user id.
     */
    public static void showWaitingDiagnosisAddPriceActivity(Context context, long userId) {
        context.startActivity(WaitingDiagnosisAddPriceActivity.newIntent(context, userId));
    }

    /**
     * Doctor resume, with isAppointment passed through.
     */
    public static void showDoctorResumeActivity(Context context, DoctorBean doctorBean, long doctorId, boolean isAppointment) {
        Intent intent = DoctorResumeActivity.newIntent(context, doctorBean, doctorId, isAppointment);
        context.startActivity(intent);
    }

    /**
     * Consultation payment, flagged as doctor diagnosis or not.
     */
    public static void showConsultPayActivity(Context context, long consultationRecordId, boolean isDoctorDiagnosis) {
        context.startActivity(ConsultPayActivity.newIntent(context, consultationRecordId, isDoctorDiagnosis));
    }

    /**
     * Consultation payment with only the record id.
     */
    public static void showConsultPayActivity(Context context, long consultationRecordId) {
        context.startActivity(ConsultPayActivity.newIntent(context, consultationRecordId));
    }

    /**
     * Image viewer over the list, starting at index.
     */
    public static void showShowImagesActivity(Context context, ArrayList<String> imgs, int index) {
        context.startActivity(ShowImagesActivity.newIntent(context, imgs, index));
    }

    /**
     * Opens SearchResultActivity, not a screen named after illness info, with the search flag
     * string and disease id.
     */
    public static void showIllnessInfoActivity(Context context, String isSearchData, int diseaseid) {
        context.startActivity(SearchResultActivity.newIntent(context, isSearchData, diseaseid));
    }

    /**
     * Opens the parent illness detail for a DiseaseBean.
     */
    public static void showIllnessFatherDetailActivity(Context context, DiseaseBean disease) {
        Intent intent = IllnessFatherDetailActivity.newIntent(context, disease);
        context.startActivity(intent);
    }

    /**
     * Opens the illness sub screen.
     */
    public static void showIllnessSubActivity(Context context) {
        Intent intent = IllnessSubActivity.newIntent(context);
        context.startActivity(intent);
    }

    /**
     * Mall list with a title, cure species id, type and goods name.
     */
    public static void showMallListActivity(Context context, String titleName, long cureSpeciesId, int type, String goodsName) {
        Intent intent = MallListActivity.newIntent(context, titleName, cureSpeciesId, type, goodsName);
        context.startActivity(intent);
    }

    /**
     * Opens the star list.
     */
    public static void showStarListActivity(Context context) {
        Intent intent = StarListActivity.newIntent(context);
        context.startActivity(intent);
    }

    /**
     * Question list for one wheat type id and its name.
     */
    public static void showWhelkQuestionsActivity(Context context, long wheatTypeId, String typeName) {
        context.startActivity(WhelkQuestionsActivity.newIntent(context, wheatTypeId, typeName));
    }

    /**
     * Doctor list for one wheat type id and its name.
     */
    public static void showWhelkDoctorActivity(Context context, long wheatTypeId, String typeName) {
        context.startActivity(WhelkDoctorActivity.newIntent(context, wheatTypeId, typeName));
    }

    /**
     * More screen with a type code and title.
     */
    public static void showMoreActivity(Context context, int type, String title) {
        context.startActivity(MoreActivity.newIntent(context, type, title));
    }

    /**
     * Illness classification screen with a title.
     */
    public static void showIllnessClassifyActivity(Context context, String title) {
        context.startActivity(IllnessClassifyActivity.newIntent(context, title));
    }

    /**
     * Consultation detail by id.
     */
    public static void showConsultDetailActivity(Context context, long consultId) {
        context.startActivity(ConsultDetailActivity.newIntent(context, consultId));
    }

    /**
     * Second consultation detail screen, with doctor id as a string, symptom and DoctorBean.
     */
    public static void showConsult2DetailActivity(Context context, String doctorId, Symptom symptom, DoctorBean doctorBean) {
        context.startActivity(ConsultDetail2Activity.newIntent(context, doctorId, symptom, doctorBean));
    }

    /**
     * Doctor detail within a wheat type, with the bean, doctor id and type id.
     */
    public static void showWhelkDoctorDetailActivity(Context context, DoctorBean doctorBean, long doctorId, long wheatTypeId) {
        context.startActivity(WhelkDoctorDetailActivity.newIntent(context, doctorBean, doctorId, wheatTypeId));
    }

    /**
     * Dispatches a PathPrefixEvent by its path prefix. A prefix not listed does nothing, and a
     * null prefix makes the String switch throw NullPointerException. Example: prefix doctordetail
     * with id 7 opens DoctorHomeActivity for doctor 7, while id 0 opens nothing.
     */
    public static void showSchemeData(Context context, PathPrefixEvent event) {
        switch (event.getPathPrefix()) {
            case "doctordetail":
                if (0 != event.getId()) {
                    showDoctorHomeActivity(context, null, event.getId());
                }
                break;
            // startchat goes to showDoctorDetailActivity, that is DoctorOverviewActivity for the
            // event id; no chat screen is started here.
            case "startchat":
                showDoctorDetailActivity(context, event.getId());
                break;
            // drugdetail goes through showGoodsDetailsActivity, which opens the event URL in
            // YouWebActivity; an empty URL opens nothing.
            case "drugdetail":
                showGoodsDetailsActivity(context, event.getId(), event.getUrl());
                break;
            // activitydetail opens the URL in WebviewActivity with a null title; an empty URL is
            // dropped by the guard there.
            case "activitydetail":
                showWebviewActivity(context, null, event.getUrl());
                break;
        }
    }

    /**
     * Null or empty loadUrl is ignored; every YouWebActivity helper has this guard.
     */
    public static void showYouWebActivity(Context context, String titleName, String loadUrl, boolean isShowAndroid) {
        if (!TextUtils.isEmpty(loadUrl)) {
            context.startActivity(YouWebActivity.newIntent(context, titleName, loadUrl, isShowAndroid));
        }
    }

    /**
     * Adds the isShowShare flag for the factory.
     */
    public static void showYouWebActivity(Context context, String titleName, String loadUrl, boolean isShowAndroid, boolean isShowShare) {
        if (!TextUtils.isEmpty(loadUrl)) {
            context.startActivity(YouWebActivity.newIntent(context, titleName, loadUrl, isShowAndroid, isShowShare));
        }
    }

    /**
     * Form with neither flag, leaving their values to YouWebActivity.newIntent.
     */
    public static void showYouWebActivity(Context context, String titleName, String loadUrl) {
        if (!TextUtils.isEmpty(loadUrl)) {
            context.startActivity(YouWebActivity.newIntent(context, titleName, loadUrl));
        }
    }

    /**
     * Opens goods detail as a web page: the url goes to YouWebActivity with no title and
     * isShowAndroid true.
     */
    public static void showGoodsDetailsActivity(Context context, long goodsId, String url) {
        showYouWebActivity(context, null, url, true);
    }

    /**
     * Opens the settings screen.
     */
    public static void showSettingActivity(Context context) {
        Intent intent = SettingActivity.newIntent(context);
        context.startActivity(intent);
    }

    /**
     * Opens the user's consultations filtered by orderType.
     */
    public static void showMineConsultActivity(Context context, int orderType) {
        Intent intent = MineConsultActivity.newIntent(context, orderType);
        context.startActivity(intent);
    }

    /**
     * The face bytes go through the static SkinWatingActivity.setImage, not the Intent. They are
     * set before startActivity so the data is in place when the started activity runs.
     * needDetected travels in the Intent.
     */
    public static void showSkinWatingActivity(Context context, boolean needDetected, byte[] faceData) {
        SkinWatingActivity.setImage(faceData);
        Intent intent = SkinWatingActivity.newIntent(context, needDetected);
        context.startActivity(intent);
    }

    /**
     * Report from an in-memory result, with the share flag.
     */
    public static void showSkinReportActivity(Context context, boolean isShowShare, SkinAnalysisResult result) {
        context.startActivity(SkinReportActivity.newIntent(context, isShowShare, result));
    }

    /**
     * Report loaded by user id and result id.
     */
    public static void showSkinReportActivity(Context context, long uid, long resultId) {
        context.startActivity(SkinReportActivity.newIntent(context, uid, resultId));
    }

    /**
     * Opens ChatActivity for userId with the fixed value 1 and the title 在线客服 (online customer
     * service).
     */
    public static void showChatActivity(Context context, String userId) {
        context.startActivity(ChatActivity.newIntent(context, userId, 1, "在线客服"));
    }

    /**
     * Opens the skin help screen.
     */
    public static void showSkinHelpActivity(Context context) {
        context.startActivity(SkinHelpActivity.newIntent(context));
    }

    /**
     * Video player with a title, video URL and cover image URL.
     */
    public static void showVideoViewActivity(Context context, String title, String videoUrl, String videoImgUrl) {
        context.startActivity(VideoViewActivity.newIntent(context, title, videoUrl, videoImgUrl));
    }

    /**
     * Opens the discovery search screen.
     */
    public static void showFindSearchActivity(Context context) {
        context.startActivity(FindSearchActivity.newIntent(context));
    }

}
