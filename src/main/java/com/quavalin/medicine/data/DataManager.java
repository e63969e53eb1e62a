/*
 * Wraps every server call the app makes behind one eagerly built singleton. Most methods follow
 * one pattern: build a parameter map or request body, call the Retrofit service returned by
 * RequestClient.getServerAPI(), and map the HttpResp envelope to its payload with HttpRespFunc.
 * Methods that return HttpResp directly skip that mapping and leave status checks to the caller. A
 * few calls also keep data locally: ad and app configuration go through SPCacheUtil, and promotion
 * images, home modules, article labels and score-type info go through the shared RxCache disk
 * cache. Apart from savePromotionImages and addReadCount, nothing here subscribes or picks a
 * scheduler, so callers choose threads and trigger requests.
 */
package com.quavalin.medicine.data;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.quavalin.medicine.AppContext;
import com.quavalin.medicine.data.cache.SPCacheUtil;
import com.quavalin.medicine.data.model.AdConfig;
import com.quavalin.medicine.data.model.Article;
import com.quavalin.medicine.data.model.ArticleConfig;
import com.quavalin.medicine.data.model.ArticleInfo;
import com.quavalin.medicine.data.model.ArticleLabel;
import com.quavalin.medicine.data.model.ArticleTagBean;
import com.quavalin.medicine.data.model.BaseBean;
import com.quavalin.medicine.data.model.CanclePayBean;
import com.quavalin.medicine.data.model.CaseContentBean;
import com.quavalin.medicine.data.model.CaseDetailBean;
import com.quavalin.medicine.data.model.ChatEmojiBean;
import com.quavalin.medicine.data.model.ChatGroupBean;
import com.quavalin.medicine.data.model.ChatInfoBean;
import com.quavalin.medicine.data.model.CheckConsultation;
import com.quavalin.medicine.data.model.Comment;
import com.quavalin.medicine.data.model.CommentDetailInfo;
import com.quavalin.medicine.data.model.ConsultDetailBean;
import com.quavalin.medicine.data.model.Consultation;
import com.quavalin.medicine.data.model.ConsultationInfo;
import com.quavalin.medicine.data.model.Coupon;
import com.quavalin.medicine.data.model.CouponGoods;
import com.quavalin.medicine.data.model.CreateDrugOrder;
import com.quavalin.medicine.data.model.DailyComment;
import com.quavalin.medicine.data.model.DailyDetail;
import com.quavalin.medicine.data.model.Department;
import com.quavalin.medicine.data.model.DiscoveryArchive;
import com.quavalin.medicine.data.model.DiseaseBean;
import com.quavalin.medicine.data.model.Doctor;
import com.quavalin.medicine.data.model.DoctorBean;
import com.quavalin.medicine.data.model.DoctorChooseConditionBean;
import com.quavalin.medicine.data.model.DoctorCollection;
import com.quavalin.medicine.data.model.DoctorHomeBean;
import com.quavalin.medicine.data.model.DoctorResumeBean;
import com.quavalin.medicine.data.model.DoctorVideoBean;
import com.quavalin.medicine.data.model.DrugGoods;
import com.quavalin.medicine.data.model.DrugOrder;
import com.quavalin.medicine.data.model.DrugOrderDetailBean;
import com.quavalin.medicine.data.model.DrugTags;
import com.quavalin.medicine.data.model.EvaluateTagBean;
import com.quavalin.medicine.data.model.FestivalSplash;
import com.quavalin.medicine.data.model.FilterConfig;
import com.quavalin.medicine.data.model.FindBean;
import com.quavalin.medicine.data.model.GoodsCategory;
import com.quavalin.medicine.data.model.GoodsChoiceness;
import com.quavalin.medicine.data.model.GoodsChooseLab;
import com.quavalin.medicine.data.model.HistoryMessage;
import com.quavalin.medicine.data.model.HomeActivityDrug;
import com.quavalin.medicine.data.model.HomeConfig;
import com.quavalin.medicine.data.model.HomeModule;
import com.quavalin.medicine.data.model.HomePage;
import com.quavalin.medicine.data.model.HomePageBean;
import com.quavalin.medicine.data.model.HomeV3Module;
import com.quavalin.medicine.data.model.HospitalInfoGroup;
import com.quavalin.medicine.data.model.HttpResp;
import com.quavalin.medicine.data.model.IllnessFatherBean;
import com.quavalin.medicine.data.model.IllnessSubGroupBean;
import com.quavalin.medicine.data.model.ImageByDayIndex;
import com.quavalin.medicine.data.model.InviteFriends;
import com.quavalin.medicine.data.model.JumpBean;
import com.quavalin.medicine.data.model.LinkBean;
import com.quavalin.medicine.data.model.MallOrder;
import com.quavalin.medicine.data.model.MallOrderAddress;
import com.quavalin.medicine.data.model.MallOrderGood;
import com.quavalin.medicine.data.model.MineDateBean;
import com.quavalin.medicine.data.model.MineOrderDetail;
import com.quavalin.medicine.data.model.MineOrders;
import com.quavalin.medicine.data.model.MinePoint;
import com.quavalin.medicine.data.model.MyselfCount;
import com.quavalin.medicine.data.model.OrderInfo;
import com.quavalin.medicine.data.model.Patient;
import com.quavalin.medicine.data.model.PatientBean;
import com.quavalin.medicine.data.model.PatientLabelBean;
import com.quavalin.medicine.data.model.PointDiscount;
import com.quavalin.medicine.data.model.PointsSignInData;
import com.quavalin.medicine.data.model.PointsTask;
import com.quavalin.medicine.data.model.PointsWinningRecord;
import com.quavalin.medicine.data.model.Post;
import com.quavalin.medicine.data.model.PostDetail;
import com.quavalin.medicine.data.model.PostReplyOrder;
import com.quavalin.medicine.data.model.PublicConsultation;
import com.quavalin.medicine.data.model.PublicDiseaseLab;
import com.quavalin.medicine.data.model.PublishSkincareBody;
import com.quavalin.medicine.data.model.PublishSkincareTag;
import com.quavalin.medicine.data.model.QACategory;
import com.quavalin.medicine.data.model.QAComment;
import com.quavalin.medicine.data.model.QANotification;
import com.quavalin.medicine.data.model.QATopic;
import com.quavalin.medicine.data.model.ScoreTypeInfo;
import com.quavalin.medicine.data.model.SearchContentBean;
import com.quavalin.medicine.data.model.SearchDrugsItem;
import com.quavalin.medicine.data.model.SeparateOrderReq;
import com.quavalin.medicine.data.model.SeparateOrderResp;
import com.quavalin.medicine.data.model.ShopCartCount;
import com.quavalin.medicine.data.model.ShoppingCartItem;
import com.quavalin.medicine.data.model.ShoppingCartItemExp;
import com.quavalin.medicine.data.model.SignIn;
import com.quavalin.medicine.data.model.SkinAnalysisHistory;
import com.quavalin.medicine.data.model.SkinAnalysisResult;
import com.quavalin.medicine.data.model.SkinAnalysisResultNewHistory;
import com.quavalin.medicine.data.model.SkinIssueBean;
import com.quavalin.medicine.data.model.SkinIssuePaper;
import com.quavalin.medicine.data.model.SkinTestBody;
import com.quavalin.medicine.data.model.SkinTestRecord;
import com.quavalin.medicine.data.model.SkinTestReport;
import com.quavalin.medicine.data.model.SkinTestResult;
import com.quavalin.medicine.data.model.SpecialDiseaseBean;
import com.quavalin.medicine.data.model.TipInfo;
import com.quavalin.medicine.data.model.Token;
import com.quavalin.medicine.data.model.UpgradeInfo;
import com.quavalin.medicine.data.model.UseCoupon;
import com.quavalin.medicine.data.model.UserAddress;
import com.quavalin.medicine.data.model.UserAvatar;
import com.quavalin.medicine.data.model.UserInfo;
import com.quavalin.medicine.data.model.VerificationCode;
import com.quavalin.medicine.data.model.WaitPickConCardInfoBean;
import com.quavalin.medicine.data.model.WhelkDoctorBean;
import com.quavalin.medicine.data.model.WhelkPersonnumBean;
import com.quavalin.medicine.data.model.WhelkQuestionBody;
import com.quavalin.medicine.data.model.WhelkQuestionContentBean;
import com.quavalin.medicine.data.net.RequestClient;
import com.quavalin.medicine.data.table.ChatUser;
import com.quavalin.medicine.rx.HttpRespFunc;
import com.quavalin.medicine.rx.SimpleSubscriber;
import com.talriren.rxcache.CacheTarget;
import com.talriren.rxcache.RxCache;
import com.talriren.rxcache.data.CacheResult;
import com.talriren.rxcache.diskconverter.GsonDiskConverter;
import com.talriren.rxcache.stategy.BaseStrategy;
import com.talriren.rxcache.stategy.CacheStrategy;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

import retrofit2.Call;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 数据请求接口抽象
 */
public class DataManager {

    /**
     * Disk-backed cache shared by the promotion-image, home-result, article-label and score-type
     * methods. Each entry is keyed by a fixed string, so two methods using the same key would
     * overwrite each other's data.
     */
    private RxCache mRxCache;

    /**
     * Builds the cache under the app's cache directory in a "data-cache" subfolder, stores values
     * through a Gson-based converter, and caps disk use at 20 * 1024 * 1024 = 20,971,520 bytes.
     * Being private, it runs only once, from the static initializer below.
     */
    private DataManager() {
        mRxCache = new RxCache.Builder()
                .appVersion(1)
                .diskDir(new File(AppContext.context().getCacheDir().getPath() + File.separator + "data-cache"))
                .diskConverter(new GsonDiskConverter())
                .diskMax(20 * 1024 * 1024)
                .build();
    }

    /**
     * Created eagerly during class initialization. AppContext.context() must already return a
     * Context when DataManager is first touched, because the constructor reads its cache directory
     * right away.
     */
    static final private DataManager sInstance = new DataManager();

    /**
     * Returns the single instance. JVM class initialization already makes the static final field
     * thread-safe, so no locking or lazy check is needed.
     */
    public static DataManager getInstance() {
        return sInstance;
    }

    /**
     * Takes no parameters. HttpRespFunc turns each HttpResp emitted by the service into the typed
     * VerificationCode payload.
     */
    public Observable<VerificationCode> getVerifyCode() {
        return RequestClient.getServerAPI().getVerifyCode()
                .map(new HttpRespFunc<VerificationCode>());
    }

    /**
     * Sends the mobile number with "type" fixed at 1, the user's typed code as "inputCode" and the
     * separate code argument as "code". The raw HttpResp is returned unmapped, so the caller must
     * read the result status itself.
     */
    public Observable<HttpResp> sendCode(String mobile, String code, String input) {
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("type", 1);
        params.put("inputCode", input);
        params.put("code",code);
        return RequestClient.getServerAPI().sendCode(params);
    }

    /**
     * Requests a token with the standard OAuth2 "password" grant, sending the mobile number and
     * verification code in place of a password. The client id and secret constants must match
     * those in refreshToken, because the server issues and refreshes tokens for the same client.
     */
    public Observable<Token> login(String mobile, String code) {

        Map<String, Object> params = new HashMap<>();
        params.put("clientId", "YOUR_CLIENT_ID");
        params.put("clientSecret", "YOUR_CLIENT_SECRET");
        params.put("grantType", "password");
        params.put("mobile", mobile);
        params.put("verifyCode", code);


        return RequestClient.getServerAPI().token(params).map(new HttpRespFunc<Token>());
    }

    /**
     * Exchanges a refresh token for a new Token with the standard "refresh_token" grant, using the
     * same client constants as login.
     */
    public Observable<Token> refreshToken(String refreshToken) {
        Map<String, Object> params = new HashMap<>();
        params.put("clientId", "YOUR_CLIENT_ID");
        params.put("clientSecret", "YOUR_CLIENT_SECRET");
        params.put("grantType", "refresh_token");
        params.put("refreshToken", refreshToken);
        return RequestClient.getServerAPI().refreshToken(params).map(new HttpRespFunc<Token>());
    }

    /**
     * Merges two sources: the locally stored ad list, emitted at once through Observable.just, and
     * the network list. Subscribers can therefore get onNext twice, first the cached list and then
     * the fresh one. A network error still reaches them after the cached value has been delivered.
     */
    public Observable<List<AdConfig>> getAdConfig() {
        return Observable.merge(
                Observable.just(SPCacheUtil.getAdConfig()),
                RequestClient.getServerAPI().adList().map(new HttpRespFunc<List<AdConfig>>())
                        .doOnNext(new Action1<List<AdConfig>>() {
                            @Override
                            public void call(List<AdConfig> adConfigs) {
                                SPCacheUtil.putAdConfig(adConfigs);
                            }
                        })
        );
    }

    /**
     * Uses a String-valued map, unlike most methods here, because the id is already a String.
     */
    public Observable<UserAvatar> getUserAvatar(String id) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        return RequestClient.getServerAPI().getConversationAvatar(params).map(new HttpRespFunc<UserAvatar>());
    }

    /**
     * Same id-only String map as getUserAvatar, sent to the group-icon endpoint.
     */
    public Observable<ChatGroupBean> getGroupIcon(String id) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        return RequestClient.getServerAPI().getGroupIcon(params).map(new HttpRespFunc<ChatGroupBean>());
    }


    /**
     * The service already returns a plain map, so there is no HttpRespFunc step. Each map that
     * arrives is written to SPCacheUtil as a side effect, but only while someone subscribes. An
     * unsubscribed Observable refreshes nothing.
     */
    public Observable<Map<String, String>> getConfigNew(String os, String start, String carrier, long lastId) {
        return RequestClient.getServerAPI().getConfig(os, start, carrier, lastId)
                .doOnNext(new Action1<Map<String, String>>() {
                    @Override
                    public void call(Map<String, String> stringStringMap) {
                        SPCacheUtil.putAppConfig(stringStringMap);
                    }
                });
    }

    /**
     * Filter arguments of zero or less are left out of the request entirely. For example,
     * jobTitleID 0, categoryId 5 and level 0 send only categoryId 5 plus the two paging keys.
     */
    public Observable<List<Doctor>> getDoctorList(int limit, int offset, int jobTitleID, int categoryId, int level) {
        Map<String, Object> params = new HashMap<>();
        params.put("offset", limit);
        params.put("limit", offset);
        if (jobTitleID > 0) {
            params.put("jobTitleId", jobTitleID);
        }
        if (categoryId > 0) {
            params.put("categoryId", categoryId);
        }
        if (level > 0) {
            params.put("level", level);
        }

        return RequestClient.getServerAPI().getDoctorList(params).map(new HttpRespFunc<List<Doctor>>());
    }

    /**
     * Shares the getDoctorList endpoint but adds more optional filters. A null or empty keyword is
     * skipped because TextUtils.isEmpty covers both cases. filterCategory is sent under
     * "categoryId" and hospital under "hospitalId", each only when greater than zero.
     */
    public Observable<List<Doctor>> getDoctorListNew(int limit, int offset, String keyword, int jobTitleID,
                                                     int orderBy, int level, long hospital, int filterCategory) {
        Map<String, Object> params = new HashMap<>();
        params.put("offset", limit);
        params.put("limit", offset);
        if (!TextUtils.isEmpty(keyword))
            params.put("keyword", keyword);
        if (jobTitleID > 0) {
            params.put("jobTitleId", jobTitleID);
        }
        if (filterCategory > 0) {
            params.put("categoryId", filterCategory);
        }
        if (orderBy > 0) {
            params.put("orderBy", orderBy);
        }
        if (level > 0) {
            params.put("level", level);
        }
        if (hospital > 0) {
            params.put("hospitalId", hospital);
        }

        return RequestClient.getServerAPI().getDoctorList(params).map(new HttpRespFunc<List<Doctor>>());
    }

    /**
     * The category list goes out whole as "categoryIdList". A null or empty list leaves the key
     * out instead of sending an empty array, and orderBy is dropped unless it is positive.
     */
    public Observable<List<Doctor>> getExpertList(int offset, int limit, ArrayList<Long> category, int orderBy) {
        Map<String, Object> params = new HashMap<>();
        params.put("offset", offset);
        params.put("limit", limit);
        if(category!=null&&category.size()>0){
            params.put("categoryIdList",category);
        }
        if(orderBy>0){
            params.put("orderBy",orderBy);
        }
        return RequestClient.getServerAPI().getExpertList(params).map(new HttpRespFunc<List<Doctor>>());
    }

    /**
     * Fetches hospitals grouped into HospitalInfoGroup entries. There are no parameters and no
     * local caching.
     */
    public Observable<List<HospitalInfoGroup>> getHospital() {
        return RequestClient.getServerAPI().getProviceHospital().map(new HttpRespFunc<List<HospitalInfoGroup>>());
    }


    /**
     * Sends the doctor id as the only parameter and maps the envelope to a single Doctor.
     */
    public Observable<Doctor> getDoctorDetail(long doctorId) {
        Map<String, Object> params = new HashMap<>();
        params.put("doctorId", doctorId);
        return RequestClient.getServerAPI().getDoctorDetail(params).map(new HttpRespFunc<Doctor>());
    }

    // 刷新我的医生
    public Observable<List<Doctor>> refreshMyDoctors() {
        return RequestClient.getServerAPI().myDoctors().map(new HttpRespFunc<List<Doctor>>());
    }

    /**
     * Delegates straight to refreshMyDoctors without any caching, so every call makes a new
     * network request.
     */
    public Observable<List<Doctor>> getMyDoctors() {
        return refreshMyDoctors();
    }

    /**
     * Hits the same favorite-doctors endpoint that getDoctors uses.
     */
    public Observable<List<Doctor>> getMyFavoriteDoctors() {
        return RequestClient.getServerAPI().myFavoriteDoctors().map(new HttpRespFunc<List<Doctor>>());
    }

    /**
     * Picks the "name" parameter from specialType. 10001 sends "star". 1000 or any other positive
     * value sends "special". Zero or a negative value sends an empty map. The first put always
     * writes "special", and only the 10001 branch replaces it.
     */
    public Observable<DoctorCollection> getSpecialDoctor(int specialType) {
        Map<String, Object> params = new HashMap<>();

        if (specialType > 0) {
            params.put("name", "special");
            if (specialType == 1000) {
                params.put("name", "special");
            } else if (specialType == 10001) {
                params.put("name", "star");
            }
        }

        return RequestClient.getServerAPI().specialDoctorList(params).map(new HttpRespFunc<DoctorCollection>());
    }

    /**
     * An empty or null keyword is omitted, so the search runs with paging only.
     */
    public Observable<List<Doctor>> searchDoctors(int offset, int limit, String keyword) {
        Map<String, Object> params = new HashMap<>();
        params.put("offset", offset);
        params.put("limit", limit);
        if (!TextUtils.isEmpty(keyword)) {
            params.put("keyword", keyword);
        }
        return RequestClient.getServerAPI().searchDoctors(params).map(new HttpRespFunc<List<Doctor>>());
    }

    /**
     * Fetches the festival splash list. getAppBootPage maps to the same FestivalSplash list type
     * from a different endpoint.
     */
    public Observable<List<FestivalSplash>> getFestivalSplash() {
        return RequestClient.getServerAPI().splashList().map(new HttpRespFunc<List<FestivalSplash>>());
    }

    public Observable<List<QANotification>> getQANotifications() {
        return RequestClient.getServerAPI().getQANotifications().map(new HttpRespFunc<List<QANotification>>());
    }

    /**
     * Asks for message-count data with fixed values: page 1 and count 100. Only the conversation
     * id varies.
     */
    public Observable<Map<String, Object>> getHistoryCount(String conversationId) {
        Map<String, Object> params = new HashMap<>();
        params.put("toId", conversationId);
        params.put("count", 100);
        params.put("page", 1);
        return RequestClient.getServerAPI().fetchHistoryMsgCount(params).map(new HttpRespFunc<Map<String, Object>>());
    }

    /**
     * Pages through history 100 messages at a time. The cursor from the previous response is
     * passed back together with the page number.
     */
    public Observable<HistoryMessage> getHistoryMessage(String conversationId, int page, String cursor) {
        Map<String, Object> params = new HashMap<>();
        params.put("toId", conversationId);
        params.put("count", 100);
        params.put("page", page);
        params.put("cursor", cursor);
        return RequestClient.getServerAPI().fetchHistoryMsg(params).map(new HttpRespFunc<HistoryMessage>());
    }

    /**
     * Calls the same endpoint as getHistoryMessage, but with a caller-chosen page size and an
     * empty cursor, so paging here relies on the page number alone.
     */
    public Observable<HistoryMessage> getChatHistoryMessage(String toId, int size, int page) {
        Map<String, Object> param = new HashMap<>();
        param.put("toId", toId);
        param.put("count", size);
        param.put("page", page);
        param.put("cursor", "");
        return RequestClient.getServerAPI().fetchHistoryMsg(param).map(new HttpRespFunc<HistoryMessage>());
    }

    /**
     * Returns the home page list as sent by the server, without caching.
     */
    public Observable<List<HomePage>> getHomePageService() {
        return RequestClient.getServerAPI().homePage().map(new HttpRespFunc<List<HomePage>>());
    }



    /**
     * The user is identified by the auth token attached by the request client, so no parameters
     * are built here.
     */
    public Observable<UserInfo> getUserInfoByToken() {
        return RequestClient.getServerAPI().getUserInfoByTokenService().map(new HttpRespFunc<UserInfo>());
    }

    /**
     * Sends the user id and phone in the body alongside the comment. The raw HttpResp is returned
     * so the caller can check success itself.
     */
    public Observable<HttpResp> submitComment(String articleId, String userId, String userPhone, String commentContent) {
        Map<String, Object> params = new HashMap<>();
        params.put("articleId",articleId);
        params.put("userId",userId);
        params.put("userPhone",userPhone);
        params.put("commentContent",commentContent);
        return RequestClient.getServerAPI().submitCommentService(params);
    }

    /**
     * Reads the new address id from the "id" key of the response's data map. If the key is
     * missing, null is emitted. If data itself is null, the map step throws and the Observable
     * errors.
     */
    public Observable<Long> createUserAddress(UserAddress address){
        return RequestClient.getServerAPI().createUserAddress(address).map(new Func1<HttpResp<HashMap<String, Long>>, Long>() {
            @Override
            public Long call(HttpResp<HashMap<String, Long>> resp) {
                return resp.data.get("id");
            }
        });
    }

    /**
     * Sends the whole UserAddress as the body and returns the raw HttpResp.
     */
    public Observable<HttpResp> updateUserAddress(UserAddress address){
        return RequestClient.getServerAPI().updateUserAddress(address);
    }

    /**
     * Deletes by address id alone. The raw HttpResp tells the caller whether it worked.
     */
    public Observable<HttpResp> deleteUserAddress(long addressId){
        Map<String, Object> params=new HashMap<>();
        params.put("addressId",addressId);
        return RequestClient.getServerAPI().deleteUserAddress(params);
    }

    public Observable<List<UserAddress>> getAllUserAddressList(){
        return RequestClient.getServerAPI().getAllUserAddressList().map(new HttpRespFunc<List<UserAddress>>());
    }

    /**
     * Pulls the upload token out of the "token" key of the data map. A missing key yields null,
     * and a null data map errors the stream.
     */
    public Observable<String> requestUploadToken() {
        return RequestClient.getServerAPI().getUploadToken().map(new Func1<HttpResp<Map<String, String>>, String>() {
            @Override
            public String call(HttpResp<Map<String, String>> resp) {
                return resp.data.get("token");
            }
        });
    }

    public Observable<UpgradeInfo> checkUpgrade(){
        return RequestClient.getServerAPI().checkUpgrade().map(new HttpRespFunc<UpgradeInfo>());
    }

    /**
     * Fetches QA categories; no parameters are needed.
     */
    public Observable<List<QACategory>> requestQACategory() {
        return RequestClient.getServerAPI().createQACategory().map(new HttpRespFunc<List<QACategory>>());
    }

    /**
     * The page argument is sent unchanged as "offset", with "limit" fixed at 10. circleId is the
     * string "2", while getPostList sends circlesId as the integer 2.
     */
    public Observable<List<ArticleInfo>> requestArticleInfo(String categoryId, int page) {
        Map<String, Object> params = new HashMap<>();
        params.put("categoryId", categoryId);
        params.put("circleId", "2");
        params.put("offset", page);
        params.put("limit", 10);
        return RequestClient.getServerAPI().createArticleInfo(params).map(new HttpRespFunc<List<ArticleInfo>>());
    }

    /**
     * The article id is sent as "id", and the response maps to a single ArticleInfo.
     */
    public Observable<ArticleInfo> requestArticleDetail(String articleId) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", articleId);

        return RequestClient.getServerAPI().createArticleDetail(params).map(new HttpRespFunc<ArticleInfo>());
    }

    /**
     * Fixed page size of 10. The offset is passed through as given.
     */
    public Observable<List<QAComment>> requestComment(String articleId, int offset) {
        Map<String, Object> params = new HashMap<>();
        params.put("articleId", articleId);
        params.put("limit", 10);
        params.put("offset", offset);
        return RequestClient.getServerAPI().createComments(params).map(new HttpRespFunc<List<QAComment>>());
    }

    public Observable<List<QATopic>> requestTopic() {
        return RequestClient.getServerAPI().createTopic().map(new HttpRespFunc<List<QATopic>>());
    }

    /**
     * Like requestArticleInfo, the page argument goes straight into "offset" with a fixed limit of
     * 10.
     */
    public Observable<List<ArticleInfo>> requestMyArticles(int page) {
        Map<String, Object> params = new HashMap<>();
        params.put("limit", 10);
        params.put("offset", page);
        return RequestClient.getServerAPI().createMyArticles(params).map(new HttpRespFunc<List<ArticleInfo>>());
    }

    /**
     * Fixed limit of 10 with a caller-supplied offset, for the current user's own comments.
     */
    public Observable<List<QAComment>> requestMyComment(int offset) {
        Map<String, Object> params = new HashMap<>();
        params.put("limit", 10);
        params.put("offset", offset);
        return RequestClient.getServerAPI().createMyComments(params).map(new HttpRespFunc<
                List<QAComment>>());
    }

    /**
     * Posts the same ArticleConfig body type as publishPost, but to a different endpoint, and
     * unwraps the response to its string map.
     */
    public Observable<HashMap<String, String>> requestCreateArticle(ArticleConfig articleConfig) {
        return RequestClient.getServerAPI().createArticle(articleConfig).map(new HttpRespFunc<HashMap<String, String>>());
    }

    /**
     * Returns the raw HttpResp, unlike requestCreateArticle, which unwraps the data.
     */
    public Observable<HttpResp> publishPost(ArticleConfig articleConfig) {
        return RequestClient.getServerAPI().publishPost(articleConfig);
    }

    /**
     * Same endpoint and parameters as deleteComment. It only differs in returning an untyped
     * Observable.
     */
    public Observable requestDeleteComment(String commentId) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", commentId);
        return RequestClient.getServerAPI().deleteComment(params);
    }

    /**
     * Deletes a comment by its id and returns the typed HttpResp.
     */
    public Observable<HttpResp> deleteComment(String commentId) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", commentId);
        return RequestClient.getServerAPI().deleteComment(params);
    }

    /**
     * Sends the comment id as "id" and unwraps the response's string map.
     */
    public Observable<HashMap<String, String>> requestCommentSupport(String commentId) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", commentId);
        return RequestClient.getServerAPI().commentSupport(params).map(new HttpRespFunc<HashMap<String, String>>());
    }

    /**
     * likePost calls this same support endpoint with a long id.
     */
    public Observable<HashMap<String, String>> requestSupportArticle(String articleId) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", articleId);
        return RequestClient.getServerAPI().supportArticle(params).map(new HttpRespFunc<HashMap<String, String>>());
    }

    /**
     * Same id-only shape as requestSupportArticle, sent to the read endpoint.
     */
    public Observable<HashMap<String, String>> requestReadArticle(String articleId) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", articleId);
        return RequestClient.getServerAPI().readArticle(params).map(new HttpRespFunc<HashMap<String, String>>());
    }

    /**
     * Returns an untyped Observable of the raw response; callers get no payload mapping.
     */
    public Observable requestDeleteArticle(String articleId) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", articleId);
        return RequestClient.getServerAPI().deleteArticle(params);
    }

    /**
     * Uses the same addComment endpoint as sendPostComment. This version takes a String id and
     * unwraps the data map, while sendPostComment keeps the whole HttpResp.
     */
    public Observable<HashMap<String, String>> requestAddComment(String articleId, String commentContent) {
        Map<String, Object> params = new HashMap<>();
        params.put("articleId", articleId);
        params.put("content", commentContent);
        return RequestClient.getServerAPI().addComment(params).map(new HttpRespFunc<HashMap<String, String>>());
    }

    /**
     * Extracts the created patient's id from the "id" key, following the same pattern and null
     * behavior as createUserAddress.
     */
    public Observable<Long> requestCreatePatient(Patient patient){
        return RequestClient.getServerAPI().createPatient(patient)
                .map(new Func1<HttpResp<HashMap<String, Long>>, Long>() {
                    @Override
                    public Long call(HttpResp<HashMap<String, Long>> resp) {
                        return resp.data.get("id");
                    }
                });
    }

    /**
     * Sends the whole Patient as the body and returns the raw HttpResp.
     */
    public Observable<HttpResp> requestUpdatePatient(Patient patient){
        return RequestClient.getServerAPI().updatePatient(patient);
    }

    /**
     * Same endpoint and "patientId" parameter as deletePatient further down. The two methods are
     * interchangeable.
     */
    public Observable<HttpResp> requestDeletePatient(long patientId){
        Map<String, Object> params=new HashMap<>();
        params.put("patientId",patientId);
        return RequestClient.getServerAPI().deletePatient(params);
    }

    /**
     * Fetches the current user's patients and maps them to a List of Patient.
     */
    public Observable<List<Patient>> requestPatients(){
        return RequestClient.getServerAPI().patientList().map(new HttpRespFunc<List<Patient>>());
    }

    /**
     * Sends the whole id list in one request and gets back one ChatUser per matching conversation.
     */
    public Observable<List<ChatUser>> requestConversationInfo(List<String> conversationIds) {
        Map<String, Object> params = new HashMap<>();
        params.put("conversationIds", conversationIds);
        return RequestClient.getServerAPI().conversationListInfo(params).map(new HttpRespFunc<List<ChatUser>>());
    }

    /**
     * Takes no arguments and returns the raw HttpResp.
     */
    public Observable<HttpResp> sendWelcomeWorld() {
        return RequestClient.getServerAPI().sendWelcomeWorld();
    }

    /**
     * Long.parseLong runs before any Observable exists. A null or non-numeric orderId therefore
     * throws NumberFormatException straight to the caller instead of arriving through onError.
     */
    public Observable<LinkBean.JumpBean> getLogisticsInfo(String orderId) {
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", Long.parseLong(orderId));
        return RequestClient.getServerAPI().getLogisticsInfo(params).map(new HttpRespFunc<LinkBean.JumpBean>());
    }

    /**
     * Same request as the String overload, with no parsing step.
     */
    public Observable<LinkBean.JumpBean> getLogisticsInfo(long orderId) {
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        return RequestClient.getServerAPI().getLogisticsInfo(params).map(new HttpRespFunc<LinkBean.JumpBean>());
    }

    /**
     * Fetches the home configuration list; no parameters.
     */
    public Observable<List<HomeConfig>> requestHomeConfig() {
        return RequestClient.getServerAPI().homeConfigList().map(new HttpRespFunc<List<HomeConfig>>());
    }

    /**
     * Maps the click type to "id" and the point type to "pointId", and sends the free text as
     * "remark". "osPlatform" is always "android".
     */
    public Observable<HttpResp> operationLog(int clickType, int pointType, String entityValue) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", clickType);
        params.put("pointId", pointType);
        params.put("remark", entityValue);
        params.put("osPlatform", "android");

        return RequestClient.getServerAPI().operationLog(params);
    }

    /**
     * The CreateDrugOrder object is the request body, and the response maps to OrderInfo.
     */
    public Observable<OrderInfo> requestCreateDrugOrder(CreateDrugOrder order) {
        return RequestClient.getServerAPI().createOrder(order).map(new HttpRespFunc<OrderInfo>());
    }

    /**
     * Reads "freight" from the data map, so a missing key emits null. getLogisticsPrice calls the
     * same endpoint without consultId.
     */
    public Observable<Integer> requestDrugFreight(int areaCode, int logisticsId, long consultId) {
        Map<String, Object> params = new HashMap<>();
        params.put("areaCode", areaCode);
        params.put("logisticsId", logisticsId);
        params.put("consultId", consultId);
        return RequestClient.getServerAPI().queryFreight(params)
                .map(new Func1<HttpResp<Map<String, Integer>>, Integer>() {
                    @Override
                    public Integer call(HttpResp<Map<String, Integer>> resp) {
                        return resp.data.get("freight");
                    }
                });
    }

    /**
     * The consultation id is sent under the key "diagnosisId".
     */
    public Observable<DrugOrder> requestDrugOrder(long consultId) {
        Map<String, Object> params = new HashMap<>();
        params.put("diagnosisId", consultId);
        return RequestClient.getServerAPI().findOneOrder(params).map(new HttpRespFunc<DrugOrder>());
    }

    /**
     * Fetches the filter configuration; no parameters.
     */
    public Observable<FilterConfig> requestFilterConfig() {
        return RequestClient.getServerAPI().filterConfig().map(new HttpRespFunc<FilterConfig>());
    }

    /**
     * Fetches the search hot words as a plain string list.
     */
    public Observable<List<String>> requestSearchHotwords() {
        return RequestClient.getServerAPI().searchHotwords().map(new HttpRespFunc<List<String>>());
    }

    /**
     * Fetches the department list; no parameters.
     */
    public Observable<List<Department>> requestDepartments() {
        return RequestClient.getServerAPI().departmentList().map(new HttpRespFunc<List<Department>>());
    }

    /**
     * An id of zero or less sends an empty map rather than an "id" key.
     */
    public Observable<DoctorCollection> requestCollectionList(int id) {
        Map<String, Object> params = new HashMap<>();
        if (id > 0) {
            params.put("id", id);
        }
        return RequestClient.getServerAPI().collectionList(params).map(new HttpRespFunc<DoctorCollection>());
    }

    /**
     * Maps to the same FestivalSplash list type as getFestivalSplash, but from a different
     * endpoint.
     */
    public Observable<List<FestivalSplash>> getAppBootPage() {
        return RequestClient.getServerAPI().getAppBootPage().map(new HttpRespFunc<List<FestivalSplash>>());
    }

    /**
     * 保存宣传图片
     *
     * @return the saved result
     */
    public Observable<Boolean> savePromotionImages(ArrayList<String> images) {
        // Runs the disk write on the IO scheduler so the caller's thread is not blocked.
        // getPromotionImages reads back the same "promotion_images" key.
        return mRxCache.save("promotion_images", images, CacheTarget.Disk).subscribeOn(Schedulers.io());
    }

    /**
     * 获取宣传图片
     */
    public Observable<ArrayList<String>> getPromotionImages() {
        // Reads the key written by savePromotionImages, deserializing it as List<String> through
        // the TypeToken. Unlike the save, no scheduler is set, so the caller decides the thread.
        return mRxCache.<ArrayList<String>>load("promotion_images",
                new TypeToken<List<String>>() {
                }.getType());
    }



    /**
     * Identical request to getMyFavoriteDoctors.
     */
    public Observable<List<Doctor>> getDoctors() {
        return RequestClient.getServerAPI().myFavoriteDoctors().map(new HttpRespFunc<List<Doctor>>());
    }


    /**
     * Sends the diary id as "id" and maps the result to a single DailyDetail.
     */
    public Observable<DailyDetail> getDailyDetail(long diaryId) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", diaryId);
        return RequestClient.getServerAPI().getDailyDetail(params).map(new HttpRespFunc<DailyDetail>());
    }

    /**
     * Routes the unwrapped network list through the cache transformer under the key
     * "getHomeResult" with the firstRemote strategy. The final map strips the CacheResult wrapper,
     * so callers cannot tell whether the list came from the network or from disk.
     */
    public Observable<List<HomeModule>> getHomeResult() {
        return RequestClient.getServerAPI().getHomeResult()
                .map(new HttpRespFunc<List<HomeModule>>())
                .compose(mRxCache.<List<HomeModule>>transformer("getHomeResult",
                        new TypeToken<List<HomeModule>>() {
                        }.getType(), CacheStrategy.<List<HomeModule>>firstRemote()))
                .map(new Func1<CacheResult<List<HomeModule>>, List<HomeModule>>() {
                    @Override
                    public List<HomeModule> call(CacheResult<List<HomeModule>> listCacheResult) {
                        // Returns only the data, dropping the cache-origin details carried by
                        // CacheResult.
                        return listCacheResult.getData();
                    }
                });
    }

    /**
     * Keeps the CacheResult wrapper in its return type, unlike getHomeResult, so callers can
     * inspect where the labels came from. Cache key "getArticleLabels".
     */
    public Observable<CacheResult<List<ArticleLabel>>> getArticleLabels() {

        // The endpoint takes a map, but no parameters are needed, so an empty one is passed.
        HashMap<String, Object> param = new HashMap<>();

        return RequestClient.getServerAPI().getArticleLabels(param)
                .map(new HttpRespFunc<List<ArticleLabel>>())
                .compose(mRxCache.<List<ArticleLabel>>transformer("getArticleLabels",
                        new TypeToken<List<ArticleLabel>>() {
                        }.getType(), CacheStrategy.<List<ArticleLabel>>firstRemote()));
    }

    public Observable<List<Article>> getArticles(long leiId, int limit, int page) {
        Map<String, Object> param = new HashMap<>();
        param.put("id", leiId);
        param.put("offset", limit);
        param.put("limit", page);
        return RequestClient.getServerAPI().getArticles(param).map(new HttpRespFunc<List<Article>>());
    }

    /**
     * Maps to the same HomeModule list type as getHomeResult, with no caching.
     */
    public Observable<List<HomeModule>> getExpertGroup() {
        return RequestClient.getServerAPI().getExpertGroup().map(new HttpRespFunc<List<HomeModule>>());
    }

    /**
     * The orderBy argument is sent as "diaryType" and page as "offset", with a fixed limit of 10.
     */
    public Observable<List<DailyDetail>> refreshDialyInfo(int orderBy, int page) {
        Map<String, Object> param = new HashMap<>();
        param.put("diaryType", orderBy);
        param.put("offset", page);
        param.put("limit", 10);
        return RequestClient.getServerAPI().refreshDialyInfo(param).map(new HttpRespFunc<List<DailyDetail>>());
    }

    /**
     * Fixed page size of 10 with the page value as offset. getDailyComments hits a different
     * endpoint and lets the caller set both paging values.
     */
    public Observable<List<CommentDetailInfo>> getDialyComment(long diaryId, int page) {
        Map<String, Object> param = new HashMap<>();
        param.put("diaryId", diaryId);
        param.put("limit", 10);
        param.put("offset", page);
        return RequestClient.getServerAPI().getDialyComment(param).map(new HttpRespFunc<List<CommentDetailInfo>>());
    }

    /**
     * Caller-controlled paging, returning DailyComment items rather than CommentDetailInfo.
     */
    public Observable<List<DailyComment>> getDailyComments(long diaryId, int limit, int offset) {
        Map<String, Object> param = new HashMap<>();
        param.put("diaryId", diaryId);
        param.put("limit", limit);
        param.put("offset", offset);
        return RequestClient.getServerAPI().DailyComments(param).map(new HttpRespFunc<List<DailyComment>>());
    }

    /**
     * Takes the comment id as a String and sends it as "id".
     */
    public Observable<HashMap<String, String>> supportDialyComment(String commentID) {
        Map<String, Object> param = new HashMap<>();
        param.put("id", commentID);
        return RequestClient.getServerAPI().supportDialyComment(param).map(new HttpRespFunc<HashMap<String, String>>());

    }

    /**
     * Same endpoint as supportDialyComment, but takes a long id.
     */
    public Observable<HashMap<String, String>> likeDailyComment(long dailyId) {
        Map<String, Object> param = new HashMap<>();
        param.put("id", dailyId);
        return RequestClient.getServerAPI().supportDialyComment(param).map(new HttpRespFunc<HashMap<String, String>>());

    }

    /**
     * Deletes by diary id and returns the raw HttpResp.
     */
    public Observable<HttpResp> deleteWriteDaily(long dailyId) {
        Map<String, Object> param = new HashMap<>();
        param.put("id", dailyId);
        return RequestClient.getServerAPI().deleteWriteDaily(param);
    }

    /**
     * Sends the diary id and the hideStatus integer unchanged; the response is not unwrapped.
     */
    public Observable<HttpResp> updateDailyState(long dailyId, int hideStatus) {
        Map<String, Object> param = new HashMap<>();
        param.put("id", dailyId);
        param.put("hideStatus", hideStatus);
        return RequestClient.getServerAPI().updateDailyState(param);
    }

    /**
     * unFavoritrDocotr sends the same doctorId parameter to the matching endpoint.
     */
    public Observable<HttpResp> favoritrDocotr(long doctorId) {
        Map<String, Object> param = new HashMap<>();
        param.put("doctorId", doctorId);
        return RequestClient.getServerAPI().favoritrDocotr(param);
    }

    public Observable<HttpResp> unFavoritrDocotr(long doctorId) {
        Map<String, Object> param = new HashMap<>();
        param.put("doctorId", doctorId);
        return RequestClient.getServerAPI().unFavoritrDocotr(param);
    }

    /**
     * Filters posts by type. circlesId is always the integer 2.
     */
    public Observable<List<Post>> getPostList(int type, int offset, int limit) {
        Map<String, Object> params = new HashMap<>();
        params.put("limit", limit);
        params.put("offset", offset);
        params.put("type", type);
        params.put("circlesId", 2);
        return RequestClient.getServerAPI().postList(params).map(new HttpRespFunc<List<Post>>());
    }

    /**
     * Overload that filters by disease label instead of type, sent as "diseaseLab", also with
     * circlesId 2.
     */
    public Observable<List<Post>> getPostList(String keyword, int offset, int limit) {
        Map<String, Object> params = new HashMap<>();
        params.put("limit", limit);
        params.put("offset", offset);
        params.put("diseaseLab", keyword);
        params.put("circlesId", 2);
        return RequestClient.getServerAPI().postList(params).map(new HttpRespFunc<List<Post>>());
    }

    /**
     * The post id is sent under "articleId".
     */
    public Observable<PostDetail> getPostDetail(long postId) {
        Map<String, Object> params = new HashMap<>();
        params.put("articleId", postId);
        return RequestClient.getServerAPI().postDetail(params).map(new HttpRespFunc<PostDetail>());
    }

    /**
     * Same endpoint as requestComment, but the caller picks limit and offset instead of the fixed
     * limit of 10.
     */
    public Observable<List<QAComment>> getPostComments(long postId, int limit, int offset) {
        Map<String, Object> params = new HashMap<>();
        params.put("articleId", postId);
        params.put("limit", limit);
        params.put("offset", offset);
        return RequestClient.getServerAPI().createComments(params).map(new HttpRespFunc<List<QAComment>>());
    }

    /**
     * Keeps the whole HttpResp so the caller can check status and read the data map itself.
     */
    public Observable<HttpResp<HashMap<String, String>>> sendPostComment(long postId, String content) {
        Map<String, Object> params = new HashMap<>();
        params.put("articleId", postId);
        params.put("content", content);
        return RequestClient.getServerAPI().addComment(params);
    }

    /**
     * Calls the article-support endpoint that requestSupportArticle uses, with a long id.
     */
    public Observable<HashMap<String, String>> likePost(long postId) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", postId);
        return RequestClient.getServerAPI().supportArticle(params).map(new HttpRespFunc<HashMap<String, String>>());
    }

    /**
     * Sends the diagnosis id and maps the response to a PostReplyOrder.
     */
    public Observable<PostReplyOrder> createSeePostReplyOrder(long diagnosisId) {
        Map<String, Object> params = new HashMap<>();
        params.put("diagnosisId", diagnosisId);
        return RequestClient.getServerAPI().createSeePostReplyOrder(params).map(new HttpRespFunc<PostReplyOrder>());
    }

    /**
     * Delegates with priceType 0, so "isScorePay" is sent as 0.
     */
    public Observable<OrderInfo> getConsultationOrderPaymentInfo(long consultationId) {
        return getConsultationOrderPaymentInfo(consultationId, 0);
    }

    /**
     * The consultation id is sent as "orderId", and priceType goes out unchanged as "isScorePay".
     */
    public Observable<OrderInfo> getConsultationOrderPaymentInfo(long consultationId, int priceType) {
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", consultationId);
        params.put("isScorePay", priceType);
        return RequestClient.getServerAPI().consultationOrder(params).map(new HttpRespFunc<OrderInfo>());
    }

    /**
     * The type filter is sent as "articleType", unlike getPostList, which uses "type".
     */
    public Observable<List<Post>> getMyPostList(int type, int offset, int limit) {
        Map<String, Object> params = new HashMap<>();
        params.put("limit", limit);
        params.put("offset", offset);
        params.put("articleType", type);
        return RequestClient.getServerAPI().myPostList(params).map(new HttpRespFunc<List<Post>>());
    }

    /**
     * Fetches the current user's post replies with caller-set offset and limit.
     */
    public Observable<List<QAComment>> myReplyPost(int offset, int limit) {
        Map<String, Object> params = new HashMap<>();
        params.put("limit", limit);
        params.put("offset", offset);
        return RequestClient.getServerAPI().myReplyPost(params).map(new HttpRespFunc<List<QAComment>>());
    }


    /**
     * The id goes out as "consultationId" and the result maps to ConsultationInfo.
     */
    public Observable<ConsultationInfo> getConsultDetail(long consultId) {
        Map<String, Object> params = new HashMap<>();
        params.put("consultationId", consultId);


        return RequestClient.getServerAPI().consultationDetail(params)
                .map(new HttpRespFunc<ConsultationInfo>());

    }

    /**
     * The order id is passed as a String, unlike the long ids used elsewhere.
     */
    public Observable<PointDiscount> getConsultPointDiscount(String orderId) {
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);

        return RequestClient.getServerAPI().getConsultPointDiscount(params)
                .map(new HttpRespFunc<PointDiscount>());
    }

    /**
     * Sends the flag as a boolean "scoreFlag", while most flags here are converted to 1 or 0.
     */
    public Observable<PointDiscount> modifyPrice(String orderId, boolean select) {
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("scoreFlag", select);

        return RequestClient.getServerAPI().modifyPrice(params)
                .map(new HttpRespFunc<PointDiscount>());
    }

    /**
     * Each status filter is tri-state. Null leaves the key out, true sends 1 and false sends 0.
     * For example, payStatus true with every other filter null adds only "payStatus": 1.
     */
    public Observable<List<ConsultationInfo>> getMineConsultList(int limit, int offset,
                                                                 @Nullable Boolean payStatus, @Nullable Boolean diagnoseStatus,
                                                                 @Nullable Boolean closeStatus, @Nullable Boolean refundStatus,
                                                                 @Nullable Boolean buyDrugStatus, @Nullable Boolean hasDrugStatus) {
        Map<String, Object> params = new HashMap<>();
        params.put("offset", limit);
        params.put("limit", offset);
        // The null check must come first: comparing a Boolean with == true unboxes it, which
        // throws NullPointerException on null.
        if (payStatus != null) {
            params.put("payStatus", payStatus == true ? 1 : 0);
        }
        if (diagnoseStatus != null) {
            params.put("diagnoseStatus", diagnoseStatus == true ? 1 : 0);
        }
        if (closeStatus != null) {
            params.put("closeStatus", closeStatus == true ? 1 : 0);
        }
        if (refundStatus != null) {
            params.put("refundStatus", refundStatus == true ? 1 : 0);
        }
        if (buyDrugStatus != null) {
            params.put("buyDrugStatus", buyDrugStatus == true ? 1 : 0);
        }
        if (hasDrugStatus != null) {
            params.put("hasDrugStatus", hasDrugStatus == true ? 1 : 0);
        }
        return RequestClient.getServerAPI().consultationList(params).map(new HttpRespFunc<List<ConsultationInfo>>());
    }

    /**
     * cancleConsult sends the same "consultationId" to a different endpoint and returns a
     * CanclePayBean instead of HttpResp.
     */
    public Observable<HttpResp> cancelConsult(long consultId) {
        Map<String, Object> params = new HashMap<>();
        params.put("consultationId", consultId);
        return RequestClient.getServerAPI().cancel(params);

    }

    /**
     * Fetches the points task list; no parameters.
     */
    public Observable<List<PointsTask>> getPointsTaskList() {
        return RequestClient.getServerAPI().pointsTaskList().map(new HttpRespFunc<List<PointsTask>>());
    }

    /**
     * The month string goes out unchanged as "startDate". The payload is a list of Long values.
     */
    public Observable<List<Long>> getPointsSignInList(String month) {
        Map<String, Object> params = new HashMap<>();
        params.put("startDate", month);
        return RequestClient.getServerAPI().pointsSignInList(params).map(new HttpRespFunc<List<Long>>());
    }

    /**
     * The page argument is sent directly as "offset".
     */
    public Observable<List<PointsWinningRecord>> getPointsWinningRecord(int page, int limit) {
        Map<String, Object> params = new HashMap<>();
        params.put("limit", limit);
        params.put("offset", page);
        return RequestClient.getServerAPI().PointsWinningRecord(params).map(new HttpRespFunc<List<PointsWinningRecord>>());
    }

    /**
     * Fetches invite-friend data; no parameters.
     */
    public Observable<InviteFriends> getInviteFriend() {
        return RequestClient.getServerAPI().inviteFriend().map(new HttpRespFunc<InviteFriends>());
    }

    /**
     * Like getPointsWinningRecord, the page value is sent directly as "offset".
     */
    public Observable<MinePoint> minePoints(int page, int limit) {
        Map<String, Object> params = new HashMap<>();
        params.put("limit", limit);
        params.put("offset", page);
        return RequestClient.getServerAPI().minePoints(params).map(new HttpRespFunc<MinePoint>());
    }

    /**
     * Fetches points sign-in data; no parameters.
     */
    public Observable<PointsSignInData> getPointsSignInData() {
        return RequestClient.getServerAPI().pointsSignInData().map(new HttpRespFunc<PointsSignInData>());
    }

    /**
     * Passes an empty map because the endpoint takes one but needs no parameters.
     */
    public Observable<MyselfCount> mycount() {
        HashMap<String, Object> params = new HashMap<>();
        return RequestClient.getServerAPI().myCount(params).map(new HttpRespFunc<MyselfCount>());
    }


    /**
     * Uses a custom cache strategy built inline rather than a stock CacheStrategy. The result is
     * cached under "getScoreTypeInfo" with the concrete ScoreTypeInfo class as its type.
     */
    public Observable<ScoreTypeInfo> getScoreTypeInfo() {
        return RequestClient.getServerAPI().scoreTypeInfo().map(new HttpRespFunc<ScoreTypeInfo>())
                .compose(mRxCache.<ScoreTypeInfo>transformer("getScoreTypeInfo",
                        ScoreTypeInfo.class,
                        new BaseStrategy() {
                            // Uses the cached value only while it is still fresh, otherwise loads from remote
                            @Override
                            public <T> Observable<CacheResult<T>> execute(RxCache rxCache, String key, Observable<T> source,
                                                                          Type type) {
                                // concat subscribes to the cache branch first and starts the
                                // remote branch only after it completes. Because take(1)
                                // unsubscribes after the first item, a cached value that passes
                                // the filter means the network is never called. If the filter
                                // rejects it, the network result comes through instead.
                                return Observable.concat(
                                        loadCache(rxCache, key, type)
                                                .filter(new Func1<CacheResult<T>, Boolean>() {
                                                    @Override
                                                    public Boolean call(CacheResult<T> cacheResult) {
                                                        if (cacheResult != null && cacheResult.getData() != null
                                                                && cacheResult.getData() instanceof SignIn) {
                                                            ScoreTypeInfo info = (ScoreTypeInfo) cacheResult.getData();
                                                            return System.currentTimeMillis() - info.getTimeMillis() < 5;
                                                        }
                                                        return false;
                                                    }
                                                }),
                                        loadRemote(rxCache, key, source, CacheTarget.MemoryAndDisk)
                                                .doOnNext(new Action1<CacheResult<T>>() {
                                                    @Override
                                                    public void call(CacheResult<T> cacheResult) {
                                                        // Stamps the fresh value with the current time; the
                                                        // cache branch's filter measures age from this
                                                        // timestamp.
                                                        ScoreTypeInfo info = (ScoreTypeInfo) cacheResult.getData();
                                                        info.setTimeMillis(System.currentTimeMillis());
                                                    }
                                                })
                                ).take(1);
                            }
                        }))
                .map(new Func1<CacheResult<ScoreTypeInfo>, ScoreTypeInfo>() {
                    // Removes the CacheResult wrapper so callers get plain ScoreTypeInfo.
                    @Override
                    public ScoreTypeInfo call(CacheResult<ScoreTypeInfo> scoreTypeInfoCacheResult) {
                        return scoreTypeInfoCacheResult.getData();
                    }
                });
    }

    /**
     * Unwraps a Boolean payload; no parameters.
     */
    public Observable<Boolean> isCreateArticleAbility() {
        return RequestClient.getServerAPI().createArticleAbility().map(new HttpRespFunc<Boolean>());
    }

    /**
     * Unwraps a String payload; no parameters.
     */
    public Observable<String> sendInviteLog() {
        return RequestClient.getServerAPI().sendInviteLog().map(new HttpRespFunc<String>());
    }

    /**
     * A count of zero or less leaves "count" out entirely, so the server's default quantity
     * applies.
     */
    public Observable<ShopCartCount> addGoods2ShoppingCart(long drugstockId, int count) {
        Map<String, Object> params = new HashMap<>();
        params.put("drugStockId", drugstockId);
        if (count > 0) {
            params.put("count", count);
        }
        return RequestClient.getServerAPI().addGoods2ShoppingCart(params).map(new HttpRespFunc<ShopCartCount>());
    }

    /**
     * Fetches the shopping cart items; no parameters.
     */
    public Observable<List<ShoppingCartItem>> getShoppingCartGoods() {
        return RequestClient.getServerAPI().listShoppingCart().map(new HttpRespFunc<List<ShoppingCartItem>>());

    }

    /**
     * Fetches the goods categories; no parameters.
     */
    public Observable<List<GoodsCategory>> getGoodsCategorys() {
        return RequestClient.getServerAPI().getGoodsCategory().map(new HttpRespFunc<List<GoodsCategory>>());

    }

    /**
     * The tag argument is sent as the "status" filter.
     */
    public Observable<List<MineOrders>> getMineOrders(int offset, int limit, int tag) {
        Map<String, Object> params = new HashMap<>();
        params.put("offset", offset);
        params.put("limit", limit);
        params.put("status", tag);
        return RequestClient.getServerAPI().getMineOrders(params).map(new HttpRespFunc<List<MineOrders>>());

    }

    /**
     * Delegates with a null name, so the map holds a "name" key whose value is null.
     */
    public Observable<List<GoodsCategory>> getDrugs() {
        return getDrugs(null);
    }

    /**
     * The name is put into the map even when it is null or empty; no emptiness check is made here.
     */
    public Observable<List<GoodsCategory>> getDrugs(String goodName) {
        Map<String, Object> params = new HashMap<>();
        params.put("name", goodName);
        return RequestClient.getServerAPI().getDrugs(params).map(new HttpRespFunc<List<GoodsCategory>>());

    }

    /**
     * Fetches the cart item count; no parameters.
     */
    public Observable<ShopCartCount> getShoppingCartCount() {
        return RequestClient.getServerAPI().getShoppingCartCount().map(new HttpRespFunc<ShopCartCount>());

    }

    /**
     * Removes one cart line by its drug stock id and unwraps a Boolean result.
     */
    public Observable<Boolean> deleteGoods4ShoppingCart(long drugstockId) {
        Map<String, Object> params = new HashMap<>();
        params.put("drugStockId", drugstockId);
        return RequestClient.getServerAPI().deleteGoods4ShoppingCart(params).map(new HttpRespFunc<Boolean>());
    }

    /**
     * Same freight endpoint and "freight" extraction as requestDrugFreight, without the
     * consultation id.
     */
    public Observable<Integer> getLogisticsPrice(int areaCode, long logisticsId) {
        Map<String, Object> params = new HashMap<>();
        params.put("areaCode", areaCode);
        params.put("logisticsId", logisticsId);
        return RequestClient.getServerAPI().queryFreight(params).map(new Func1<HttpResp<Map<String, Integer>>, Integer>() {
            @Override
            public Integer call(HttpResp<Map<String, Integer>> resp) {
                return resp.data.get("freight");
            }
        });
    }

    /**
     * Passes an empty map; the result is a map of string keys to Integer values.
     */
    public Observable<Map<String, Integer>> getLogisticsId() {
        HashMap<String, Object> params = new HashMap<>();

        return RequestClient.getServerAPI().getLogisticsId(params).map(new HttpRespFunc<Map<String, Integer>>());
    }


    /**
     * Every argument is sent, including a zero coupon id as "userTicketId" and the good and
     * address objects as nested values. clearCart is sent as an integer.
     */
    public Observable<MallOrder> createMallOrder(int clearCart, String service, List<MallOrderGood> orderGoods, MallOrderAddress logisticsOrder, long logisticsId, int areaCode, long useCouponId) {
        Map<String, Object> params = new HashMap<>();
        params.put("clearCart", clearCart);
        params.put("service", service);
        params.put("listOrderGoods", orderGoods);
        params.put("logisticsOrder", logisticsOrder);
        params.put("logisticsId", logisticsId);
        params.put("areaCode", areaCode);
        params.put("userTicketId", useCouponId);
        return RequestClient.getServerAPI().createMallOrder(params).map(new HttpRespFunc<MallOrder>());

    }

    /**
     * Cancels by order id and returns the raw HttpResp.
     */
    public Observable<HttpResp> cancelCosmeceuticalOrder(long orderId) {
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        return RequestClient.getServerAPI().cancelCosmeceuticalOrder(params);

    }

    /**
     * Sends the same orderId and token pair as getDrugOrderDetail2, but to the cosmeceutical order
     * endpoint with a different result type.
     */
    public Observable<MineOrderDetail> getCosmeceuticalOrderDetail(long orderId, String token) {
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("token", token);
        return RequestClient.getServerAPI().getCosmeceuticalOrderDetail(params).map(new HttpRespFunc<MineOrderDetail>());
    }

    /**
     * Sends the order id and a token, and maps the result to DrugOrderDetailBean.
     */
    public Observable<DrugOrderDetailBean> getDrugOrderDetail2(long orderId, String token) {
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("token", token);
        return RequestClient.getServerAPI().getDrugOrderDetail(params).map(new HttpRespFunc<DrugOrderDetailBean>());
    }

    /**
     * The drug id is sent as "drugStockId", and the result reuses the ShoppingCartItemExp model.
     */
    public Observable<ShoppingCartItemExp> getDrugDetail(long drugId) {
        Map<String, Object> params = new HashMap<>();
        params.put("drugStockId", drugId);
        return RequestClient.getServerAPI().getDrugDetail(params).map(new HttpRespFunc<ShoppingCartItemExp>());

    }

    /**
     * Fetches the public disease labels; no parameters.
     */
    public Observable<List<PublicDiseaseLab>> getPublicDiseaseLab() {
        return RequestClient.getServerAPI().getPublicDiseaseLab().map(new HttpRespFunc<List<PublicDiseaseLab>>());
    }


    /**
     * Sends the String order id and the score amount, and returns the raw response.
     */
    public Observable<HttpResp> payByScore(String orderId, long score) {
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("score", score);
        return RequestClient.getServerAPI().payByScore(params);
    }

    /**
     * Fetches the tip to show; readTipInfo reports it as read using its tipId.
     */
    public Observable<TipInfo> getTipInfo() {
        return RequestClient.getServerAPI().getTipInfo().map(new HttpRespFunc<TipInfo>());
    }

    /**
     * Sends the tip id and returns the raw HttpResp.
     */
    public Observable<HttpResp> readTipInfo(long tipId) {
        Map<String, Object> params = new HashMap<>();
        params.put("tipId", tipId);
        return RequestClient.getServerAPI().readTipInfo(params);
    }

    /**
     * The drug code is sent as "drugCode", and the result maps to a DrugTags list.
     */
    public Observable<List<DrugTags>> getTags(long drugCode) {
        Map<String, Object> params = new HashMap<>();
        params.put("drugCode", drugCode);
        return RequestClient.getServerAPI().getTags(params).map(new HttpRespFunc<List<DrugTags>>());
    }

    /**
     * Confirms receipt by order id and returns the raw HttpResp.
     */
    public Observable<HttpResp> receivingGoods(long orderId) {
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        return RequestClient.getServerAPI().receivingGoods(params);
    }

    /**
     * "isHide" is always 1 whatever the arguments. Image URLs and tag ids are sent as lists.
     */
    public Observable<HttpResp> submitGoodsComment(String title, String content,
                                                   List<String> images, long drugCode, long orderId,
                                                   List<Long> tagTitles) {
        Map<String, Object> params = new HashMap<>();
        params.put("title", title);
        params.put("content", content);
        params.put("images", images);
        params.put("isHide", 1);
        params.put("drugCode", drugCode);
        params.put("orderId", orderId);
        params.put("tagTitles", tagTitles);
        return RequestClient.getServerAPI().submitGoodsComment(params);
    }

    /**
     * The offset and limit arguments map to their keys unchanged.
     */
    public Observable<List<SkinAnalysisHistory>> getSkinAnalysisHistory(int limit, int offset) {
        Map<String, Object> params = new HashMap<>();
        params.put("offset", offset);
        params.put("limit", limit);
        return RequestClient.getServerAPI().skinAnalysisHistory(params).map(new HttpRespFunc<List<SkinAnalysisHistory>>());
    }

    /**
     * The SkinTestBody object is the request body, and the result maps to SkinAnalysisResult.
     */
    public Observable<SkinAnalysisResult> getSkinAnalysisResult(SkinTestBody body) {
        return RequestClient.getServerAPI().skinAnalysisResult(body)
                .map(new HttpRespFunc<SkinAnalysisResult>());
    }


    /**
     * questionId is sent as "skinTestId". skinAnalysisHistoryResultNewHistory sends the same pair
     * to another endpoint.
     */
    public Observable<SkinAnalysisResult> getSkinAnalysisHistoryResult(long questionId, long userId) {


        Map<String, Object> params = new HashMap<>();
        params.put("skinTestId", questionId);
        params.put("userId", userId);
        return RequestClient.getServerAPI().skinAnalysisHistoryResult(params)
                .map(new HttpRespFunc<SkinAnalysisResult>());
    }

    /**
     * Same parameters as getSkinAnalysisHistoryResult, mapped to the SkinAnalysisResultNewHistory
     * model.
     */
    public Observable<SkinAnalysisResultNewHistory> skinAnalysisHistoryResultNewHistory(long questionId, long userId) {


        Map<String, Object> params = new HashMap<>();
        params.put("skinTestId", questionId);
        params.put("userId", userId);
        return RequestClient.getServerAPI().skinAnalysisHistoryResultNewHistory(params)
                .map(new HttpRespFunc<SkinAnalysisResultNewHistory>());
    }

    /**
     * The type argument is sent as "paperType".
     */
    public Observable<List<SkinIssueBean>> getSkinIssueTestList(int type) {


        Map<String, Object> params = new HashMap<>();
        params.put("paperType", type);

        return RequestClient.getServerAPI().getSkinIssueTestList(params)
                .map(new HttpRespFunc<List<SkinIssueBean>>());
    }

    /**
     * The id is sent as "skinSelfTestPaperId".
     */
    public Observable<SkinIssuePaper> getSkinIssueTestQuestion(long skinSelfTestId) {


        Map<String, Object> params = new HashMap<>();
        params.put("skinSelfTestPaperId", skinSelfTestId);

        return RequestClient.getServerAPI().getSkinIssueTestQuestion(params)
                .map(new HttpRespFunc<SkinIssuePaper>());
    }

    public Observable<List<SkinTestRecord>> getSkinTestRecordList(int limit, int page) {


        Map<String, Object> params = new HashMap<>();
        params.put("offset", limit);
        params.put("limit", page);

        return RequestClient.getServerAPI().getSkinTestRecordList(params)
                .map(new HttpRespFunc<List<SkinTestRecord>>());
    }


    /**
     * Each call records one answer: a paper, question and option triple. A full test therefore
     * needs one call per question.
     */
    public Observable<HttpResp> submitQuestionData(long skinSelfTestId,
                                                   long skinSelfTestQuestionId,
                                                   long skinSelfTestQuestionOptionId) {

        Map<String, Object> params = new HashMap<>();
        params.put("skinSelfTestPaperId", skinSelfTestId);
        params.put("skinSelfTestQuestionId", skinSelfTestQuestionId);
        params.put("skinSelfTestQuestionOptionId", skinSelfTestQuestionOptionId);
        return RequestClient.getServerAPI().submitQuestionData(params);
    }

    /**
     * Posts the paper id, a float score and the selfTest integer, and returns the raw HttpResp
     * rather than a parsed payload.
     */
    public Observable<HttpResp> getQuestionTestData(long skinSelfTestPaperId, float testScore, int selfTest) {

        Map<String, Object> params = new HashMap<>();
        params.put("skinSelfTestPaperId", skinSelfTestPaperId);
        params.put("testScore", testScore);
        params.put("selfTest", selfTest);
        return RequestClient.getServerAPI().getQuestionTestData(params);
    }


    /**
     * Passes an empty map because the endpoint takes one but needs no parameters.
     */
    public Observable<SkinTestReport> getTestReport() {
        HashMap<String, Object> params = new HashMap<>();

        return RequestClient.getServerAPI().getTestReport(params)
                .map(new HttpRespFunc<SkinTestReport>());
    }

    /**
     * The id is sent as "pointId" and the raw HttpResp is returned.
     */
    public Observable<HttpResp> statistics(long id) {

        Map<String, Object> params = new HashMap<>();
        params.put("pointId", id);
        return RequestClient.getServerAPI().statistics(params);
    }

    /**
     * The search text is sent as "drugName".
     */
    public Observable<List<SearchDrugsItem>> searchDrugs(String goodsName) {
        Map<String, Object> params = new HashMap<>();
        params.put("drugName", goodsName);
        return RequestClient.getServerAPI().searchDrugs(params)
                .map(new HttpRespFunc<List<SearchDrugsItem>>());
    }

    /**
     * Sends the type integer and maps the result to PublishSkincareTag.
     */
    public Observable<PublishSkincareTag> getPublishSkincareTag(int type) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        return RequestClient.getServerAPI().getPublishSkincareTag(params)
                .map(new HttpRespFunc<PublishSkincareTag>());
    }

    /**
     * The PublishSkincareBody object is the request body, and the raw HttpResp is returned.
     */
    public Observable<HttpResp> publishSkincare(PublishSkincareBody body) {


        return RequestClient.getServerAPI().publishSkincare(body);
    }

    /**
     * questionId must be non-null, since size() is called on it. An empty list leaves out
     * "question", while a non-empty list is sent whole.
     */
    public Observable<FindBean> getFindList(int limit, int offset, int type, List<String> questionId) {

        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        if (questionId.size() > 0) {
            params.put("question", questionId);

        }
        params.put("offset", offset);
        params.put("limit", limit);

        return RequestClient.getServerAPI().getFindList(params).map(new HttpRespFunc<FindBean>());
    }

    /**
     * Fetches public consultations with caller-set offset and limit.
     */
    public Observable<List<PublicConsultation>> getPublicConsultation(int offset, int limit) {

        Map<String, Object> params = new HashMap<>();
        params.put("offset", offset);
        params.put("limit", limit);

        return RequestClient.getServerAPI().getPublicConsultation(params).map(new HttpRespFunc<List<PublicConsultation>>());
    }

    /**
     * Same endpoint as getFindList, with "type" fixed at 1 and a search key in place of the
     * question list.
     */
    public Observable<FindBean> searchFindList(int limit, int offset, String searchKey) {

        Map<String, Object> params = new HashMap<>();
        params.put("type", 1);
        params.put("offset", offset);
        params.put("limit", limit);
        params.put("searchKey", searchKey);

        return RequestClient.getServerAPI().getFindList(params).map(new HttpRespFunc<FindBean>());
    }

    /**
     * Fetches the hot words for the find search; no parameters.
     */
    public Observable<List<String>> getFindHotWord() {
        return RequestClient.getServerAPI().getFindHotWord().map(new HttpRespFunc<List<String>>());

    }

    /**
     * All six values are always sent, including null or empty strings. queryMallList, by contrast,
     * drops empty filters.
     */
    public Observable<List<DrugGoods>> getAllGoods(int sort, String name, String skin, String efficacy, int offset, int limit) {

        Map<String, Object> params = new HashMap<>();
        params.put("orderBy", sort);
        params.put("drugName", name);
        params.put("skin", skin);
        params.put("efficacy", efficacy);
        params.put("offset", offset);
        params.put("limit", limit);

        return RequestClient.getServerAPI().queryDrugList(params).map(new HttpRespFunc<List<DrugGoods>>());
    }

    /**
     * Fetches the skin test result; no parameters.
     */
    public Observable<SkinTestResult> getTestResult() {


        return RequestClient.getServerAPI().getTestResult()
                .map(new HttpRespFunc<SkinTestResult>());
    }

    /**
     * Fetches the featured goods list; no parameters.
     */
    public Observable<List<GoodsChoiceness>> getChoiceness() {


        return RequestClient.getServerAPI().getChoiceness()
                .map(new HttpRespFunc<List<GoodsChoiceness>>());
    }

    /**
     * The second argument, named page, is sent as "limit".
     */
    public Observable<List<DrugGoods>> getMineCollent(int offset, int page) {
        Map<String, Object> params = new HashMap<>();
        params.put("offset", offset);
        params.put("limit", page);
        return RequestClient.getServerAPI().getMineCollent(params)
                .map(new HttpRespFunc<List<DrugGoods>>());
    }

    /**
     * Fetches the goods filter labels; no parameters.
     */
    public Observable<GoodsChooseLab> getChooseData() {
        return RequestClient.getServerAPI().getChooseData()
                .map(new HttpRespFunc<GoodsChooseLab>());

    }

    /**
     * The success argument is sent unchanged as "isDelete".
     */
    public Observable<HttpResp> removeCollect(long drugstockId, int success) {
        Map<String, Object> params = new HashMap<>();
        params.put("drugStockId", drugstockId);
        params.put("isDelete", success);
        return RequestClient.getServerAPI().removeCollect(params);
    }

    /**
     * Sends the drug stock id and unwraps an Integer payload.
     */
    public Observable<Integer> isCollectDrug(long drugstockId) {
        Map<String, Object> params = new HashMap<>();
        params.put("drugStockId", drugstockId);
        return RequestClient.getServerAPI().isCollectDrug(params).map(new HttpRespFunc<Integer>());
    }

    /**
     * Fetches the goods hot-search words; no parameters.
     */
    public Observable<List<String>> getGoodsHotSearch() {
        return RequestClient.getServerAPI().getGoodsHotSearch().map(new HttpRespFunc<List<String>>());

    }

    /**
     * The daily id is sent as "discoveryDayId".
     */
    public Observable<List<Comment>> getAllComments(int offset, int limit, long dailyId) {
        Map<String, Object> params = new HashMap<>();
        params.put("offset", offset);
        params.put("limit", limit);
        params.put("discoveryDayId", dailyId);
        return RequestClient.getServerAPI().getAllComments(params).map(new HttpRespFunc<List<Comment>>());

    }

    /**
     * Posts to the addComments endpoint, which is distinct from the addComment endpoint used for
     * articles and posts, keyed by "discoveryDayId".
     */
    public Observable<HttpResp> addComment(long longValue, String comment) {
        Map<String, Object> params = new HashMap<>();
        params.put("discoveryDayId", longValue);
        params.put("content", comment);
        return RequestClient.getServerAPI().addComments(params);


    }

    /**
     * Sends the three values unchanged as businessId, businessType and status, and returns the raw
     * response.
     */
    public Observable<HttpResp> discoveryCommentSupport(long businessId, long businessTye, int status) {
        Map<String, Object> params = new HashMap<>();
        params.put("businessId", businessId);
        params.put("businessType", businessTye);
        params.put("status", status);
        return RequestClient.getServerAPI().discoveryCommentSupport(params);

    }

    /**
     * A discoveryId of 0 leaves the key out. The second argument is always sent as "orderBy".
     */
    public Observable<DiscoveryArchive> getDiscoveryArchives(long discoveryId, int student) {


        Map<String, Object> params = new HashMap<>();
        if (discoveryId != 0) {

            params.put("discoveryId", discoveryId);
        }
        params.put("orderBy", student);

        return RequestClient.getServerAPI().getDiscoveryArchives(params)
                .map(new HttpRespFunc<DiscoveryArchive>());
    }

    /**
     * Converts the boolean to 1 when followed and 0 otherwise.
     */
    public Observable<HttpResp> discoveryFollow(long discoveryId, boolean isFollowed) {
        Map<String, Object> params = new HashMap<>();
        params.put("discoveryId", discoveryId);
        params.put("followStatus", isFollowed ? 1 : 0);
        return RequestClient.getServerAPI().discoveryFollow(params);

    }

    /**
     * The student id is sent as "userId".
     */
    public Observable<ImageByDayIndex> getImageByDayIndex(int dayIndex,long studentId) {

        Map<String, Object> params = new HashMap<>();
        params.put("dayIndex", dayIndex);
        params.put("userId", studentId);
        return RequestClient.getServerAPI().getImageByDayIndex(params)
                .map(new HttpRespFunc<ImageByDayIndex>());

    }

    /**
     * "isBefore" is the inverse of the flag. isFrontImage true sends 0, and false sends 1.
     */
    public Observable<HttpResp> setDiscoveryCover(boolean isFrontImage, String picUrl) {
        Map<String, Object> params = new HashMap<>();
        params.put("imageUrl", picUrl);
        params.put("isBefore", !isFrontImage ? 1 : 0);
        return RequestClient.getServerAPI().setDiscoveryCover(params);
    }

    /**
     * Fire-and-forget: it returns nothing and subscribes itself. A businessId of zero or less is
     * left out, so only "type" goes out.
     */
    public void addReadCount(int type, long businessId) {
        Map<String, Object> map = new HashMap<>();
        map.put("type", type);
        if (businessId > 0) {
            map.put("businessId", businessId);
        }

        // Runs on the IO scheduler so callers on the main thread are not blocked. onNext is empty
        // because the response is not used.
        RequestClient.getServerAPI().addReadCount(map)
                .subscribeOn(Schedulers.io())
                .subscribe(new SimpleSubscriber<HttpResp>() {
                    @Override
                    public void onNext(HttpResp httpResp) {

                    }
                });
    }


    /**
     * Fetches the home V3 module list; no parameters.
     */
    public Observable<List<HomeV3Module>> getHomeV3() {
        return RequestClient.getServerAPI().getHomeV3().map(new HttpRespFunc<List<HomeV3Module>>());
    }

    /**
     * Fetches the home activity drug data; no parameters.
     */
    public Observable<HomeActivityDrug> getHomeActivityDrug() {
        return RequestClient.getServerAPI().getHomeActivityDrug().map(new HttpRespFunc<HomeActivityDrug>());

    }

    /**
     * Fetches the special disease list; no parameters.
     */
    public Observable<List<SpecialDiseaseBean>> getSpecialDiseaseList() {
        return RequestClient.getServerAPI().getSpecialDiseaseList().map(new HttpRespFunc<List<SpecialDiseaseBean>>());
    }

    /**
     * The id is sent as "subCollectId", and the result reuses the SpecialDiseaseBean list model.
     */
    public Observable<List<SpecialDiseaseBean>> getSubDeaseCollect(long id) {
        Map<String,Object> params=new HashMap<>();
        params.put("subCollectId",id);
        return RequestClient.getServerAPI().getSubDeaseCollect(params).map(new HttpRespFunc<List<SpecialDiseaseBean>>());
    }


    /**
     * The boolean becomes "isMan" 1 or 0, and the test id is sent as "id".
     */
    public Observable<HttpResp> updateTestSex(long skinSelfTestId, boolean isMan) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", skinSelfTestId);
        if (isMan) {
            params.put("isMan", 1);
        } else {
            params.put("isMan", 0);
        }


        return RequestClient.getServerAPI().updateTestSex(params);
    }


    /**
     * Fetches the last skin test and maps it to the same SkinAnalysisResult model as
     * getSkinAnalysisResult.
     */
    public Observable<SkinAnalysisResult> getLastSkinTest() {
        return RequestClient.getServerAPI().lastSkinTest().map(new HttpRespFunc<SkinAnalysisResult>());


    }


    /**
     * Unwraps an Integer payload; no parameters.
     */
    public Observable<Integer> hasSkinTest() {

        return RequestClient.getServerAPI().hasSkinTest().map(new HttpRespFunc<Integer>());

    }

    /**
     * Fetches coupons with caller-set offset and limit.
     */
    public Observable<List<Coupon>> getCouponList(int offset, int limit) {

        Map<String, Object> params = new HashMap<>();
        params.put("offset", offset);
        params.put("limit", limit);
        return RequestClient.getServerAPI().getCouponList(params).map(new HttpRespFunc<List<Coupon>>());
    }

    /**
     * The value under "objectIds" depends on type. Type 1 sends the single consultation id. Any
     * other type sends the goods list, and the consultation id is ignored. For example, type 2
     * with two goods sends that two-item list.
     */
    public Observable<List<UseCoupon>> canUseCoupon(int type, List<CouponGoods> goods, long consultationId) {

        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        if (type == 1) {

            params.put("objectIds", consultationId);
        } else {

            params.put("objectIds", goods);

        }


        return RequestClient.getServerAPI().canUseCoupon(params).map(new HttpRespFunc<List<UseCoupon>>());
    }

    /**
     * Returns a Retrofit Call instead of an Observable, so the caller must execute or enqueue it
     * and close the ResponseBody when done.
     */
    public Call<ResponseBody> downLoadFile(String url) {
        return RequestClient.getServerAPI().downLoadFile(url);
    }

    /**
     * Maps to PatientBean, a different model from requestPatients' Patient, from another endpoint.
     */
    public Observable<List<PatientBean>> getPatientList() {
        return RequestClient.getServerAPI().getPatientList().map(new HttpRespFunc<List<PatientBean>>());
    }

    /**
     * Same "patientId" request as requestDeletePatient.
     */
    public Observable<HttpResp> deletePatient(long patientId) {
        Map<String, Object> params = new HashMap<>();
        params.put("patientId", patientId);

        return RequestClient.getServerAPI().deletePatient(params);
    }

    /**
     * Fetches the home content list; no parameters.
     */
    public Observable<List<HomePageBean>> loadHomeContent() {
        return RequestClient.getServerAPI().loadHomeContent().map(new HttpRespFunc<List<HomePageBean>>());

    }

    /**
     * The integer argument is sent as "position".
     */
    public Observable<HomePageBean> getpatientBanner(int patientid) {
        Map<String, Object> params = new HashMap<>();
        params.put("position", patientid);

        return RequestClient.getServerAPI().getpatientBanner(params).map(new HttpRespFunc<HomePageBean>());
    }

    /**
     * Sends the doctor id and maps the result to DoctorHomeBean.
     */
    public Observable<DoctorHomeBean> getDoctorHomeDetail(long doctorId) {
        Map<String, Object> params = new HashMap<>();
        params.put("doctorId", doctorId);

        return RequestClient.getServerAPI().getDoctorHomeDetail(params).map(new HttpRespFunc<DoctorHomeBean>());
    }

    /**
     * Same doctorId parameter as getDoctorHomeDetail, sent to the resume endpoint.
     */
    public Observable<DoctorResumeBean> getDoctorResumeDetail(long doctorId) {
        Map<String, Object> params = new HashMap<>();
        params.put("doctorId", doctorId);

        return RequestClient.getServerAPI().getDoctorResumeDetail(params).map(new HttpRespFunc<DoctorResumeBean>());
    }

    /**
     * Fetches a doctor's articles with caller-set paging.
     */
    public Observable<List<Article>> getMineArticle(long doctorId, int offset, int limit) {
        Map<String, Object> params = new HashMap<>();
        params.put("doctorId", doctorId);
        params.put("offset", offset);
        params.put("limit", limit);

        return RequestClient.getServerAPI().getMineArticle(params).map(new HttpRespFunc<List<Article>>());

    }

    /**
     * Same doctorId and paging parameters as getMineArticle, mapped to a DrugGoods list.
     */
    public Observable<List<DrugGoods>> getCosmeceuticalsList(long doctorId, int offset, int limit) {
        Map<String, Object> params = new HashMap<>();
        params.put("doctorId", doctorId);
        params.put("offset", offset);
        params.put("limit", limit);
        return RequestClient.getServerAPI().getCosmeceuticalsList(params).map(new HttpRespFunc<List<DrugGoods>>());
    }

    /**
     * The subid argument is sent as "diseaseId", and all five values are always sent.
     */
    public Observable<CaseContentBean> getCaseList(long doctorId, long subid, int type, int offset, int limit) {
        Map<String, Object> params = new HashMap<>();
        params.put("doctorId", doctorId);
        params.put("diseaseId", subid);
        params.put("type", type);
        params.put("offset", offset);
        params.put("limit", limit);
        return RequestClient.getServerAPI().getCaseList(params).map(new HttpRespFunc<CaseContentBean>());
    }

    /**
     * Zero ids and sort values are left out, and so is an empty or null level name. Offset and
     * limit are always sent. For example, subIllnessId 0, doctorSort 2 and an empty level send
     * only orderBy 2 plus paging.
     */
    public Observable<List<DoctorBean>> queryDoctorList(String type, long subIllnessId,
                                                        int doctorSort, String doctorLevel, long hospitalId, int offset, int limit) {
        Map<String, Object> params = new HashMap<>();
        if (subIllnessId != 0) {
            params.put("diseaseId", subIllnessId);

        }

        if (doctorSort != 0) {
            params.put("orderBy", doctorSort);
        }
        if (hospitalId != 0) {
            params.put("jobTitleId", hospitalId);
        }

        if (!TextUtils.isEmpty(doctorLevel))
            params.put("doctorLevelName", doctorLevel);

        params.put("offset", offset);
        params.put("limit", limit);

        // The type string is passed to the service separately from the query map.
        return RequestClient.getServerAPI().queryDoctorList(type, params).map(new
                HttpRespFunc<List<DoctorBean>>());

    }


    /**
     * The doctorSort argument is sent as "isNeedBanner". Every value is always included.
     */
    public Observable<WhelkDoctorBean> queryWhelkDoctorList(long subIllnessId, int doctorSort,
                                                            int offset, int limit) {
        Map<String, Object> params = new HashMap<>();
        params.put("diseaseId", subIllnessId);
        params.put("isNeedBanner", doctorSort);
        params.put("offset", offset);
        params.put("limit", limit);

        return RequestClient.getServerAPI().queryWhelkDoctorList(params).map(new
                HttpRespFunc<WhelkDoctorBean>());

    }

    /**
     * Unlike queryDoctorList, no value is filtered out: zeros and a null level name are sent as
     * they are.
     */
    public Observable<List<DoctorBean>> queryDoctorByDisease(long subIllnessId, int doctorSort, String doctorLevel, long titleId) {
        Map<String, Object> params = new HashMap<>();
        params.put("diseaseId", subIllnessId);
        params.put("orderBy", doctorSort);
        params.put("doctorLevelName", doctorLevel);
        params.put("jobTitleId", titleId);
        return RequestClient.getServerAPI().queryDoctorByDisease(params).map(new HttpRespFunc<List<DoctorBean>>());
    }

    /**
     * onHomePage is sent as a long, and the other values are sent unfiltered, as in
     * queryDoctorByDisease.
     */
    public Observable<List<DoctorBean>> queryExpertDoctor(long onHomePage, int doctorSort, String doctorLevel, long titleId) {
        Map<String, Object> params = new HashMap<>();
        params.put("onHomePage", onHomePage);
        params.put("orderBy", doctorSort);
        params.put("doctorLevelName", doctorLevel);
        params.put("jobTitleId", titleId);
        return RequestClient.getServerAPI().queryExpertDoctor(params).map(new HttpRespFunc<List<DoctorBean>>());

    }

    /**
     * Unwraps a single String; no parameters.
     */
    public Observable<String> searchWord() {

        return RequestClient.getServerAPI().searchWord().map(new HttpRespFunc<String>());
    }

    /**
     * The keyword goes out as "key" and the type as "keyType".
     */
    public Observable<SearchContentBean> searchList(String keyword, int type, int limit, int offset) {
        Map<String, Object> params = new HashMap<>();
        params.put("key", keyword);
        params.put("keyType", type);
        params.put("offset", limit);
        params.put("limit", offset);

        return RequestClient.getServerAPI().searchList(params).map(new HttpRespFunc<SearchContentBean>());
    }

    /**
     * Sends the id and maps the result to IllnessFatherBean.
     */
    public Observable<IllnessFatherBean> getFatherDiseaseDetail(long id) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        return RequestClient.getServerAPI().getFatherDiseaseDetail(params).map(new HttpRespFunc<IllnessFatherBean>());

    }

    /**
     * The integer argument selects the banner "position".
     */
    public Observable<List<JumpBean>> getBanners(int homeBanner) {
        Map<String, Object> params = new HashMap<>();
        params.put("position", homeBanner);
        return RequestClient.getServerAPI().getBanners(params).map(new HttpRespFunc<List<JumpBean>>());
    }

    /**
     * Unwraps a list of Integer values; no parameters.
     */
    public Observable<List<Integer>> raisePrices() {


        return RequestClient.getServerAPI().raisePrices().map(new HttpRespFunc<List<Integer>>());
    }

    /**
     * The service already returns CanclePayBean, so there is no HttpRespFunc step.
     */
    public Observable<CanclePayBean> cancleConsult(long id) {
        Map<String, Object> params = new HashMap<>();
        params.put("consultationId", id);
        return RequestClient.getServerAPI().cancleConsult(params);
    }

    /**
     * The diagnosis id is sent under "consultationId".
     */
    public Observable<HttpResp> transfer(long diagnosisId) {
        Map<String, Object> params = new HashMap<>();
        params.put("consultationId", diagnosisId);
        return RequestClient.getServerAPI().transfer(params);

    }

    /**
     * Fetches the sub-disease list; no parameters.
     */
    public Observable<List<IllnessSubGroupBean>> subDiseaseList() {
        return RequestClient.getServerAPI().subDiseaseList().map(new HttpRespFunc<List<IllnessSubGroupBean>>());

    }

    /**
     * Fetches the waiting consultation card info; no parameters.
     */
    public Observable<WaitPickConCardInfoBean> waitPickConCardInfo() {
        return RequestClient.getServerAPI().waitPickConCardInfo().map(new
                HttpRespFunc<WaitPickConCardInfoBean>());


    }

    /**
     * The price is sent as an integer with the consultation id, and the result maps to a new
     * OrderInfo.
     */
    public Observable<OrderInfo> addPriceOrder(long conId, int price) {
        Map<String, Object> params = new HashMap<>();
        params.put("consultationId", conId);
        params.put("price", price);
        return RequestClient.getServerAPI().addPriceOrder(params).map(new HttpRespFunc<OrderInfo>());
    }

    /**
     * Sends the consultation id and maps the result to CheckConsultation.
     */
    public Observable<CheckConsultation> checkConsultation(long conId) {
        Map<String, Object> params = new HashMap<>();
        params.put("consultationId", conId);
        return RequestClient.getServerAPI().checkConsultation(params).map(new HttpRespFunc<CheckConsultation>());

    }

    /**
     * Sends the consultation id and returns the raw HttpResp.
     */
    public Observable<HttpResp> continueWait(long conId) {
        Map<String, Object> params = new HashMap<>();
        params.put("consultationId", conId);
        return RequestClient.getServerAPI().continueWait(params);
    }

    /**
     * Maps to the same Coupon model as getCouponList, without paging.
     */
    public Observable<List<Coupon>> getTickets() {
        return RequestClient.getServerAPI().getTickets().map(new HttpRespFunc<List<Coupon>>());
    }

    /**
     * The id is sent as "ticketId".
     */
    public Observable<HttpResp> receiveTicket(long id) {
        Map<String, Object> params = new HashMap<>();
        params.put("ticketId", id);
        return RequestClient.getServerAPI().receiveTicket(params);

    }

    /**
     * The sex argument is sent as "gender".
     */
    public Observable<BaseBean> savePatientInfo(String name, int age, int sex) {
        Map<String, Object> params = new HashMap<>();
        params.put("name", name);
        params.put("age", age);
        params.put("gender", sex);

        return RequestClient.getServerAPI().savePatientInfo(params).map(new HttpRespFunc<BaseBean>());
    }

    /**
     * Fetches the patient tag list; no parameters.
     */
    public Observable<PatientLabelBean> getPatientTagList() {


        return RequestClient.getServerAPI().getPatientTagList().map(new HttpRespFunc<PatientLabelBean>());
    }

    /**
     * The Consultation object is the request body, and the result maps to OrderInfo.
     */
    public Observable<OrderInfo> createConsultationV4(Consultation consultation) {
        return RequestClient.getServerAPI().createConsultationV4(consultation).map(new HttpRespFunc<OrderInfo>());

    }

    /**
     * Same "consultationId" key as getConsultDetail, but a different endpoint and result type.
     */
    public Observable<ConsultDetailBean> getConsultationDetail(long consultId) {

        Map<String, Object> params = new HashMap<>();
        params.put("consultationId", consultId);

        return RequestClient.getServerAPI().getConsultationDetail(params)
                .map(new HttpRespFunc<ConsultDetailBean>());
    }

    /**
     * The tag argument is sent as "score".
     */
    public Observable<List<EvaluateTagBean>> getEvaluateItem(int tag) {
        Map<String, Object> params = new HashMap<>();
        params.put("score", tag);
        return RequestClient.getServerAPI().getEvaluateItem(params).map(new HttpRespFunc<List<EvaluateTagBean>>());

    }

    /**
     * Tag ids go out as "itemId", the text as "suggest" and the images as "imageUrls". The lists
     * are sent whole.
     */
    public Observable<HttpResp> consultationEvaluate(long consultId, int star, List<Long> adTag, String content, List<String> images) {
        Map<String, Object> params = new HashMap<>();
        params.put("consultationId", consultId);
        params.put("score", star);
        params.put("itemId", adTag);
        params.put("suggest", content);
        params.put("imageUrls", images);
        return RequestClient.getServerAPI().consultationEvaluate(params);

    }

    /**
     * Maps to the same CheckConsultation model as checkConsultation, keyed by doctor instead.
     */
    public Observable<CheckConsultation> checkDoctorStatus(long doctorId) {
        Map<String, Object> params = new HashMap<>();
        params.put("doctorId", doctorId);
        return RequestClient.getServerAPI().checkDoctorStatus(params).map(new HttpRespFunc<CheckConsultation>());
    }

    /**
     * Sends the case id and maps the result to CaseDetailBean.
     */
    public Observable<CaseDetailBean> queryCaseDetail(long caseId) {
        Map<String, Object> params = new HashMap<>();
        params.put("caseId", caseId);
        return RequestClient.getServerAPI().queryCaseDetail(params).map(new HttpRespFunc<CaseDetailBean>());
    }

    /**
     * Fetches the hot words as a string list; no parameters.
     */
    public Observable<List<String>> queryHotword() {
        return RequestClient.getServerAPI().queryHotword().map(new HttpRespFunc<List<String>>());
    }

    /**
     * Fetches all article tags; no parameters.
     */
    public Observable<List<ArticleTagBean>> queryAllTagInfo() {
        return RequestClient.getServerAPI().queryAllTagInfo().map(new HttpRespFunc<List<ArticleTagBean>>());

    }

    /**
     * Fetches articles for one tag with caller-set paging.
     */
    public Observable<List<Article>> queryArticle(long tagId, int offset, int limit) {
        Map<String, Object> params = new HashMap<>();
        params.put("tagId", tagId);
        params.put("offset", offset);
        params.put("limit", limit);
        return RequestClient.getServerAPI().queryArticle(params).map(new HttpRespFunc<List<Article>>());

    }

    /**
     * Fetches doctor videos with caller-set offset and limit.
     */
    public Observable<List<DoctorVideoBean>> getDoctorVideoList(int offset, int limit) {
        Map<String, Object> params = new HashMap<>();
        params.put("offset", offset);
        params.put("limit", limit);
        return RequestClient.getServerAPI().getDoctorVideoList(params).map(new HttpRespFunc<List<DoctorVideoBean>>());
    }

    /**
     * A zero order and empty or null labels or search text are left out, while paging is always
     * sent. The type string is passed separately from the map.
     */
    public Observable<List<DrugGoods>> queryMallList(String type, int order, String symptomLabel,
                                                     String medicineLabel, String searchKey, int offset, int limit) {
        Map<String, Object> params = new HashMap<>();
        if (order != 0) {
            params.put("orderBy", order);
        }
        if (!TextUtils.isEmpty(symptomLabel)) {
            params.put("skin", symptomLabel);
        }
        if (!TextUtils.isEmpty(medicineLabel)) {
            params.put("efficacy", medicineLabel);
        }
        if (!TextUtils.isEmpty(searchKey)) {
            params.put("drugName", searchKey);
        }
        params.put("offset", offset);
        params.put("limit", limit);
        return RequestClient.getServerAPI().queryMallList(type, params).map(new HttpRespFunc<List<DrugGoods>>());
    }

    /**
     * Fetches the doctor filter conditions; no parameters.
     */
    public Observable<DoctorChooseConditionBean> getDoctorCondition() {
        return RequestClient.getServerAPI().getDoctorCondition().map(new HttpRespFunc<DoctorChooseConditionBean>());
    }

    /**
     * Fetches the people count data; no parameters.
     */
    public Observable<WhelkPersonnumBean> whelkPeopleNum() {
        return RequestClient.getServerAPI().whelkPeopleNum().map(new HttpRespFunc<WhelkPersonnumBean>());

    }

    /**
     * The choice id is sent as "diseaseId" together with the gender integer.
     */
    public Observable<WhelkQuestionContentBean> getWhelkQuestion(long choiceId,int gender) {
        Map<String, Object> params = new HashMap<>();
        params.put("diseaseId", choiceId);
        params.put("gender", gender);

        return RequestClient.getServerAPI().getWhelkQuestion(params)
                .map(new HttpRespFunc<WhelkQuestionContentBean>());
    }

    /**
     * The WhelkQuestionBody object is the request body, and the result maps to BaseBean.
     */
    public Observable<BaseBean> submitWhelkQuestion(WhelkQuestionBody body) {
        return RequestClient.getServerAPI().submitWhelkQuestion(body)
                .map(new HttpRespFunc<BaseBean>());

    }

    /**
     * Fetches the home messages as a string list; no parameters.
     */
    public Observable<List<String>> queryHomeMessage() {
        return RequestClient.getServerAPI().queryHomeMessage()
                .map(new HttpRespFunc<List<String>>());

    }

    public Observable<Integer> unReadCount() {
        return RequestClient.getServerAPI().unReadCount()
                .map(new HttpRespFunc<Integer>());
    }

    /**
     * Sends a SeparateOrderReq body built from the id instead of a map.
     */
    public Observable<SeparateOrderResp> getDoctorSuggestDetail(long diagnosisId) {

        SeparateOrderReq req = new SeparateOrderReq(diagnosisId);
        return RequestClient.getServerAPI().getDoctorSuggestDetail(req)
                .map(new HttpRespFunc<SeparateOrderResp>());

    }

    /**
     * Fetches the parent disease list; no parameters.
     */
    public Observable<List<DiseaseBean>> getFatherDiseaseList() {
        return RequestClient.getServerAPI().getFatherDiseaseList()
                .map(new HttpRespFunc<List<DiseaseBean>>());

    }

    /**
     * The group id is sent as "imGroupId".
     */
    public Observable<ChatInfoBean> getChatroomInfo(String groupId) {

        Map<String, Object> params = new HashMap<>();

        params.put("imGroupId", groupId);


        return RequestClient.getServerAPI().getChatroomInfo(params).map(new HttpRespFunc<ChatInfoBean>());
    }

    /**
     * The argument is sent under the key "token", and the raw HttpResp is returned.
     */
    public Observable<HttpResp> loginOut(String masterId) {
        Map<String, Object> params = new HashMap<>();

        params.put("token", masterId);


        return RequestClient.getServerAPI().loginOut(params);

    }

    /**
     * Fetches the chat emoji list; no parameters.
     */
    public Observable<List<ChatEmojiBean>> getChatEmoji() {


        return RequestClient.getServerAPI().getChatEmoji()
                .map(new HttpRespFunc<List<ChatEmojiBean>>());
    }

    /**
     * Maps to the same DoctorBean model as the doctor list queries.
     */
    public Observable<DoctorBean> loadWhelkDoctorDetail(long doctorId) {
        Map<String, Object> params = new HashMap<>();
        params.put("doctorId", doctorId);
        return RequestClient.getServerAPI().loadWhelkDoctorDetail(params)
                .map(new HttpRespFunc<DoctorBean>());
    }

    /**
     * Unwraps a single String; no parameters.
     */
    public Observable<String> distributionCustomer() {
        return RequestClient.getServerAPI().distributionCustomer()
                .map(new HttpRespFunc<String>());
    }

    /**
     * Fetches the skin test list as strings; no parameters.
     */
    public Observable<List<String>> getSkinTestList() {
        return RequestClient.getServerAPI().getSkinTestList()
                .map(new HttpRespFunc<List<String>>());
    }

    /**
     * Fetches the user center data; no parameters.
     */
    public Observable<MineDateBean> getUserCenter() {
        return RequestClient.getServerAPI().getUserCenter()
                .map(new HttpRespFunc<MineDateBean>());
    }

    /**
     * Uses the key "sex", whereas savePatientInfo sends the same kind of value as "gender".
     */
    public Observable<HttpResp> saveTestUserInfo(int age, int sex) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("age", age);
        params.put("sex", sex);

        return RequestClient.getServerAPI().saveTestUserInfo(params);
    }

    /**
     * Emits a single 0L after that many seconds. Observable.timer runs on the computation
     * scheduler by default, so observers must switch threads before touching UI.
     */
    public Observable<Long> timer(long seconds) {
        return Observable.timer(seconds, TimeUnit.SECONDS);
    }

    /**
     * The id here is an int, unlike the long skin test ids used by the other skin methods.
     */
    public Observable<HttpResp> deleteSkinTest(int skinTestId) {
        Map<String, Object> params = new HashMap<>();
        params.put("skinTestId", skinTestId);

        return RequestClient.getServerAPI().deleteSkinTest(params);
    }

    /**
     * Unwraps an Integer payload; no parameters.
     */
    public Observable<Integer> testSkinDays() {
        return RequestClient.getServerAPI().testSkinDays()
                .map(new HttpRespFunc<Integer>());
    }

}
