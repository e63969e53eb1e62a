/*
 * Shows a doctor's profile page with header details, fees, skill chips, disease filter chips, and
 * short lists of cases, goods and shared articles, plus follow/unfollow and sharing. onCreate
 * reads the doctor id and test flag from the Intent built by newIntent, then asks the presenter
 * for the page data. The presenter answers through setContent on success or loadError on failure,
 * and reload_view repeats the request. setContent passes the DoctorHomeBean to setDoctorInfo,
 * setDrugs, setArticle, setCases and setDieaseTag, and keeps the doctor and share fields that
 * later click handlers read. Sharing starts from the toolbar menu and goes through a popup whose
 * buttons report back to onClick.
 */
package com.quavalin.medicine.presentation.doctors;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ihidea.multilinechooselib.MultiLineChooseLayout;
import com.umeng.analytics.MobclickAgent;
import com.quavalin.medicine.AppRouter;
import com.quavalin.medicine.R;
import com.quavalin.medicine.action.QiniuAction;
import com.quavalin.medicine.data.model.Article;
import com.quavalin.medicine.data.model.CaseBean;
import com.quavalin.medicine.data.model.DiseaseBean;
import com.quavalin.medicine.data.model.DoctorBean;
import com.quavalin.medicine.data.model.DoctorHomeBean;
import com.quavalin.medicine.data.model.DrugGoods;
import com.quavalin.medicine.data.model.HttpResp;
import com.quavalin.medicine.domain.UserManager;
import com.quavalin.medicine.mvp.MvpBaseActivity;
import com.quavalin.medicine.presentation.article.ArticleListAdapter;
import com.quavalin.medicine.presentation.cases.CaseAdapter;
import com.quavalin.medicine.presentation.shop.GoodsAdapter;
import com.quavalin.medicine.ui.helper.ToolbarHelper;
import com.quavalin.medicine.ui.widget.AutoLineFitLayout;
import com.quavalin.medicine.ui.widget.WrapContentLinearLayoutManager;
import com.quavalin.medicine.utils.GlideApp;
import com.quavalin.medicine.utils.ImageUtil;
import com.quavalin.medicine.utils.MyPopTools;
import com.quavalin.medicine.utils.PriceUtil;
import com.quavalin.medicine.utils.ScreenUtil;
import com.quavalin.medicine.utils.ShareManager;
import com.quavalin.medicine.utils.StringUtil;
import com.quavalin.medicine.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 医生主页
 */

public class DoctorHomeActivity extends MvpBaseActivity<DoctorHomeContract.Presenter> implements
        DoctorHomeContract.View, View.OnClickListener {
    /**
     * Set in onCreate to 5dp converted to pixels by ScreenUtil.dip2px.
     */
    int padding = 0;
    /**
     * Holds 1 when the current user follows this doctor and 0 otherwise; a tap on tv_keep reads it
     * to choose between an unfollow and a follow request.
     */
    int favorite = 0;
    @BindView(R.id.state_bar)
    View stateBar;
    @BindView(R.id.error_view)
    LinearLayout errorView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.layout_header)
    RelativeLayout layoutHeader;
    @BindView(R.id.iv_doctor_icon)
    ImageView ivDoctorIcon;
    @BindView(R.id.tv_doctor_name)
    TextView tvDoctorName;
    @BindView(R.id.tv_work)
    TextView tvWork;
    @BindView(R.id.tv_resume)
    TextView tvResume;
    @BindView(R.id.iv_doctor_arrow)
    ImageView ivDoctorArrow;
    @BindView(R.id.layout_resume)
    RelativeLayout layoutResume;
    @BindView(R.id.tv_consult_num)
    TextView tvConsultNum;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_satisfaction)
    TextView tvSatisfaction;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_oldprice)
    TextView tvOldprice;
    @BindView(R.id.layout_consult_case)
    RelativeLayout layoutConsultCase;
    @BindView(R.id.iv_consult_arrow)
    ImageView ivConsultArrow;
    @BindView(R.id.colorGrounding_skill)
    View colorGroundingSkill;
    @BindView(R.id.color_skill)
    View colorskill;
    @BindView(R.id.layout_skill)
    RelativeLayout layoutSkill;
    @BindView(R.id.mc_tag)
    MultiLineChooseLayout mcTag;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.tv_consult_title)
    TextView tvConsultTitle;
    @BindView(R.id.layout_consult)
    RelativeLayout layoutConsult;
    @BindView(R.id.rc_consult_case)
    RecyclerView rcConsultCase;
    @BindView(R.id.layout_case_root)
    LinearLayout layoutCaseRoot;
    @BindView(R.id.layout_case)
    LinearLayout layoutCase;
    @BindView(R.id.tv_drug_title)
    TextView tvDrugTitle;
    @BindView(R.id.iv_drug_arrow)
    ImageView ivDrugArrow;
    @BindView(R.id.layout_drug)
    RelativeLayout layoutDrug;
    @BindView(R.id.rc_drug)
    RecyclerView rcDrug;
    @BindView(R.id.layout_drug_root)
    LinearLayout layoutDrugRoot;
    @BindView(R.id.tv_article_title)
    TextView tvArticleTitle;
    @BindView(R.id.iv_article_arrow)
    ImageView ivArticleArrow;
    @BindView(R.id.layout_article)
    RelativeLayout layoutArticle;
    @BindView(R.id.rc_article)
    RecyclerView rcArticle;
    @BindView(R.id.layout_article_root)
    LinearLayout layoutArticleRoot;
    @BindView(R.id.tv_keep)
    ImageView tvKeep;
    @BindView(R.id.alf_skill)
    AutoLineFitLayout alfSkill;
    @BindView(R.id.iv_isfamous)
    ImageView ivIsfamous;
    /**
     * Created anew on every shareMessage call; onClick dismisses it, so onClick relies on
     * shareMessage having run first.
     */
    PopupWindow mPopupWindow;
    /**
     * Read from the "isTest" extra. When true, consulting logs an extra analytics event, and the
     * flag is passed on to the consult and resume screens.
     */
    private boolean isTest;
    /**
     * Read from the "doctorId" extra, and 0 when the extra is absent; the detail, follow and list
     * requests use it even before doctorBean has loaded.
     */
    private long doctorId;
    private DoctorBean doctorBean;
    private DoctorHomeBean doctorHomeBean;
    /**
     * The three share fields stay null until setContent receives a non-null doctor, so a share
     * made earlier passes nulls to ShareManager.
     */
    private String shareContent;
    private String shareTitle;
    private String shareUrl;
    private List<Article> articleList;
    private List<CaseBean> caseBeanList;
    private List<DrugGoods> drugGoodsList;
    private GoodsAdapter goodsNewAdapter;
    private List<String> tagList;
    /**
     * Replaced by the doctor's skill list in setContent when a doctor is present.
     */
    private List<String> tagStringList = new ArrayList<>();

    /**
     * Both factories put the DoctorBean under "bean" and the id under "doctorId". onCreate reads
     * only the id and takes the doctor from the presenter's response. Without the "isTest" extra
     * the flag defaults to false.
     */
    public static Intent newIntent(Context context, DoctorBean bean, long doctorId) {
        Intent intent = new Intent(context, DoctorHomeActivity.class);
        intent.putExtra("bean", bean);
        intent.putExtra("doctorId", doctorId);
        return intent;
    }

    /**
     * Puts the same extras as the shorter factory, plus the "isTest" flag.
     */
    public static Intent newIntent(Context context, DoctorBean bean, long
            doctorId, boolean isTest) {
        Intent intent = new Intent(context, DoctorHomeActivity.class);
        intent.putExtra("bean", bean);
        intent.putExtra("doctorId", doctorId);
        intent.putExtra("isTest", isTest);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_home);
        // Binding must come first, because the title texts and the layout_case visibility set
        // below use bound views.
        ButterKnife.bind(this);
        new ToolbarHelper(this).toolbar(R.id.toolbar).titleView(R.id.toolbar_title).title("医生主页")
                .canBack(true).build();
        padding = ScreenUtil.dip2px(provideContext(), 5f);
        tvConsultTitle.setText("咨询案例及评论");
        tvDrugTitle.setText("我的关注");
        tvArticleTitle.setText("我分享的文章");
        layoutCase.setVisibility(View.VISIBLE);
        // The extras are read before the request so that getDocotorHomeDetail receives the real
        // id.
        doctorId = getIntent().getLongExtra("doctorId", 0);
        isTest = getIntent().getBooleanExtra("isTest", false);
        // start runs before the detail request, and the request fires on every creation of the
        // activity.
        getPresenter().start();
        getPresenter().getDocotorHomeDetail(doctorId);
    }

    @NonNull
    @Override
    public DoctorHomeContract.Presenter createPresenter() {
        return new DoctorHomePresenter();
    }

    /**
     * A null bean leaves the page untouched, so the error view keeps whatever state it had. On
     * non-null input the error view is hidden, the lists are stored, each section is filled or
     * hidden, and the share fields are taken from the doctor.
     */
    @Override
    public void setContent(DoctorHomeBean doctorHomeBean) {
        if (doctorHomeBean != null) {
            errorView.setVisibility(View.GONE);
            this.doctorHomeBean = doctorHomeBean;
            doctorBean = doctorHomeBean.getDoctor();
            drugGoodsList = doctorHomeBean.getCosmeceuticals();
            articleList = doctorHomeBean.getArticleInfoList();
            caseBeanList = doctorHomeBean.getCases();
            if (doctorBean != null) {
                tagStringList = doctorBean.getDoctorSkillList();
            }
            setDoctorInfo(doctorBean);
            setDrugs(drugGoodsList);
            setArticle(articleList);
            setCases(caseBeanList);
            setDieaseTag(doctorHomeBean.getTags());
            // The chip index maps straight into diseaseBeanList, which setDieaseTag builds in the
            // same order as the chip labels. Index 0 is the "全部" entry with disease id 0, so
            // tapping it requests the same case list as the layout_consult_case header.
            mcTag.setOnItemClickListener(new MultiLineChooseLayout.onItemClickListener() {
                @Override
                public void onItemClick(int index, String text) {
                    DiseaseBean diseaseBean = diseaseBeanList.get(index);
                    AppRouter.showCaseListActivity(provideContext(), doctorBean.getDoctorId(),
                            diseaseBean.getDiseaseId(), 1, "");
                }
            });
            if (doctorBean != null) {
                shareContent = doctorBean.getShareContent();
                shareTitle = doctorBean.getShareTitle();
                shareUrl = doctorBean.getDetailUrl();
            }
        }
    }

    /**
     * These two lists run in parallel: position i of diseaseStringList is the chip label for
     * diseaseBeanList.get(i).
     */
    List<DiseaseBean> diseaseBeanList = new ArrayList<>();
    List<String> diseaseStringList = new ArrayList<>();

    /**
     * Builds the disease filter chips once per activity; when diseaseBeanList already has entries,
     * later calls such as a reload return with no changes. Each disease becomes a "name count"
     * label, and the counts are summed into a leading "全部" entry with id 0. For example, disease A
     * with 3 cases and B with 5 give the labels "全部 8", "A 3", "B 5". A null or empty list shows
     * only the "全部" chip, with no count.
     */
    public void setDieaseTag(List<DiseaseBean> list) {
        DiseaseBean noLimit = new DiseaseBean();
        int allCount = 0;
        if (diseaseBeanList != null && diseaseBeanList.size() > 0) {
            return;
        }
        if (list != null && list.size() > 0) {
            diseaseStringList.clear();
            for (int i = 0; i < list.size(); i++) {
                DiseaseBean diseaseBean = list.get(i);
                allCount = allCount + diseaseBean.getCount();
                diseaseStringList.add(StringUtil.joinString(diseaseBean.getName(), " ", String
                        .valueOf(diseaseBean.getCount())));
            }

        }
        // A null list is replaced so that the "全部" entry can still be inserted. A non-null list
        // from the bean gets the entry added in place at position 0.
        if (list == null) {
            list = new ArrayList<>();
        }
        noLimit.setCount(allCount);
        noLimit.setDiseaseId(0L);
        noLimit.setName("全部");
        list.add(0, noLimit);
        diseaseBeanList = list;

        // A total of zero, from no diseases or from all-zero counts, shows the bare label instead
        // of "全部 0".
        if (allCount > 0) {
            diseaseStringList.add(0, StringUtil.joinString("全部", " ", String.valueOf(allCount)));
        } else {
            diseaseStringList.add(0, "全部");
        }
        mcTag.setList(diseaseStringList);
    }

    /**
     * Shows the given tags in mcTag. When the list is null or empty it hides the whole skill
     * section: the header, both colour bars and the skill flow layout.
     */
    public void setCaseTags(List<String> tags) {
        if (tags != null && tags.size() > 0) {
            mcTag.setList(tags);
        } else {
            layoutSkill.setVisibility(View.GONE);
            colorGroundingSkill.setVisibility(View.GONE);
            colorskill.setVisibility(View.GONE);
            alfSkill.setVisibility(View.GONE);
        }
    }

    protected CaseAdapter caseAdapter;

    /**
     * Turning off vertical scrolling stops the case list from scrolling its own items. The article
     * list's layout manager below does the same.
     */
    LinearLayoutManager layoutManagerCase = new LinearLayoutManager(provideContext()) {
        @Override
        public boolean canScrollVertically() {
            return false;
        }
    };

    /**
     * When cases exist, a new CaseAdapter is attached and tapping an item opens that case's
     * detail. When there are none, the whole case section is hidden.
     */
    public void setCases(List<CaseBean> caseList) {
        if (caseList != null && caseList.size() > 0) {
            caseAdapter = new CaseAdapter(provideContext(), caseList);
            rcConsultCase.setLayoutManager(layoutManagerCase);
            rcConsultCase.setAdapter(caseAdapter);
            caseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    CaseBean caseBeans = (CaseBean) adapter.getItem(position);
                    if (caseBeans != null) {
                        AppRouter.showCaseDetailActivity(provideContext(), caseBeans);
                    }
                }
            });
            StringUtil.addItemDecorationMargin(provideContext(), rcConsultCase);
        } else {
            layoutCaseRoot.setVisibility(View.GONE);
        }

    }

    protected ArticleListAdapter articleListAdapter;
    LinearLayoutManager layoutManagerArticle = new LinearLayoutManager(provideContext()) {
        @Override
        public boolean canScrollVertically() {
            return false;
        }
    };

    /**
     * Tapping an article opens its URL in the web view screen, with the article's title; articles
     * with an empty URL ignore taps. A null or empty list hides the article section.
     */
    public void setArticle(List<Article> articleList) {
        if (articleList != null && articleList.size() > 0) {
            articleListAdapter = new ArticleListAdapter(articleList);

            rcArticle.setLayoutManager(layoutManagerArticle);
            rcArticle.setAdapter(articleListAdapter);
            articleListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Article article = (Article) adapter.getItem(position);
                    if (article != null && !TextUtils.isEmpty(article.getUrl())) {
                        AppRouter.showWebviewActivity(provideContext(), article.getTitle(),
                                article.getUrl());
                    }
                }
            });
            StringUtil.addItemDecorationMarginL(provideContext(), rcArticle);
        } else {
            layoutArticleRoot.setVisibility(View.GONE);
        }
    }

    /**
     * Goods go into a WrapContentLinearLayoutManager created with the argument 2. Tapping an item
     * opens the goods detail by id and detail URL; items without a detail URL ignore taps. When
     * the list is empty, only the layout_drug header row is hidden, and rcDrug stays without an
     * adapter.
     */
    public void setDrugs(List<DrugGoods> drugGoodsList) {
        if (drugGoodsList != null && drugGoodsList.size() > 0) {
            goodsNewAdapter = new GoodsAdapter(drugGoodsList);
            rcDrug.setLayoutManager(new WrapContentLinearLayoutManager(provideContext(), 2));
            rcDrug.setAdapter(goodsNewAdapter);
            goodsNewAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    DrugGoods order = (DrugGoods) adapter.getItem(position);
                    if (order != null && !TextUtils.isEmpty(order.getDetailUrl())) {
                        AppRouter.showGoodsDetailsActivity(provideContext(), order.getId(),
                                order.getDetailUrl());
                    }
                }
            });

        } else {
            layoutDrug.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the header, stats, prices and skill chips. For a null doctor it does nothing, so the
     * layout defaults remain.
     */
    public void setDoctorInfo(DoctorBean doctorBean) {
        if (doctorBean != null) {
            GlideApp.with(provideContext()).load(QiniuAction.centerCropUrl(doctorBean
                    .getFigureUrl(), 92, 92)).load(doctorBean.getFigureUrl()).circleCrop()
                    .into(ivDoctorIcon);
            GlideApp.with(provideContext()).load(doctorBean.getLabelUrl()).into(ivIsfamous);
            tvDoctorName.setText(doctorBean.getName());
            tvWork.setText(doctorBean.getTitleName());
            tvResume.setText(doctorBean.getResume());
            // Only a value of exactly 1 counts as followed. Any other value shows the unfollowed
            // state and sets favorite to 0.
            if (1 == doctorBean.getIsFavorite()) {
                favorite = 1;
                tvKeep.setSelected(true);
            } else {
                favorite = 0;
                tvKeep.setSelected(false);
            }
            // Each stat is the number followed by a unit. For example, a consultation count of 12
            // shows "12次", a response time of 30 shows "30分钟", and a satisfaction of 98 shows
            // "98%".
            tvConsultNum.setText(StringUtil.joinString(String.valueOf(doctorBean
                    .getConsultationCount()), "次"));
            tvTime.setText(StringUtil.joinString(String.valueOf(doctorBean
                    .getAvgResponseTime()), "分钟"));
            tvSatisfaction.setText(StringUtil.joinString(String.valueOf(doctorBean
                    .getSatisfaction()), "%"));
            // Both prices are formatted by PriceUtil.fen2YuanRMB. The original price is shown
            // struck through only when it is higher than the present price, for example 5000
            // against 3000; an equal or lower original price hides tvOldprice. The strike-through
            // flag is ORed into the existing paint flags, so the other flags stay set.
            tvPrice.setText(PriceUtil.fen2YuanRMB(doctorBean.getPresentPrice()));
            if (doctorBean.getOriginalPrice() > doctorBean.getPresentPrice()) {
                tvOldprice.setText(PriceUtil.fen2YuanRMB(doctorBean.getOriginalPrice()));
                tvOldprice.getPaint().setFlags(tvOldprice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                tvOldprice.setVisibility(View.GONE);
            }
            List<String> skillList = doctorBean.getDoctorSkillList();
            // One chip is inflated and appended for each skill string. The layout is not cleared
            // first, so each call adds to any chips already there.
            alfSkill.setHorizontalSpacing(1, 10);
            if (skillList != null && skillList.size() > 0) {
                for (String text : skillList) {
                    View itemView = LayoutInflater.from(provideContext()).inflate(R.layout
                            .item_autolayout_text, null);
                    TextView tvContent = (itemView.findViewById(R.id.tv_content));
                    tvContent.setText(text);
                    alfSkill.addView(itemView);
                }
            }

        }
    }

    /**
     * One handler serves the header rows, the follow button and the error view's reload button.
     * Each click is dispatched by view id in the switch, and an id without a case does nothing.
     */
    @OnClick({R.id.layout_resume, 2131231519, R.id.layout_consult_case, R.id.layout_consult, R.id
            .layout_drug, R.id.tv_keep, R.id.layout_article, R.id.reload_view})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_article:
                AppRouter.showArticleListActivity(provideContext(), doctorId,
                        "", 1);
                break;
            case R.id.layout_consult:
                // Consulting goes through checkLogin. Its onLogged callback opens the consult form
                // only once the doctor has loaded, passing 2 and the test flag. In test mode it
                // first logs "test_skin_doctor_ask" with the doctor's name.
                UserManager.getInstance().checkLogin(provideContext(), new UserManager.CallBack() {
                    @Override
                    public void onLogged() {
                        if (doctorBean != null) {
                            if (isTest) {
                                Map<String, String> map = new HashMap<>();
                                map.put("doctorname", doctorBean.getName());
                                MobclickAgent.onEvent(provideContext(), "test_skin_doctor_ask", map);
                            }
                            AppRouter.showSubmitConsultActivity(provideContext(), doctorBean
                                    .getDoctorId(), doctorBean.getName(), 2, isTest);
                        }
                    }
                });

                break;
            case R.id.layout_consult_case:
                if (doctorBean != null) {
                    AppRouter.showCaseListActivity(provideContext(), doctorBean.getDoctorId(),
                            0L, 1, "");
                }
                break;
            // Opens the mall list titled "我的关注" for this doctor id, with the arguments shown.
            case R.id.layout_drug:
                AppRouter.showMallListActivity(provideContext(), "我的关注", doctorId, 5, "");
                break;
            // Sends the detail request again; on success setContent hides the error view.
            case R.id.reload_view:
                getPresenter().getDocotorHomeDetail(doctorId);
                break;
            case R.id.layout_resume:
                if (doctorBean != null) {
                    AppRouter.showDoctorResumeActivity(provideContext(), doctorBean,
                            doctorBean
                                    .getDoctorId(), isTest);
                }

                break;
            // Which request is sent depends on the stored favorite flag, not on tvKeep's selected
            // state. Both paths need a login first. The flag changes only when the server reply
            // arrives in favorDoctor or unFavorDoctor.
            case R.id.tv_keep:
                if (favorite == 1) {
                    UserManager.getInstance().checkLogin(provideContext(), new UserManager.CallBack() {
                        @Override
                        public void onLogged() {
                            getPresenter().unFavoritrDocotr(doctorId);
                        }
                    });

                } else {
                    UserManager.getInstance().checkLogin(provideContext(), new UserManager.CallBack() {
                        @Override
                        public void onLogged() {
                            getPresenter().favoritrDocotr(doctorId);
                        }
                    });

                }
                break;
        }
    }

    /**
     * Builds a full-width popup from share_popwindow and shows it at the top of the window,
     * anchored on tvDoctorName. Both share rows, the cancel text and the popup's content view send
     * their clicks to onClick, so a tap on the background also dismisses it.
     */
    private void shareMessage() {
        mPopupWindow = new MyPopTools("").getPopWindow(R.layout.share_popwindow, this, ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        View contentView = mPopupWindow.getContentView();
        RelativeLayout layoutOne = contentView.findViewById(R.id.layout_one);
        RelativeLayout layoutTwo = contentView.findViewById(R.id.layout_two);
        TextView tvCancel = contentView.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(this);
        layoutOne.setOnClickListener(this);
        layoutTwo.setOnClickListener(this);
        contentView.setOnClickListener(this);
        mPopupWindow.showAtLocation(tvDoctorName, Gravity.TOP, 0, 0);
    }

    /**
     * A code of 1 means success: the flag and the button state switch to followed, and showError
     * shows a confirmation toast. Any other code shows the server's message as a toast and leaves
     * the state unchanged.
     */
    @Override
    public void favorDoctor(HttpResp resp) {
        if (resp.code == 1) {
            favorite = 1;
            showError("关注成功");
            tvKeep.setSelected(true);
        } else {
            ToastUtil.showToast(resp.msg);
        }
    }

    /**
     * Works like favorDoctor, but for unfollowing: on code 1 the flag drops to 0 and the button is
     * deselected.
     */
    @Override
    public void unFavorDoctor(HttpResp resp) {
        if (resp.code == 1) {
            favorite = 0;
            showError("取消关注成功");
            tvKeep.setSelected(false);
        } else {
            ToastUtil.showToast(resp.msg);
        }
    }

    @Override
    public void showError(String error) {
        ToastUtil.showToast(error);
    }

    /**
     * Shows the error view; its reload button sends the detail request again.
     */
    @Override
    public void loadError() {
        errorView.setVisibility(View.VISIBLE);
    }

    /**
     * Handles clicks in the share popup. Each share option first dismisses the popup, then stops
     * with a toast if ShareManager's install check fails. Otherwise it turns the loaded avatar, or
     * the bundled share logo when the avatar has no drawable, into a bitmap and then into bytes,
     * and shares the title, content and URL. It then logs the share event. The two options differ
     * in thumbnail size and in the last boolean passed to shareFriends.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_one:
                mPopupWindow.dismiss();
                if (!ShareManager.getInstance(provideContext()).iSWXAppInstalledAndSupported()) {
                    ToastUtil.showToast("微信客户端未安装，请确认");
                    return;
                }
                Drawable drawable = ivDoctorIcon.getDrawable();
                Bitmap bitmapRight = null;
                if (drawable != null) {
                    // Here the avatar is scaled to 100 by 100 pixels, while layout_two scales it
                    // to 50dp converted by ScreenUtil.dip2px.
                    bitmapRight = Bitmap.createBitmap(ImageUtil.drawableToBitmap(drawable));
                    bitmapRight = ImageUtil.zoomBitmap(bitmapRight, 100, 100);
                } else {
                    bitmapRight = ImageUtil.drawableToBitmap(getResources().getDrawable(R.mipmap
                            .ic_logo_share));
                }
                byte[] bitmapByte = StringUtil.bmpToByteArray(bitmapRight, true);
                ShareManager.getInstance(provideContext()).shareFriends(shareTitle, shareContent,
                        shareUrl, bitmapByte, true);
                ymeng();
                break;
            case R.id.layout_two:
                mPopupWindow.dismiss();
                if (!ShareManager.getInstance(provideContext()).iSWXAppInstalledAndSupported()) {
                    ToastUtil.showToast("微信客户端未安装，请确认");
                    return;
                }
                Drawable drawableFriends = ivDoctorIcon.getDrawable();
                Bitmap bitmapFriends = null;
                if (drawableFriends != null) {
                    bitmapFriends = Bitmap.createBitmap(ImageUtil.drawableToBitmap(drawableFriends));
                    int widthRight = ScreenUtil.dip2px(this, 50f);
                    int heightRight = ScreenUtil.dip2px(this, 50f);
                    bitmapFriends = ImageUtil.zoomBitmap(bitmapFriends, widthRight, heightRight);
                } else {
                    bitmapFriends = ImageUtil.drawableToBitmap(getResources().getDrawable(R.mipmap
                            .ic_logo_share));
                }
                byte[] bitmapByteFriends = StringUtil.bmpToByteArray(bitmapFriends, true);
                ShareManager.getInstance(provideContext()).shareFriends(shareTitle, shareContent,
                        shareUrl, bitmapByteFriends, false);
                ymeng();
                break;
            case R.id.tv_cancel:
                mPopupWindow.dismiss();
                break;
            default:
                mPopupWindow.dismiss();
                break;
        }
    }

    /**
     * Logs the "doctorShare" analytics event, with the name currently shown in tvDoctorName.
     */
    private void ymeng() {
        Map<String, String> map = new HashMap<>();
        map.put("doctorName", tvDoctorName.getText().toString());
        MobclickAgent.onEvent(provideContext(), "doctorShare", map);
    }

    /**
     * Inflates the share menu; returning true makes the menu show.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.share, menu);
        return true;
    }

    /**
     * The share item opens the share popup, and any other item goes to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menu_share) {
            shareMessage();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
