/*
 * Declares the Retrofit contract for the app's backend: each method pairs an HTTP verb and path
 * with a typed call, and Retrofit generates the implementation when the interface is passed to its
 * create method. Almost every method is a POST whose single argument, if there is one, becomes the
 * request body through the converter configured on the Retrofit instance. The reply is decoded
 * into HttpResp wrapping the declared data type. Calls return RxJava 1 Observables, which are
 * cold: no request is sent until something subscribes, and each subscription sends its own
 * request. Several server paths are bound by more than one method, each decoding the same reply
 * into a different model, so a change to a reply's shape must be checked against every method that
 * shares its path.
 */
package com.quavalin.medicine.data.net;

import com.quavalin.medicine.data.model.ABTest;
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
import com.quavalin.medicine.data.model.ConsultationCount;
import com.quavalin.medicine.data.model.ConsultationInfo;
import com.quavalin.medicine.data.model.Coupon;
import com.quavalin.medicine.data.model.CreateConsultationStatus;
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
import com.quavalin.medicine.data.model.HXGroupUserInfo;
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
import com.quavalin.medicine.data.model.PointTask;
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
import com.quavalin.medicine.data.model.QuickConsultationStatus;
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
import com.quavalin.medicine.data.model.WriteDialyModel;
import com.quavalin.medicine.data.table.ChatUser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import rx.Observable;

/**
 * 服务器接口
 */
public interface ServerAPI {

    /**
     * Interface fields are implicitly public static final, so this is a compile-time constant; the
     * paths below resolve against whatever base URL the Retrofit builder receives. With a
     * root-only base like this one, a path with or without a leading slash maps to the same place,
     * so v1/x and /v1/x both resolve to /v1/x on the host.
     */
    String BASE_URL = "https://napi.skinhealth.example/";

    //建立咨询订单
    @POST("v1/patient/consultation/create")
    Observable<HttpResp<OrderInfo>> createConsultationV4(@Body Consultation consultation);

    //问诊评价
    @POST("v1/patient/evaluate/consultationEvaluate")
    Observable<HttpResp> consultationEvaluate(@Body Map<String, Object> map);

    //获取父病症详情
    @POST("v1/patient/disease/detail")
    Observable<HttpResp<IllnessFatherBean>> getFatherDiseaseDetail(@Body Map<String, Object> body);

    //获取子病症详情
    @POST("v1/patient/disease/subDetail")
    Observable<HttpResp<List<DiseaseBean>>> getSubDiseaseDetail();

    //获取所有父病 名称/id
    @POST("v1/patient/disease/list")
    Observable<HttpResp<List<DiseaseBean>>> getFatherDiseaseList();

    /**
     * Binds the same path, body type and reply type as queryExpertDoctor, so the two methods are
     * interchangeable and differ only in the name callers use.
     */
    @POST("v1/patient/doctor/queryDoctorByDisease")
    Observable<HttpResp<List<DoctorBean>>> queryDoctorByDisease(@Body Map<String, Object> body);

    //根据点击位置，调取不同的接口
    @POST("v1/patient/doctor/{path}")
    Observable<HttpResp<List<DoctorBean>>> queryDoctorList(@Path("path") String path, @Body Map<String, Object> map);

    //我的-个人中心-我的收藏-专家列表
    @POST("v2/patient/homepage/collection")
    Observable<HttpResp<DoctorCollection>> collectionList(@Body Map<String, Object> map);

    /**
     * Declared with raw HttpResp and no type argument, so the reply envelope is decoded without a
     * typed payload; callers get no model from the data part.
     */
    @POST("v1/patient/discovery/discoveryFollow")
    Observable<HttpResp> discoveryFollow(@Body Map<String, Object> body);

    //取消药品收藏
    @POST("v1/patient/promotionShopping/followDrugCode")
    Observable<HttpResp> removeCollect(@Body Map<String, Object> body);

    //我的-个人中心-我的专家
    @POST("v1/patient/doctor/myDoctors")
    Observable<HttpResp<List<Doctor>>> myDoctors();

    //医生详情
    @POST("v1/patient/doctor/findOne")
    Observable<HttpResp<Doctor>> getDoctorDetail(@Body Map<String, Object> body);

    //医生主页详情
    @POST("v1/patient/doctor/doctorDetails")
    Observable<HttpResp<DoctorHomeBean>> getDoctorHomeDetail(@Body Map<String, Object> body);

    /**
     * Like getDoctorHomeDetail, this takes an untyped map body, so nothing here checks key names
     * or value types; they must match what the server reads for this path.
     */
    @POST("v1/patient/doctor/doctorResumeDetails")
    Observable<HttpResp<DoctorResumeBean>> getDoctorResumeDetail(@Body Map<String, Object> body);

    /**
     * The same path is also bound by filterConfig, which decodes the reply into FilterConfig
     * instead of DoctorChooseConditionBean, so both models describe one server reply.
     */
    @POST("v1/patient/doctor/filterConfig")
    Observable<HttpResp<DoctorChooseConditionBean>> getDoctorCondition();

    @POST("v1/patient/message/sendWelcomeWord")
    Observable<HttpResp> sendWelcomeWorld();

    //获取所有科室
    @POST("v1/patient/doctor/departments")
    Observable<HttpResp<List<Department>>> departmentList();

    //添加病人
    @POST("v1/patient/patient/create")
    Observable<HttpResp<HashMap<String, Long>>> createPatient(@Body Patient patient);

    /**
     * Posts to the same path as createPatient, but sends a free-form map instead of a Patient. It
     * also decodes the reply as BaseBean instead of a string-to-Long map, so the two methods read
     * one server reply through different models.
     */
    @POST("v1/patient/patient/create")
    Observable<HttpResp<BaseBean>> savePatientInfo(@Body Map<String, Object> map);

    /**
     * getPatientList binds this same path but decodes each element as PatientBean instead of
     * Patient.
     */
    @POST("v1/patient/patient/list")
    Observable<HttpResp<List<Patient>>> patientList();

    //删除病人
    @POST("v1/patient/patient/delete")
    Observable<HttpResp> deletePatient(@Body Map<String, Object> map);

    //修改病人
    @POST("v1/patient/patient/update")
    Observable<HttpResp> updatePatient(@Body Patient patient);

    //获取用户地址列表
    @POST("v1/patient/useraddress/list")
    Observable<HttpResp<List<UserAddress>>> getAllUserAddressList();

    //获取图片上传的token
    @POST("v1/patient/file/getUploadToken")
    Observable<HttpResp<Map<String, String>>> getUploadToken();

    //删除用户地址
    @POST("v1/patient/useraddress/delete")
    Observable<HttpResp> deleteUserAddress(@Body Map<String, Object> map);

    //修改用户地址
    @POST("v1/patient/useraddress/update")
    Observable<HttpResp> updateUserAddress(@Body UserAddress userAddress);

    /**
     * The payload is a string-keyed map of Integer values; the server decides which keys it sends,
     * and Map.get returns null for any key that is absent.
     */
    @POST("v1/common/client/registerDevice")
    Observable<HttpResp<Map<String, Integer>>> registerDevice(@Body Map<String, Object> map);

    /**
     * Returns a Token just as token does, but on its own path; both take untyped maps, so which
     * fields each request needs is defined only by the server.
     */
    @POST("v1/auth/authentic/refreshToken")
    Observable<HttpResp<Token>> refreshToken(@Body Map<String, Object> map);

    /**
     * The reply is read only as the untyped envelope; nothing from its payload is decoded.
     */
    @POST("v1/auth/authentic/logout")
    Observable<HttpResp> loginOut(@Body Map<String, Object> map);

    //账单
    @POST("v1/patient/patient/myOrders")
    Observable<HttpResp<List<MineOrders>>> getMineOrders(@Body Map<String, Object> map);

    //催接单
    @POST("v1/patient/consultation/continueWait")
    Observable<HttpResp> continueWait(@Body Map<String, Object> map);

    //获取子疾病列表
    @POST("v1/patient/disease/subDiseaseList")
    Observable<HttpResp<List<IllnessSubGroupBean>>> subDiseaseList();

    //提交病例
    @POST("v1/patient/consultation/create")
    Observable<HttpResp<Map<String, Object>>> createConsultation(@Body Consultation consultation);

    //根据条件筛选专家
    @POST("v1/patient/doctor/list")
    Observable<HttpResp<List<Doctor>>> getDoctorList(@Body Map<String, Object> map);

    /**
     * Shares the Doctor list model with myDoctors and getDoctors but calls a different path, so
     * the lists come from different server queries.
     */
    @POST("v1/patient/doctor/myFavoriteDoctors")
    Observable<HttpResp<List<Doctor>>> myFavoriteDoctors();

    /**
     * The same path is bound by getBanners, which reads the payload as a list of JumpBean instead
     * of the single HomePageBean decoded here.
     */
    @POST("v1/patient/common/patientBanner")
    Observable<HttpResp<HomePageBean>> getpatientBanner(@Body Map<String, Object> body);

    /**
     * One of three homepage index bindings: v1 decodes to HomeConfig, v2 to HomePage, and this v4
     * one to HomePageBean, each on its own versioned path.
     */
    @POST("v4/patient/homepage/index")
    Observable<HttpResp<List<HomePageBean>>> loadHomeContent();

    /**
     * There is no argument, so the request built here carries nothing that names a user.
     */
    @POST("v1/common/common/getUserInfoByToken")
    Observable<HttpResp<UserInfo>> getUserInfoByTokenService();

    /**
     * The v1 index path, decoded as a list of HomeConfig; the v2 and v4 index paths use other
     * models.
     */
    @POST("v1/patient/homepage/index")
    Observable<HttpResp<List<HomeConfig>>> homeConfigList();

    /**
     * The filter map is passed through as the body unchanged; keys and paging values are the
     * caller's responsibility.
     */
    @POST("v1/patient/doctor/expertList")
    Observable<HttpResp<List<Doctor>>> getExpertList(@Body Map<String, Object> map);

    /**
     * Only the untyped envelope is decoded, so a caller learns the result from the envelope alone.
     */
    @POST("v1/patient/consultation/transfer")
    Observable<HttpResp> transfer(@Body Map<String, Object> body);

    /**
     * Returns the list form of ConsultationInfo; consultationDetail returns a single
     * ConsultationInfo for one record.
     */
    @POST("v1/patient/consultation/list")
    Observable<HttpResp<List<ConsultationInfo>>> consultationList(@Body Map<String, Object> body);

    /**
     * Decodes to OrderInfo, the same model returned by createConsultationV4, addPriceOrder and
     * createOrder, so one order view can serve all of them.
     */
    @POST("v1/patient/consultation/findOneOrder")
    Observable<HttpResp<OrderInfo>> consultationOrder(@Body Map<String, Object> body);

    /**
     * The same path is bound by getConsultationDetail, which decodes the payload as
     * ConsultDetailBean instead of ConsultationInfo.
     */
    @POST("v1/patient/consultation/findOne")
    Observable<HttpResp<ConsultationInfo>> consultationDetail(@Body Map<String, Object> body);

    /**
     * Pairs with readTipInfo on the same clientlog prefix; this one fetches the tip and
     * readTipInfo posts a map back on its own path.
     */
    @POST("v1/common/clientlog/getTipInfo")
    Observable<HttpResp<TipInfo>> getTipInfo();

    /**
     * The payload becomes a ChatInfoBean; the body map selects which conversation the server
     * describes.
     */
    @POST("v1/common/huanxin/getImInfo")
    Observable<HttpResp<ChatInfoBean>> getChatroomInfo(@Body Map<String, Object> body);

    /**
     * Has no body argument, so this POST goes out with an empty body.
     */
    @POST("v1/common/common/chatEmoji")
    Observable<HttpResp<List<ChatEmojiBean>>> getChatEmoji();

    /**
     * Decodes to HomeModule, the same model used by getExpertGroup, so the same list handling fits
     * both replies.
     */
    @POST("v2/patient/homepage/indexV2")
    Observable<HttpResp<List<HomeModule>>> getHomeResult();

    //邀请好友
    @POST("v1/patient/integral/invitefriend")
    Observable<HttpResp<InviteFriends>> inviteFriend();

    /**
     * The payload is decoded as a plain String, not as a model, and no body is sent.
     */
    @POST("v1/patient/integral/sendInviteLog")
    Observable<HttpResp<String>> sendInviteLog();

    /**
     * The v2 index path, decoded as a list of HomePage.
     */
    @POST("v2/patient/homepage/index")
    Observable<HttpResp<List<HomePage>>> homePage();

    //我的积分
    @POST("v1/patient/integral/scoredetaillist")
    Observable<HttpResp<MinePoint>> minePoints(@Body Map<String, Object> body);

    //发送验证码
    @POST("v1/common/mobile/sendCode")
    Observable<HttpResp> sendCode(@Body Map<String, Object> body);

    /**
     * Returns grouped hospital data as a list of HospitalInfoGroup and takes no body.
     */
    @POST("v1/patient/common/getProviceHospital")
    Observable<HttpResp<List<HospitalInfoGroup>>> getProviceHospital();

    /**
     * The map body goes out as is; the reply's payload is not decoded into a model.
     */
    @POST("v1/patient/consultation/updateMedicalRecord")
    Observable<HttpResp> updatePatientInfo(@Body Map<String, Object> body);

    /**
     * The reply is untyped, so any record data it holds is not decoded into a model by this
     * binding.
     */
    @POST("v1/patient/consultation/editMedicalRecord")
    Observable<HttpResp> queryPatient(@Body Map<String, Object> body);

    /**
     * Returns a CreateConsultationStatus that describes whether a consultation may be created for
     * the map it is sent.
     */
    @POST("v1/patient/consultation/canConsult")
    Observable<HttpResp<CreateConsultationStatus>> checkCreateConsultationAvailible(@Body Map<String, Object> body);

    /**
     * No body is sent; the payload becomes a WaitPickConCardInfoBean.
     */
    @POST("v1/patient/consultation/waitPickConCardInfo")
    Observable<HttpResp<WaitPickConCardInfoBean>> waitPickConCardInfo();

    //物流信息
    @POST("v1/patient/logistics/flow")
    Observable<HttpResp<LinkBean.JumpBean>> getLogisticsInfo(@Body Map<String, Object> body);

    /**
     * Same path as consultationDetail but decoded as ConsultDetailBean, so the same reply fills a
     * different model here.
     */
    @POST("v1/patient/consultation/findOne")
    Observable<HttpResp<ConsultDetailBean>> getConsultationDetail(@Body Map<String, Object> map);

    //上传客户端事件
    @POST("v1/common/event/upload")
    Observable<HttpResp> sendJPushEvent(@Body Map<String, Object> body);

    /**
     * Issues a Token from the map body; refreshToken returns the same type from its own path.
     */
    @POST("v1/auth/authentic/token")
    Observable<HttpResp<Token>> token(@Body Map<String, Object> body);

    /**
     * The payload is decoded as ShoppingCartItemExp, so drug details and cart items share one
     * model.
     */
    @POST("v1/patient/drug/getDrugDetail")
    Observable<HttpResp<ShoppingCartItemExp>> getDrugDetail(@Body Map<String, Object> body);

    /**
     * Returns an OrderInfo like the other order-creating calls; raisePrices supplies a list of
     * Integer values on a separate path.
     */
    @POST("v1/patient/consultation/raisePriceOrder")
    Observable<HttpResp<OrderInfo>> addPriceOrder(@Body Map<String, Object> body);

    /**
     * The only GET with path parameters here. Each value fills one path segment and is
     * URL-encoded, so a "/" in model is sent as %2F rather than splitting the segment. appId is a
     * long and becomes its decimal string, for example 12 becomes "12". The reply is decoded
     * straight into a string map with no HttpResp envelope, so callers read config keys from the
     * top level.
     */
    @GET("v1/common/client/getConfigNew/{osVersion}/{model}/{versionName}/{appId}")
    Observable<Map<String, String>> getConfig(@Path("osVersion") String osVersion, @Path("model") String model, @Path("versionName") String versionName, @Path("appId") long appId);

    /**
     * Sends a typed WriteDialyModel body, so its fields are serialized by the converter; the
     * payload is a string map, and deleteWriteDaily removes an entry.
     */
    @POST("v1/ask/diary/createDiary")
    Observable<HttpResp<Map<String, String>>> postWriteDaily(@Body WriteDialyModel model);

    //消息列表
    @POST("v1/patient/message/messageListInfo")
    Observable<HttpResp<HXGroupUserInfo>> messageListInfo(@Body Map<String, Object> body);

    //查询聊天用户头像
    @POST("v1/patient/message/conversationInfo")
    Observable<HttpResp<List<ChatUser>>> conversationListInfo(@Body Map<String, Object> body);

    //查询群头像
    @POST("v1/common/conversation/findOne")
    Observable<HttpResp<ChatGroupBean>> getGroupIcon(@Body Map<String, String> body);

    //查询单聊头像
    @POST("v1/common/conversation/findOne")
    Observable<HttpResp<UserAvatar>> getConversationAvatar(@Body Map<String, String> map);

    /**
     * Returns a DrugTags list chosen by the map body.
     */
    @POST("v1/ask/article/drugTags")
    Observable<HttpResp<List<DrugTags>>> getTags(@Body Map<String, Object> map);

    /**
     * The fully qualified ArticleConfig is the same class as the imported one. publishPost posts
     * to the same path but reads the reply untyped, while this method decodes a string map.
     */
    @POST("v1/ask/article/createArticle")
    Observable<HttpResp<HashMap<String, String>>> createArticle(@Body com.quavalin.medicine.data.model.ArticleConfig config);

    //根据主题Id查询所有的帖子
    @POST("v1/ask/article/list")
    Observable<HttpResp<List<ArticleInfo>>> createArticleInfo(@Body Map<String, Object> map);

    //我的帖子列表
    @POST("v1/ask/article/myArticles")
    Observable<HttpResp<List<ArticleInfo>>> createMyArticles(@Body Map<String, Object> map);

    //查询话题类别
    @POST("v1/ask/article/topicsForCreateArticle")
    Observable<HttpResp<List<QATopic>>> createTopic();

    //查询问答的分类列表
    @POST("v1/ask/article/categories")
    Observable<HttpResp<List<QACategory>>> createQACategory();

    //帖子详情页
    @POST("v1/ask/article/findOne")
    Observable<HttpResp<ArticleInfo>> createArticleDetail(@Body Map<String, Object> map);

    /**
     * Shares the QAComment model with createMyComments and myReplyPost, so every comment list
     * renders from one type.
     */
    @POST("v1/ask/article/comments")
    Observable<HttpResp<List<QAComment>>> createComments(@Body Map<String, Object> map);

    /**
     * myReplyPost binds this exact path, body type and reply type, so the two methods are
     * interchangeable.
     */
    @POST("v1/ask/article/myComments")
    Observable<HttpResp<List<QAComment>>> createMyComments(@Body Map<String, Object> map);

    //问答消息通知
    @POST("v1/ask/article/notifications")
    Observable<HttpResp<List<QANotification>>> getQANotifications();

    //删除评论
    @POST("v1/ask/article/deleteComment")
    Observable<HttpResp> deleteComment(@Body Map<String, Object> map);

    //删除文章
    @POST("v1/ask/article/deleteArticle")
    Observable<HttpResp> deleteArticle(@Body Map<String, Object> map);

    /**
     * The payload is a HashMap of strings; callers look values up by key, and a missing key yields
     * null.
     */
    @POST("v1/ask/article/addComment")
    Observable<HttpResp<HashMap<String, String>>> addComment(@Body Map<String, Object> map);

    /**
     * Returns a string map like addComment and supportArticle.
     */
    @POST("v1/ask/article/readArticle")
    Observable<HttpResp<HashMap<String, String>>> readArticle(@Body Map<String, Object> map);

    //查询是否能发帖
    @POST("v1/ask/article/createArticleAbility")
    Observable<HttpResp<Boolean>> createArticleAbility();

    /**
     * Uses the same HashMap of strings reply shape as commentSupport on its sibling path.
     */
    @POST("v1/ask/article/supportArticle")
    Observable<HttpResp<HashMap<String, String>>> supportArticle(@Body Map<String, Object> map);

    //评论点赞
    @POST("v1/ask/article/supportComment")
    Observable<HttpResp<HashMap<String, String>>> commentSupport(@Body Map<String, Object> map);

    /**
     * Identical binding to queryDoctorByDisease: same path, map body and DoctorBean list reply.
     */
    @POST("v1/patient/doctor/queryDoctorByDisease")
    Observable<HttpResp<List<DoctorBean>>> queryExpertDoctor(@Body Map<String, Object> map);

    /**
     * Returns a PublicConsultation list for the map body sent.
     */
    @POST("v1/ask/public/myPublicConsultation")
    Observable<HttpResp<List<PublicConsultation>>> getPublicConsultation(@Body Map<String, Object> map);

    /**
     * No body is sent; the payload becomes a ScoreTypeInfo.
     */
    @POST("v1/patient/score/scoreTypeInfo")
    Observable<HttpResp<ScoreTypeInfo>> scoreTypeInfo();

    /**
     * Decodes one DoctorBean, the same model that queryDoctorByDisease returns in list form.
     */
    @POST("v1/patient/doctor/findPockOne")
    Observable<HttpResp<DoctorBean>> loadWhelkDoctorDetail(@Body Map<String, Object> map);

    //积分修改订单价格
    @POST("v1/patient/score/modifyOrderPriceByScore")
    Observable<HttpResp<PointDiscount>> modifyPrice(@Body Map<String, Object> map);

    //查询疾病公有库
    @POST("v1/ask/public/publicDiseaseLab")
    Observable<HttpResp<List<PublicDiseaseLab>>> getPublicDiseaseLab();

    //根据疾病查询医生
    @POST("v1/patient/doctor/queryPockDoctorByDisease")
    Observable<HttpResp<WhelkDoctorBean>> queryWhelkDoctorList(@Body Map<String, Object> body);

    //查询公有问答列表
    @POST("v1/ask/public/articleList")
    Observable<HttpResp<List<Post>>> postList(@Body Map<String, Object> map);

    //查询公有问答详情
    @POST("v1/ask/article/articleDetail")
    Observable<HttpResp<PostDetail>> postDetail(@Body Map<String, Object> map);

    /**
     * Returns Post items, the model also used by postList, so both lists share one element type.
     */
    @POST("v1/ask/public/myPublicArticle")
    Observable<HttpResp<List<Post>>> myPostList(@Body Map<String, Object> map);

    /**
     * Same path, body and reply as createMyComments.
     */
    @POST("v1/ask/article/myComments")
    Observable<HttpResp<List<QAComment>>> myReplyPost(@Body Map<String, Object> map);

    //取消订单
    @POST("v1/patient/consultation/cancelConsultation")
    Observable<CanclePayBean> cancleConsult(@Body Map<String, Object> map);

    //积分支付
    @POST("v1/patient/score/payByScore")
    Observable<HttpResp> payByScore(@Body Map<String, Object> map);

    /**
     * Decodes a PostReplyOrder from the map body.
     */
    @POST("v1/patient/consultation/create2seeAnswer")
    Observable<HttpResp<PostReplyOrder>> createSeePostReplyOrder(@Body Map<String, Object> map);

    //查询优惠券
    @POST("v1/patient/ticket/getCouponList")
    Observable<HttpResp<List<Coupon>>> getCouponList(@Body Map<String, Object> map);

    //领券
    @POST("v1/patient/ticket/receiveTicket")
    Observable<HttpResp> receiveTicket(@Body Map<String, Object> map);

    //查询可用优惠券
    @POST("v1/patient/ticket/availableTickets")
    Observable<HttpResp<List<UseCoupon>>> canUseCoupon(@Body Map<String, Object> map);

    //发布文章
    @POST("v1/ask/article/createArticle")
    Observable<HttpResp> publishPost(@Body ArticleConfig config);

    //取消问诊
    @POST("v1/patient/consultation/cancel")
    Observable<HttpResp> cancel(@Body Map<String, Object> map);

    //签到
    @POST("v1/patient/score/userSignIn")
    Observable<HttpResp<SignIn>> pointsSignIn(@Body Map<String, Object> map);

    //今日任务
    @POST("v1/patient/score/todayTask")
    Observable<HttpResp<List<PointTask>>> pointsTask(@Body Map<String, Object> map);

    //查询日记列表
    @POST("v1/ask/diary/findMyDiary")
    Observable<HttpResp<List<DailyDetail>>> refreshDialyInfo(@Body Map<String, Object> map);

    /**
     * Decodes a MyselfCount summary from the map body.
     */
    @POST("v1/ask/diary/mycount")
    Observable<HttpResp<MyselfCount>> myCount(@Body Map<String, Object> map);

    //更改可视状态
    @POST("v1/ask/diary/updateDiaryhide")
    Observable<HttpResp> updateDailyState(@Body Map<String, Object> map);

    //根据Id查评论列表
    @POST("v1/ask/diary/diaryComments")
    Observable<HttpResp<List<CommentDetailInfo>>> getDialyComment(@Body Map<String, Object> map);

    //评论点赞
    @POST("v1/ask/article/supportComment")
    Observable<HttpResp<HashMap<String, String>>> supportDialyComment(@Body Map<String, Object> map);

    //检查更新
    @POST("v1/common/client/checkUpgrade")
    Observable<HttpResp<UpgradeInfo>> checkUpgrade();

    //积分签到详情
    @POST("v1/patient/score/signData")
    Observable<HttpResp<PointsSignInData>> pointsSignInData();

    //积分任务列表
    @POST("v1/patient/score/todayTask")
    Observable<HttpResp<List<PointsTask>>> pointsTaskList();

    /**
     * 皮肤分析
     */
    @POST("v1/patient/skinTest/skinSelfTestPaper")
    Observable<HttpResp<SkinIssuePaper>> getSkinIssueTestQuestion(@Body Map<String, Object> params);

    /**
     * Returns the list of SkinIssueBean values, while getSkinIssueTestQuestion returns a single
     * SkinIssuePaper.
     */
    @POST("v1/patient/skinTest/skinSelfTestPaperList")
    Observable<HttpResp<List<SkinIssueBean>>> getSkinIssueTestList(@Body Map<String, Object> params);

    /**
     * No body is sent; the payload becomes a SkinTestResult.
     */
    @POST("v1/patient/promotionShopping/testResultDetail_v2")
    Observable<HttpResp<SkinTestResult>> getTestResult();

    /**
     * Pairs with submitWhelkQuestion: this one fetches a WhelkQuestionContentBean and the other
     * posts a WhelkQuestionBody to the answer path.
     */
    @POST("v1/common/paper/diseasePaper")
    Observable<HttpResp<WhelkQuestionContentBean>> getWhelkQuestion(@Body Map<String, Object> params);

    /**
     * Sends a typed WhelkQuestionBody, so the converter serializes its fields, and decodes the
     * reply as BaseBean.
     */
    @POST("v1/common/paper/diseasePaperAnswer")
    Observable<HttpResp<BaseBean>> submitWhelkQuestion(@Body WhelkQuestionBody body);

    /**
     * Despite the get prefix this is a POST, and its reply is untyped, so no test data is decoded
     * into a model here.
     */
    @POST("v1/patient/skinTest/selfTest")
    Observable<HttpResp> getQuestionTestData(@Body Map<String, Object> params);

    /**
     * Posts the params map to the log path and reads only the untyped envelope.
     */
    @POST("v1/patient/skinTest/selfTestLog")
    Observable<HttpResp> submitQuestionData(@Body Map<String, Object> params);

    /**
     * Sends a typed SkinTestBody. The SkinAnalysisResult model it returns is also returned by
     * lastSkinTest and skinAnalysisHistoryResult, so one result view can serve all three.
     */
    @POST("v1/patient/skinTest/test")
    Observable<HttpResp<SkinAnalysisResult>> skinAnalysisResult(@Body SkinTestBody body);

    //获取咨询主题详情接口
    @POST("v1/patient/consultation/getMedicalRecordTagList")
    Observable<HttpResp<PatientLabelBean>> getPatientTagList();

    //获取分类商品
    @POST("v1/patient/drugCategory/getDrugs")
    Observable<HttpResp<List<GoodsCategory>>> getDrugs(@Body Map<String, Object> map);

    //获取商品分类
    @POST("v1/patient/drugCategory/getDrugCategory")
    Observable<HttpResp<List<GoodsCategory>>> getGoodsCategory();

    //获取活动商品
    @POST("v1/patient/drugCategory/activityDrug")
    Observable<HttpResp<HomeActivityDrug>> getHomeActivityDrug();

    //获取商品的精选
    @POST("v1/patient/drugCategory/searchPromotionDrugs")
    Observable<HttpResp<List<GoodsChoiceness>>> getChoiceness();

    //获取商品的筛选标签
    @POST("v1/patient/promotionShopping/labList")
    Observable<HttpResp<GoodsChooseLab>> getChooseData();

    //获取商品的搜索热词
    @POST("v1/patient/promotionShopping/hotSearch")
    Observable<HttpResp<List<String>>> getGoodsHotSearch();

    //获取全部商品的信息
    @POST("v1/patient/promotionShopping/cosmeceuticalList")
    Observable<HttpResp<List<DrugGoods>>> getAllGoods(@Body Map<String, Object> map);

    //商品名称搜索
    @POST("v1/patient/drugCategory/searchDrugs")
    Observable<HttpResp<List<SearchDrugsItem>>> searchDrugs(@Body Map<String, Object> map);

    //获取订单的详情
    @POST("v1/patient/userShoppingCart/getOrderDetail")
    Observable<HttpResp<MineOrderDetail>> getCosmeceuticalOrderDetail(@Body Map<String, Object> map);

    /**
     * Decodes a DrugOrder, which is a different model from OrderInfo used by the creation calls.
     */
    @POST("v1/patient/drug/findOneOrder")
    Observable<HttpResp<DrugOrder>> findOneOrder(@Body Map<String, Object> map);

    /**
     * Shares the CheckConsultation model with checkDoctorStatus on a neighbouring path.
     */
    @POST("v1/patient/consultation/checkConsultation")
    Observable<HttpResp<CheckConsultation>> checkConsultation(@Body Map<String, Object> map);

    /**
     * Returns a CheckConsultation, the same type as checkConsultation, so callers can handle both
     * replies the same way.
     */
    @POST("v1/patient/consultation/checkDoctorStatus")
    Observable<HttpResp<CheckConsultation>> checkDoctorStatus(@Body Map<String, Object> map);

    //获取发布皮肤资讯的必要属性
    @POST("v1/patient/discovery/getDiaryLabels")
    Observable<HttpResp<PublishSkincareTag>> getPublishSkincareTag(@Body Map<String, Object> map);

    //发布皮肤资讯
    @POST("v1/patient/discovery/writeDiary")
    Observable<HttpResp> publishSkincare(@Body PublishSkincareBody body);

    //搜索框显示词汇
    @POST("v4/patient/homepage/searchWord")
    Observable<HttpResp<String>> searchWord();

    //消息未读数量
    @POST("v4/patient/homepage/unReadCount")
    Observable<HttpResp<Integer>> unReadCount();

    //加入购物车
    @POST("v1/patient/userShoppingCart/add")
    Observable<HttpResp<ShopCartCount>> addGoods2ShoppingCart(@Body Map<String,Object> body);
    //购物车列表
    @POST("v1/patient/userShoppingCart/list")
    Observable<HttpResp<List<ShoppingCartItem>>> listShoppingCart();
    //删除购物车商品
    @POST("v1/patient/userShoppingCart/dropDrug")
    Observable<HttpResp<Boolean>> deleteGoods4ShoppingCart(@Body Map<String,Object> body);
    //商品收藏状态
    @POST("v1/patient/promotionShopping/isCollectDrug")
    Observable<HttpResp<Integer>> isCollectDrug(@Body Map<String,Object> body);
    //运费
    @POST("v1/patient/logistics/queryFreight")
    Observable<HttpResp<Map<String, Integer>>> queryFreight(@Body Map<String,Object> body);
    //创建药品订单
    @POST("v1/patient/drug/createOrder")
    Observable<HttpResp<OrderInfo>> createOrder(@Body CreateDrugOrder body);
    //订单详情
    @POST("v1/patient/userShoppingCart/getOrderDetail")
    Observable<HttpResp<DrugOrderDetailBean>> getDrugOrderDetail(@Body Map<String,Object> body);
    //购物车数量
    @POST("v1/patient/userShoppingCart/cartCount")
    Observable<HttpResp<ShopCartCount>> getShoppingCartCount();

    //皮肤分析接口组
    //皮肤测试报告
    @POST("v1/patient/skinTest/selfTestResultDetail")
    Observable<HttpResp<SkinTestReport>> getTestReport(@Body Map<String, Object> params);
    //皮肤测试记录
    @POST("v1/patient/skinTest/testResultList")
    Observable<HttpResp<List<SkinTestRecord>>> getSkinTestRecordList(@Body Map<String, Object> params);
    //皮肤测试结果分享
    @POST("v1/patient/skinTest/testResultDetailShare")
    Observable<HttpResp> countTestResultDetailShare(@Body Map<String, Object> params);
    /**
     * Takes no body; the payload is a plain list of strings.
     */
    @POST("v1/patient/skinTest/getSkinTestList")
    Observable<HttpResp<List<String>>> getSkinTestList();
    //删除皮肤测试
    @POST("/v1/patient/skinTest/deleteSkinTest")
    Observable<HttpResp> deleteSkinTest(@Body Map<String, Object> params);
    /**
     * The payload is an Integer; Retrofit itself does not constrain its range.
     */
    @POST("v1/patient/skinTest/hasSkinTest")
    Observable<HttpResp<Integer>> hasSkinTest();
    //添加性别和年龄
    @POST("v1/patient/skinTest/saveTestUserInfo")
    Observable<HttpResp> saveTestUserInfo(@Body Map<String, Object> params);
    //修改性别
    @POST("v1/patient/skinTest/updateTestSex")
    Observable<HttpResp> updateTestSex(@Body Map<String, Object> params);
    /**
     * Uses a leading slash, so the path resolves from the host root rather than the base URL's
     * path; with a root-only base, this gives the same URL as a path without the slash.
     */
    @POST("/v1/patient/skinTest/testSkinDays")
    Observable<HttpResp<Integer>> testSkinDays();
    //消息轮播
    @POST("v4/patient/homepage/queryMessage")
    Observable<HttpResp<List<String>>> queryHomeMessage();
    /**
     * Decodes DrugGoods, the element type shared by the homepage drug list calls.
     */
    @POST("v1/patient/promotionShopping/queryDrugList")
    Observable<HttpResp<List<DrugGoods>>> queryDrugList(@Body Map<String, Object> params);
    //搜索热词
    @POST("v1/patient/search/queryHotword")
    Observable<HttpResp<List<String>>> queryHotword();
    //进口
    @POST("v4/patient/homepage/queryImportedDrugList")
    Observable<HttpResp<List<DrugGoods>>> queryImportedDrugList(@Body Map<String, Object> params);
    /**
     * queryMallList with path "queryNewDrugList" builds this same URL and reply type.
     */
    @POST("v4/patient/homepage/queryNewDrugList")
    Observable<HttpResp<List<DrugGoods>>> queryNewDrugList(@Body Map<String, Object> params);
    /**
     * queryMallList with path "queryRecommendDrugList" produces the identical request.
     */
    @POST("v4/patient/homepage/queryRecommendDrugList")
    Observable<HttpResp<List<DrugGoods>>> queryRecommendDrugList(@Body Map<String, Object> params);

    //文章搜索列表
    @POST("v4/patient/homepage/queryArticle")
    Observable<HttpResp<List<Article>>> queryArticle(@Body Map<String, Object> params);
    /**
     * Takes no body; it returns an ArticleTagBean list.
     */
    @POST("v4/patient/homepage/queryAllTagInfo")
    Observable<HttpResp<List<ArticleTagBean>>> queryAllTagInfo();

    //cms评论
    @POST("https://cms.skinhealth.example/publiccms/comment/addComment.do")
    Observable<HttpResp> submitCommentService(@Body Map<String,Object> map);

    /**
     * getDialyComment binds this same path but decodes each element as CommentDetailInfo instead
     * of DailyComment.
     */
    @POST("v1/ask/diary/diaryComments")
    Observable<HttpResp<List<DailyComment>>> DailyComments(@Body Map<String, Object> map);

    /**
     * Decodes a list of PointsWinningRecord from the map body.
     */
    @POST("v1/patient/integral/winningrecord")
    Observable<HttpResp<List<PointsWinningRecord>>> PointsWinningRecord(@Body Map<String, Object> map);

    /**
     * Takes no body; each AdConfig in the list describes one entry.
     */
    @POST("v1/common/client/getBanners")
    Observable<HttpResp<List<AdConfig>>> adList();

    /**
     * Reads only the untyped envelope for the posted comment map.
     */
    @POST("v1/patient/discovery/addDiscoveryComment")
    Observable<HttpResp> addComments(@Body Map<String, Object> map);

    /**
     * Reads only the untyped envelope; no count is decoded from the reply.
     */
    @POST("v1/patient/discovery/addReadCount")
    Observable<HttpResp> addReadCount(@Body Map<String, Object> map);

    /**
     * Cancels by map body and reads only the envelope, unlike the consultation cancel call, which
     * returns CanclePayBean.
     */
    @POST("v1/patient/patient/cancleOrder")
    Observable<HttpResp> cancelCosmeceuticalOrder(@Body Map<String, Object> map);

    /**
     * Takes no body; the payload becomes a QuickConsultationStatus.
     */
    @POST("v1/patient/consultation/checkQuickConsultationAlive")
    Observable<HttpResp<QuickConsultationStatus>> checkQuickConsultationAlive();

    /**
     * The payload is decoded as ABTest, and no body is sent.
     */
    @POST("v1/common/clientlog/checkin")
    Observable<HttpResp<ABTest>> checkin();

    /**
     * Returns a MallOrder rather than the OrderInfo returned by createOrder.
     */
    @POST("v1/patient/drug/createMallOrder")
    Observable<HttpResp<MallOrder>> createMallOrder(@Body Map<String, Object> map);

    /**
     * Like createPatient, the payload is a string-to-Long map, read by key.
     */
    @POST("v1/patient/useraddress/create")
    Observable<HttpResp<HashMap<String, Long>>> createUserAddress(@Body UserAddress userAddress);

    /**
     * Deletes by map body and reads only the envelope.
     */
    @POST("v1/ask/diary/deleteDiary")
    Observable<HttpResp> deleteWriteDaily(@Body Map<String, Object> map);

    /**
     * Reads only the envelope; the support result is not decoded into a model.
     */
    @POST("v1/patient/discovery/support")
    Observable<HttpResp> discoveryCommentSupport(@Body Map<String, Object> map);

    /**
     * Takes no body; the payload is a plain String.
     */
    @POST("v1/common/huanxin/distributionCustomer")
    Observable<HttpResp<String>> distributionCustomer();

    @GET
    @Streaming
    Call<ResponseBody> downLoadFile(@Url String url);

    /**
     * Paired with unFavoritrDocotr on delFavoriteDoctor; both send a map and read only the
     * envelope.
     */
    @POST("v1/patient/doctor/addFavoriteDoctor")
    Observable<HttpResp> favoritrDocotr(@Body Map<String, Object> map);

    /**
     * Decodes a HistoryMessage from the map body.
     */
    @POST("v1/common/historymsg/fetchHistoryMsg")
    Observable<HttpResp<HistoryMessage>> fetchHistoryMsg(@Body Map<String, Object> map);

    /**
     * The payload is a string-to-Object map, so the value types inside depend on the converter,
     * not on a model.
     */
    @POST("v1/common/historymsg/fetchHistoryMsgCount")
    Observable<HttpResp<Map<String, Object>>> fetchHistoryMsgCount(@Body Map<String, Object> map);

    /**
     * Same path as getDoctorCondition but decoded as FilterConfig.
     */
    @POST("v1/patient/doctor/filterConfig")
    Observable<HttpResp<FilterConfig>> filterConfig();

    /**
     * Returns a Comment list for the discovery item named in the map.
     */
    @POST("v1/patient/discovery/discoveryComments")
    Observable<HttpResp<List<Comment>>> getAllComments(@Body Map<String, Object> map);

    /**
     * Decodes FestivalSplash items, the same model as splashList, though on a different path.
     */
    @POST("v1/common/client/getAppBootPage")
    Observable<HttpResp<List<FestivalSplash>>> getAppBootPage();

    /**
     * Returns an ArticleLabel list from the v2 homepage tag path.
     */
    @POST("v2/patient/homepage/getAllTags")
    Observable<HttpResp<List<ArticleLabel>>> getArticleLabels(@Body Map<String, Object> map);

    /**
     * Decodes Article items from the v2 collectionV2 path.
     */
    @POST("v2/patient/homepage/collectionV2")
    Observable<HttpResp<List<Article>>> getArticles(@Body Map<String, Object> map);

    /**
     * Same path as getpatientBanner, but the payload is read as a JumpBean list.
     */
    @POST("v1/patient/common/patientBanner")
    Observable<HttpResp<List<JumpBean>>> getBanners(@Body Map<String, Object> map);

    /**
     * Decodes a CaseContentBean; queryCaseDetail returns one CaseDetailBean.
     */
    @POST("v1/patient/doctor/caseEstimateList")
    Observable<HttpResp<CaseContentBean>> getCaseList(@Body Map<String, Object> map);

    /**
     * Returns a PointDiscount, the same model as modifyPrice.
     */
    @POST("v1/patient/score/availableScore")
    Observable<HttpResp<PointDiscount>> getConsultPointDiscount(@Body Map<String, Object> map);

    /**
     * Returns DrugGoods items chosen by the map body.
     */
    @POST("v1/patient/doctor/cosmeceuticalsList")
    Observable<HttpResp<List<DrugGoods>>> getCosmeceuticalsList(@Body Map<String, Object> map);

    /**
     * Returns one DailyDetail; refreshDialyInfo returns a list of them.
     */
    @POST("v1/ask/diary/diaryDetail")
    Observable<HttpResp<DailyDetail>> getDailyDetail(@Body Map<String, Object> map);

    /**
     * Decodes a DiscoveryArchive from the map body.
     */
    @POST("v1/patient/discovery/discoveryArchives")
    Observable<HttpResp<DiscoveryArchive>> getDiscoveryArchives(@Body Map<String, Object> map);

    /**
     * Both the request and the reply are typed, so the converter serializes SeparateOrderReq and
     * fills SeparateOrderResp.
     */
    @POST("v1/patient/drug/separateOrder")
    Observable<HttpResp<SeparateOrderResp>> getDoctorSuggestDetail(@Body SeparateOrderReq separateOrderReq);

    /**
     * Returns a DoctorVideoBean list for the map body sent.
     */
    @POST("v1/patient/doctorvideo/getDoctorVideoList")
    Observable<HttpResp<List<DoctorVideoBean>>> getDoctorVideoList(@Body Map<String, Object> map);

    /**
     * Same path and reply type as myDoctors, so either method gives the same result.
     */
    @POST("v1/patient/doctor/myDoctors")
    Observable<HttpResp<List<Doctor>>> getDoctors();

    /**
     * Decodes EvaluateTagBean items from the map body.
     */
    @POST("v1/patient/evaluate/evaluateItem")
    Observable<HttpResp<List<EvaluateTagBean>>> getEvaluateItem(@Body Map<String, Object> map);

    /**
     * Shares the HomeModule model with getHomeResult.
     */
    @POST("v2/patient/homepage/getExpertGroup")
    Observable<HttpResp<List<HomeModule>>> getExpertGroup();

    /**
     * Takes no body; the payload is a plain list of strings.
     */
    @POST("v1/patient/discovery/hotSearch")
    Observable<HttpResp<List<String>>> getFindHotWord();

    /**
     * Decodes a FindBean from the map body.
     */
    @POST("v1/patient/discovery/list")
    Observable<HttpResp<FindBean>> getFindList(@Body Map<String, Object> map);

    /**
     * Decodes HomeV3Module items from the indexV3 path with an empty body.
     */
    @POST("v2/patient/homepage/indexV3")
    Observable<HttpResp<List<HomeV3Module>>> getHomeV3();

    /**
     * Returns an ImageByDayIndex for the map body sent.
     */
    @POST("v1/patient/discovery/getImageByDayIndex")
    Observable<HttpResp<ImageByDayIndex>> getImageByDayIndex(@Body Map<String, Object> map);

    /**
     * The payload is a string-to-Integer map, read by key.
     */
    @POST("v1/common/clientlog/getLogisticsID")
    Observable<HttpResp<Map<String, Integer>>> getLogisticsId(@Body Map<String, Object> map);

    /**
     * Decodes Article items for the map body sent.
     */
    @POST("v1/patient/doctor/getArticleInfoList")
    Observable<HttpResp<List<Article>>> getMineArticle(@Body Map<String, Object> map);

    /**
     * Returns DrugGoods items, the model used by the shop lists.
     */
    @POST("v1/patient/promotionShopping/myFollow")
    Observable<HttpResp<List<DrugGoods>>> getMineCollent(@Body Map<String, Object> map);

    /**
     * Same path as patientList but decoded as PatientBean.
     */
    @POST("v1/patient/patient/list")
    Observable<HttpResp<List<PatientBean>>> getPatientList();

    /**
     * Pairs with getSubDeaseCollect: this call takes no body, and the other narrows the list with
     * a map.
     */
    @POST("v1/patient/common/getDeaseCollect")
    Observable<HttpResp<List<SpecialDiseaseBean>>> getSpecialDiseaseList();

    /**
     * Returns the same SpecialDiseaseBean model as getSpecialDiseaseList.
     */
    @POST("v1/patient/common/getSubDeaseCollect")
    Observable<HttpResp<List<SpecialDiseaseBean>>> getSubDeaseCollect(@Body Map<String, Object> map);

    /**
     * Shares the Coupon model with getCouponList but takes no body.
     */
    @POST("v1/patient/ticket/getTickets")
    Observable<HttpResp<List<Coupon>>> getTickets();

    /**
     * Takes no body; the payload becomes a MineDateBean.
     */
    @POST("v4/patient/youzanUser/getUserCenter")
    Observable<HttpResp<MineDateBean>> getUserCenter();

    /**
     * Takes no body and decodes a VerificationCode.
     */
    @POST("v1/common/verificationCode/getVerificationCode")
    Observable<HttpResp<VerificationCode>> getVerifyCode();

    /**
     * Decodes the same SkinAnalysisResult model as skinAnalysisResult.
     */
    @POST("v1/patient/skinTest/lastSkinTest")
    Observable<HttpResp<SkinAnalysisResult>> lastSkinTest();

    /**
     * Returns a ConsultationCount for the map body.
     */
    @POST("v1/patient/patient/myOrderCount")
    Observable<HttpResp<ConsultationCount>> myOrderCount(@Body Map<String, Object> map);

    /**
     * statistics binds this same path with the same map body and untyped reply.
     */
    @POST("v1/common/client/operationLog")
    Observable<HttpResp> operationLog(@Body Map<String, Object> map);

    /**
     * The payload is a list of Long values.
     */
    @POST("v1/patient/score/signInList")
    Observable<HttpResp<List<Long>>> pointsSignInList(@Body Map<String, Object> map);

    /**
     * Returns one CaseDetailBean for the map body.
     */
    @POST("v1/patient/doctor/queryCaseDetail")
    Observable<HttpResp<CaseDetailBean>> queryCaseDetail(@Body Map<String, Object> map);

    /**
     * path fills one segment and is URL-encoded, so "queryNewDrugList" yields
     * v4/patient/homepage/queryNewDrugList, while a value containing "/" is sent as %2F.
     */
    @POST("v4/patient/homepage/{path}")
    Observable<HttpResp<List<DrugGoods>>> queryMallList(@Path("path") String path, @Body Map<String, Object> map);

    /**
     * Takes no body; the payload is a list of Integer values.
     */
    @POST("v1/patient/consultation/raisePrices")
    Observable<HttpResp<List<Integer>>> raisePrices();

    /**
     * The partner of getTipInfo; it reads only the envelope.
     */
    @POST("v1/common/clientlog/readTipInfo")
    Observable<HttpResp> readTipInfo(@Body Map<String, Object> map);

    /**
     * Reads only the envelope; the map body is passed through as is.
     */
    @POST("v1/patient/patient/confirmReceipt")
    Observable<HttpResp> receivingGoods(@Body Map<String, Object> map);

    /**
     * Decodes Doctor items, the same model as myDoctors.
     */
    @POST("v1/patient/search/doclist")
    Observable<HttpResp<List<Doctor>>> searchDoctors(@Body Map<String, Object> map);

    /**
     * Takes no body; the payload is a plain list of strings.
     */
    @POST("v1/patient/search/hotwords")
    Observable<HttpResp<List<String>>> searchHotwords();

    /**
     * Decodes a SearchContentBean from the map body.
     */
    @POST("v1/patient/search/searchList")
    Observable<HttpResp<SearchContentBean>> searchList(@Body Map<String, Object> map);

    /**
     * Reads only the envelope.
     */
    @POST("v1/patient/discovery/setDiscoveryCover")
    Observable<HttpResp> setDiscoveryCover(@Body Map<String, Object> map);

    /**
     * Same path as getSkinTestRecordList but decoded as SkinAnalysisHistory.
     */
    @POST("v1/patient/skinTest/testResultList")
    Observable<HttpResp<List<SkinAnalysisHistory>>> skinAnalysisHistory(@Body Map<String, Object> map);

    /**
     * The same path is bound by skinAnalysisHistoryResultNewHistory, which uses a different model.
     */
    @POST("v1/patient/skinTest/testResultDetail")
    Observable<HttpResp<SkinAnalysisResult>> skinAnalysisHistoryResult(@Body Map<String, Object> map);

    /**
     * Reads the testResultDetail reply as SkinAnalysisResultNewHistory instead of
     * SkinAnalysisResult.
     */
    @POST("v1/patient/skinTest/testResultDetail")
    Observable<HttpResp<SkinAnalysisResultNewHistory>> skinAnalysisHistoryResultNewHistory(@Body Map<String, Object> map);

    /**
     * Uses the v1 collection path; collectionList uses v2 with the same DoctorCollection model.
     */
    @POST("v1/patient/homepage/collection")
    Observable<HttpResp<DoctorCollection>> specialDoctorList(@Body Map<String, Object> map);

    /**
     * Decodes FestivalSplash items, the same model as getAppBootPage.
     */
    @POST("v1/common/client/getFestivalSplash")
    Observable<HttpResp<List<FestivalSplash>>> splashList();

    /**
     * Identical binding to operationLog.
     */
    @POST("v1/common/client/operationLog")
    Observable<HttpResp> statistics(@Body Map<String, Object> map);

    /**
     * Reads only the envelope; the map body is sent as is.
     */
    @POST("v1/ask/article/createDrugArticle")
    Observable<HttpResp> submitGoodsComment(@Body Map<String, Object> map);

    /**
     * The counterpart of favoritrDocotr; it reads only the envelope.
     */
    @POST("v1/patient/doctor/delFavoriteDoctor")
    Observable<HttpResp> unFavoritrDocotr(@Body Map<String, Object> map);

    /**
     * Takes no body; the payload becomes a WhelkPersonnumBean.
     */
    @POST("v1/patient/whelk/peopleNum")
    Observable<HttpResp<WhelkPersonnumBean>> whelkPeopleNum();
}
