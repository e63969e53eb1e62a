/*
 * Shows combined search results for a keyword: a disease card, then case, doctor, drug and article
 * lists, each in its own section that stays hidden when it has no data. A full-width popup holds
 * the search box, the hot words cached in C.QUERYHOTWORD and up to ten recent searches stored
 * through SPCacheUtil. Picking or typing a word there calls toSearch, which asks the presenter to
 * load results for that word and the keyType given to newIntent. setHotword and setContent are the
 * view callbacks that fill the popup and the sections. isFirst stays true until the first result
 * arrives; it decides whether Cancel closes the whole screen and whether Back is used to dismiss
 * the popup.
 */
package com.quavalin.medicine.presentation.illness;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ihidea.multilinechooselib.MultiLineChooseLayout;
import com.quavalin.medicine.AppRouter;
import com.quavalin.medicine.R;
import com.quavalin.medicine.data.cache.SPCacheUtil;
import com.quavalin.medicine.data.model.Article;
import com.quavalin.medicine.data.model.CaseBean;
import com.quavalin.medicine.data.model.DiseaseBean;
import com.quavalin.medicine.data.model.DoctorBean;
import com.quavalin.medicine.data.model.DrugGoods;
import com.quavalin.medicine.data.model.SearchContentBean;
import com.quavalin.medicine.mvp.MvpBaseActivity;
import com.quavalin.medicine.pref.C;
import com.quavalin.medicine.presentation.article.ArticleListAdapter;
import com.quavalin.medicine.presentation.cases.CaseAdapter;
import com.quavalin.medicine.presentation.doctors.DoctorsAdapter;
import com.quavalin.medicine.presentation.shop.GoodsAdapter;
import com.quavalin.medicine.ui.widget.WrapContentLinearLayoutManager;
import com.quavalin.medicine.utils.MyPopTools;
import com.quavalin.medicine.utils.SoftInputUtil;
import com.quavalin.medicine.utils.StringUtil;
import com.quavalin.medicine.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import me.chensir.expandabletextview.ExpandableTextView;

public class SearchResultActivity extends MvpBaseActivity<SearchListContract.Presenter> implements SearchListContract.View {
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.rc_consult_case)
    RecyclerView rcConsultCase;
    @BindView(R.id.rc_doctor)
    RecyclerView rcDoctor;
    @BindView(R.id.rc_article)
    RecyclerView rcArticle;
    @BindView(R.id.rc_drug)
    RecyclerView rcDrug;
    @BindView(R.id.tv_search_content)
    TextView tvSearchContent1;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.layout_doctor_root)
    LinearLayout layoutDoctorRoot;
    @BindView(R.id.layout_drug_root)
    LinearLayout layoutDrugRoot;
    @BindView(R.id.layout_case_root)
    LinearLayout layoutCaseRoot;
    @BindView(R.id.layout_article_root)
    LinearLayout layoutArticleRoot;
    @BindView(R.id.layout_illnes_root)
    LinearLayout layoutIllnesRoot;
    @BindView(R.id.tv_describe)
    ExpandableTextView tvDescribe;
    @BindView(R.id.tv_nodate)
    TextView tvNodate;
    @BindView(R.id.layout_nodata)
    LinearLayout layoutNodata;
    @BindView(R.id.scroll_container)
    ScrollView scrollContainer;
    /**
     * Text from the "content" extra. It is only shown as the hint of both search boxes and is
     * never sent as a query itself.
     */
    String searchStirng;
    /**
     * Last keyword actually searched. It is empty until the first search and is passed to the list
     * screens opened from the section headers.
     */
    String keyWord;
    boolean isShow = false;
    PopupWindow mPopupWindow;
    private CaseAdapter caseAdapter;
    private DoctorsAdapter doctorsAdapter;
    protected GoodsAdapter drugsAdapter;
    protected ArticleListAdapter articleListAdapter;
    /**
     * Sent with every query to loadData. It is read from the "keyType" extra and is 0 when the
     * extra is absent.
     */
    private int keyType = 0;
    /**
     * Cleared by the first setContent call. While true, Cancel in the popup finishes the activity
     * and onKeyDown does not take Back for the popup.
     */
    boolean isFirst = true;

    /**
     * Each result list reports that it cannot scroll vertically, so none of the four lists scrolls
     * on its own. Each list gets its own manager instance, because a layout manager serves only
     * one RecyclerView.
     */
    WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(this, 2) {
        @Override
        public boolean canScrollVertically() {
            return false;
        }
    };
    LinearLayoutManager layoutManager1 = new LinearLayoutManager(this) {
        @Override
        public boolean canScrollVertically() {
            return false;
        }
    };
    LinearLayoutManager layoutManager2 = new LinearLayoutManager(this) {
        @Override
        public boolean canScrollVertically() {
            return false;
        }
    };
    LinearLayoutManager layoutManager3 = new LinearLayoutManager(this) {
        @Override
        public boolean canScrollVertically() {
            return false;
        }
    };
    /**
     * Counts how many of the five sections setContent found empty. It reaches 5 only when the
     * disease, cases, doctors, drugs and articles are all missing. toSearch resets it to 0 before
     * each query.
     */
    private int isEmpty = 0;

    /**
     * Builds the launch intent. The extra keys here must match the ones read in onCreate.
     */
    public static Intent newIntent(Context context, String content, int keyType) {
        Intent intent = new Intent(context, SearchResultActivity.class);
        intent.putExtra("content", content);
        intent.putExtra("keyType", keyType);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);
        ButterKnife.bind(this);
        // Without the "keyType" extra, queries go out with type 0. Without "content", the search
        // hints are null.
        searchStirng = getIntent().getStringExtra("content");
        keyType = getIntent().getIntExtra("keyType", 0);
        keyWord = "";
        tvSearchContent1.setHint(searchStirng);
        rcDrug.setLayoutManager(layoutManager);
        rcConsultCase.setLayoutManager(layoutManager1);
        rcDoctor.setLayoutManager(layoutManager2);
        rcArticle.setLayoutManager(layoutManager3);
        // Adapters are attached before the presenter starts, so setContent always finds them in
        // place when it calls setNewData.
        initData();
        getPresenter().start();
        // All result sections start hidden, and setContent shows only the ones that have data.
        layoutIllnesRoot.setVisibility(View.GONE);
        layoutArticleRoot.setVisibility(View.GONE);
        layoutCaseRoot.setVisibility(View.GONE);
        layoutDrugRoot.setVisibility(View.GONE);
        layoutDoctorRoot.setVisibility(View.GONE);
        getPresenter().start();
        // Hot words are fetched once and then kept in the static C.QUERYHOTWORD, which later
        // screens reuse. When they are missing, the popup opens from setHotword after the fetch
        // instead of here.
        if (C.QUERYHOTWORD == null || C.QUERYHOTWORD.size() == 0) {
            getPresenter().queryHotword();
        } else {
            // Posting defers the popup until after the current message, when the activity's views
            // are attached. showAtLocation needs an attached anchor view.
            tvSearchContent1.post(new Runnable() {
                @Override
                public void run() {
                    showSearch();
                }
            });
        }
    }

    /**
     * Creates one adapter per list with no data yet and wires each item click to its detail
     * screen. The doctor, article and drug listeners ignore a null item; the case listener passes
     * the item on unchecked.
     */
    public void initData() {
        caseAdapter = new CaseAdapter(this, null);
        rcConsultCase.setAdapter(caseAdapter);
        StringUtil.addItemDecorationMargin(provideContext(), rcConsultCase);
        caseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CaseBean item = (CaseBean) adapter.getItem(position);
                AppRouter.showCaseDetailActivity(provideContext(), item);
            }


        });
        // The doctor adapter gets its item layout and a mode value of 2 through its constructor.
        doctorsAdapter = new DoctorsAdapter(null, R.layout.item_doctor_new, 2);
        rcDoctor.setAdapter(doctorsAdapter);
        StringUtil.addItemDecorationMargin(provideContext(), rcDoctor);
        doctorsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                DoctorBean doctorBean = (DoctorBean) adapter.getItem(position);
                if (doctorBean != null) {
                    AppRouter.showDoctorHomeActivity(provideContext(), doctorBean, doctorBean.getId());
                }
            }


        });
        articleListAdapter = new ArticleListAdapter(null);
        StringUtil.addItemDecorationMarginL(provideContext(), rcArticle);
        rcArticle.setAdapter(articleListAdapter);
        articleListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Article item = (Article) adapter.getItem(position);
                if (item != null) {
                    AppRouter.showWebviewActivity(provideContext(), item.getName(), item.getUrl());
                }
            }
        });
        drugsAdapter = new GoodsAdapter(null);
        rcDrug.setAdapter(drugsAdapter);
        drugsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                DrugGoods item = (DrugGoods) adapter.getItem(position);
                if (item != null) {
                    // The drug screen is opened with the clicked row's context rather than
                    // provideContext(), passing the stock id and detail URL of the item.
                    AppRouter.showGoodsDetailsActivity(view.getContext(), item.getDrugStockId(), item.getDetailUrl());
                }
            }
        });
    }


    /**
     * Header clicks open the full list screen of that section, filtered by keyWord. If no search
     * has run yet, keyWord is still "". The search bar reopens the popup, and Back goes through
     * onBackPressed.
     */
    @OnClick({R.id.iv_back, R.id.layout_doctor, R.id.layout_article, R.id.layout_drug, R.id.view_search, R.id.layout_consult_case, R.id.layout_case_root, R.id.layout_doctor_root, R.id.layout_drug_root, R.id.layout_article_root})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.view_search:
                showSearch();
                break;
            case R.id.layout_doctor:
                AppRouter.showDoctorsListActivity(provideContext(), "相关医生列表", 4, keyWord, 0L);
                break;
            case R.id.layout_article:
                AppRouter.showArticleListActivity(provideContext(), 0L, keyWord, 2);
                break;
            case R.id.layout_drug:
                AppRouter.showMallListActivity(provideContext(), "相关护肤品列表",0L,4,keyWord);
                break;
            case R.id.layout_consult_case:
                AppRouter.showCaseListActivity(provideContext(), 0L, 0L, 4, keyWord);
                break;
        }
    }

    @NonNull
    @Override
    public SearchListContract.Presenter createPresenter() {
        return new SearchListPresenter();
    }

    @Override
    public void setContent(SearchContentBean data) {
        isFirst = false;
        SoftInputUtil.hideSoftInput(this);
        if (data != null) {
            DiseaseBean diseaseBean = data.getDiseaseInfo();
            List<CaseBean> caseInfos = data.getCaseInfos();
            List<DoctorBean> doctorListItems = data.getDoctorListItems();
            List<DrugGoods> drugInfos = data.getDrugInfos();
            List<Article> articleInfos = data.getArticleInfos();
            // Each of the five branches either shows its section with data or hides it and adds
            // one to isEmpty. A list counts as empty when it is null or has size 0.
            if (diseaseBean != null) {
                tvName.setText(diseaseBean.getName());
                tvDescribe.setText(diseaseBean.getDescription());
                layoutIllnesRoot.setVisibility(View.VISIBLE);
            } else {
                layoutIllnesRoot.setVisibility(View.GONE);
                isEmpty++;
            }
            if (caseInfos != null && caseInfos.size() > 0) {
                layoutCaseRoot.setVisibility(View.VISIBLE);
                caseAdapter.setNewData(caseInfos);
            } else {
                isEmpty++;
                layoutCaseRoot.setVisibility(View.GONE);
            }
            if (doctorListItems != null && doctorListItems.size() > 0) {
                layoutDoctorRoot.setVisibility(View.VISIBLE);
                doctorsAdapter.setNewData(doctorListItems);
            } else {
                isEmpty++;
                layoutDoctorRoot.setVisibility(View.GONE);
            }
            if (drugInfos != null && drugInfos.size() > 0) {
                layoutDrugRoot.setVisibility(View.VISIBLE);
                drugsAdapter.setNewData(drugInfos);
            } else {
                isEmpty++;
                layoutDrugRoot.setVisibility(View.GONE);
            }
            if (articleInfos != null && articleInfos.size() > 0) {
                layoutArticleRoot.setVisibility(View.VISIBLE);
                articleListAdapter.setNewData(articleInfos);
            } else {
                isEmpty++;
                layoutArticleRoot.setVisibility(View.GONE);
            }
            // Example: no disease and no cases, but some doctors, drugs and articles give isEmpty
            // 2. The no-data view stays hidden and the scroll container is shown. Only 5 out of 5
            // shows the "no results for keyWord" text.
            if (isEmpty == 5) {
                layoutNodata.setVisibility(View.VISIBLE);
                tvNodate.setText(StringUtil.joinString("没有找到", keyWord, "的搜索结果"));
            } else {
                layoutNodata.setVisibility(View.GONE);
                scrollContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void setHotword(List<String> list) {
        C.QUERYHOTWORD = list;
        showSearch();
    }

    /**
     * Builds a fresh popup on each call and shows it at the top of the window. The isFinishing
     * check keeps it from being shown on an activity that is closing.
     */
    private void showSearch() {
        if (isFinishing()) {
            return;
        }
        mPopupWindow = new MyPopTools("").getPopWindow(R.layout.activity_illness_info_search, this, ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setOutsideTouchable(true);
        // The popup takes focus so its EditText can receive typing. A touch outside it can also
        // close it.
        mPopupWindow.setFocusable(true);
        View contentView = mPopupWindow.getContentView();
        MultiLineChooseLayout mcHot = (MultiLineChooseLayout) contentView.findViewById(R.id.mc_hot);
        MultiLineChooseLayout mcHistory = (MultiLineChooseLayout) contentView.findViewById(R.id.mc_history);
        ImageView ivDelete = (ImageView) contentView.findViewById(R.id.iv_delete);
        EditText et_search_content = (EditText) contentView.findViewById(R.id.et_search_content);
        TextView tvCancel = (TextView) contentView.findViewById(R.id.tv_cancle);
        et_search_content.setHint(searchStirng);
        // Hot words and history are set only when they are non-empty; otherwise the chip layouts
        // keep their initial content.
        if (C.QUERYHOTWORD != null && C.QUERYHOTWORD.size() > 0) {
            mcHot.setList(C.QUERYHOTWORD);
        }
        List<String> searchHistory = getSearchHistory();
        if (searchHistory != null && searchHistory.size() > 0) {
            mcHistory.setList(searchHistory);
        }
        // Choosing a hot word clears any selected history chip, and the history listener does the
        // reverse. This way only one list shows a selection when the search starts.
        mcHot.setOnItemClickListener(new MultiLineChooseLayout.onItemClickListener() {
            @Override
            public void onItemClick(int i, String item) {
                mcHistory.cancelAllSelectedItems();
                toSearch(et_search_content, item);
            }
        });
        mcHistory.setOnItemClickListener(new MultiLineChooseLayout.onItemClickListener() {
            @Override
            public void onItemClick(int i, String item) {
                mcHot.cancelAllSelectedItems();
                toSearch(et_search_content, item);
            }
        });
        // Clears both the stored history and the chips now shown. Hot words stay as they are.
        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearSearchHistory();
                mcHistory.setList(new ArrayList<String>());
            }
        });
        // Before the first result, Cancel closes the activity, since there is nothing behind the
        // popup to return to. After that, it only hides the keyboard and the popup.
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFirst) {
                    finish();
                }
                SoftInputUtil.hideSoftInput(SearchResultActivity.this);
                mPopupWindow.dismiss();
            }
        });
        et_search_content.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action triggers a query. Input that is blank after
                // trimming shows a toast instead of searching, and the trimmed text becomes the
                // keyword.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (TextUtils.isEmpty(et_search_content.getText().toString().trim())) {
                        ToastUtil.showToast("搜索内容不能为空");
                    } else {
                        SoftInputUtil.hideSoftInput(SearchResultActivity.this);
                        toSearch(et_search_content, et_search_content.getText().toString().trim());
                    }

                }
                // Returning false leaves the event unconsumed, so the editor's default handling
                // still runs after the search.
                return false;
            }
        });
        // The anchor only supplies the window; with TOP gravity and zero offsets, the popup sits
        // at the top of the screen.
        mPopupWindow.showAtLocation(rcConsultCase, Gravity.TOP, 0, 0);
    }

    /**
     * Starts a query. It resets the empty-section count and hides the no-data view, then records
     * the keyword in the field and both text views. It closes the popup, pushes the keyword onto
     * history, and finally asks the presenter for data with keyType.
     */
    public void toSearch(EditText et_search_content, String keyWord) {
        isEmpty = 0;
        layoutNodata.setVisibility(View.GONE);
        SoftInputUtil.hideSoftInput(this);
        this.keyWord = keyWord;
        tvSearchContent1.setText(this.keyWord);
        et_search_content.setText(this.keyWord);
        mPopupWindow.dismiss();
        addSearchHistory(this.keyWord);
        getPresenter().loadData(this.keyWord, keyType);
    }

    public List<String> getSearchHistory() {
        return SPCacheUtil.getSearchHistory();
    }

    public void clearSearchHistory() {
        SPCacheUtil.putSearchHistory(null);
    }

    /**
     * Keeps the history newest-first with no repeat of the added word. Example: [a, b, c] plus b
     * removes b and inserts it at index 0, giving [b, a, c]. With no stored list, a new one
     * holding only the word is saved.
     */
    public void addSearchHistory(String search) {
        List<String> searchHistory = SPCacheUtil.getSearchHistory();
        if (searchHistory != null) {
            if (searchHistory.contains(search)) {
                searchHistory.remove(search);
            }
            searchHistory.add(0, search);
        } else {
            searchHistory = new ArrayList<>();
            searchHistory.add(search);
        }
        // A list that grows to 11 entries is cut to its first 10, which drops the oldest search.
        if (searchHistory.size() > 10) {
            SPCacheUtil.putSearchHistory(searchHistory.subList(0, 10));
        } else {
            SPCacheUtil.putSearchHistory(searchHistory);
        }
    }

    /**
     * After the first result, Back first closes a showing popup and is consumed. In every other
     * case, including before the first result, the key goes to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN
                && mPopupWindow != null && mPopupWindow.isShowing() && !isFirst) {
            mPopupWindow.dismiss();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
