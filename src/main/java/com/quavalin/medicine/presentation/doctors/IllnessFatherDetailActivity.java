/*
 * Shows a parent disease page. The presenter loads the disease content and the doctor filter
 * options, which arrive through setContent and setCondition, while an embedded DoctorsFragment
 * lists doctors for the disease. Two filter headers, sort and type, each open a popup that
 * choosePopupwindows builds fresh every time; picks made there update the shared fields orderBy,
 * doctorLevelName and jobTitleId, and toSearch pushes them to the fragment. A touch listener on
 * the headers records how far to scroll, and the click handler then uses it, so the touch has to
 * come before the click.
 */
package com.quavalin.medicine.presentation.doctors;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ihidea.multilinechooselib.MultiLineChooseLayout;
import com.quavalin.medicine.AppRouter;
import com.quavalin.medicine.R;
import com.quavalin.medicine.data.model.CaseBean;
import com.quavalin.medicine.data.model.DiseaseBean;
import com.quavalin.medicine.data.model.DoctorChooseConditionBean;
import com.quavalin.medicine.data.model.DoctorJobTitleBean;
import com.quavalin.medicine.data.model.DoctorpriceBean;
import com.quavalin.medicine.data.model.IllnessFatherBean;
import com.quavalin.medicine.mvp.MvpBaseActivity;
import com.quavalin.medicine.presentation.cases.CaseAdapter;
import com.quavalin.medicine.ui.helper.CommonAdapter;
import com.quavalin.medicine.ui.helper.CommonViewHolder;
import com.quavalin.medicine.ui.helper.RecyclerViewItemDecoration;
import com.quavalin.medicine.ui.helper.ToolbarHelper;
import com.quavalin.medicine.ui.widget.ScrollableLayout;
import com.quavalin.medicine.utils.MyPopTools;
import com.quavalin.medicine.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

import me.chensir.expandabletextview.ExpandableTextView;

/**
 * 疾病父主页
 **/
public class IllnessFatherDetailActivity extends MvpBaseActivity<IllnessFatherDetailContract.Presenter>
        implements IllnessFatherDetailContract.View {

    private long diseaseId;
    private CaseAdapter caseAdapter;
    private DiseaseBean bean;

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_describe)
    ExpandableTextView tvDescribe;
    @BindView(R.id.mc_illness)
    MultiLineChooseLayout mcIllness;
    @BindView(R.id.layout_consult_case)
    RelativeLayout layoutConsultCase;
    @BindView(R.id.mc_tag)
    MultiLineChooseLayout mcTag;
    @BindView(R.id.rc_consult_case)
    RecyclerView rcConsultCase;
    @BindView(R.id.layout_case_root)
    LinearLayout layoutCaseRoot;
    @BindView(R.id.tv_consult_title)
    TextView tvConsultTitle;
    @BindView(R.id.tv_choose_sort)
    TextView tvChooseSort;
    @BindView(R.id.iv_choose_sort)
    AppCompatImageView ivChooseSort;
    @BindView(R.id.tv_choose_type)
    TextView tvChooseType;
    @BindView(R.id.iv_choose_type)
    AppCompatImageView ivChooseType;
    @BindView(R.id.scrollable)
    ScrollableLayout scrollable;
    @BindView(R.id.layout_choose_sort)
    RelativeLayout layoutChooseSort;
    @BindView(R.id.layout_choose_type)
    RelativeLayout layoutChooseType;
    @BindView(R.id.layout_illnes_root)
    LinearLayout layoutIllnesRoot;
    @BindView(R.id.layout_subillnes_root)
    LinearLayout layoutSubillnesRoot;


    /**
     * Packs the disease under the "bean" key, which onCreate reads back with getParcelableExtra,
     * so both sides must use the same key.
     */
    public static Intent newIntent(Context context, DiseaseBean bean) {
        Intent intent = new Intent(context, IllnessFatherDetailActivity.class);
        intent.putExtra("bean", bean);
        return intent;
    }

    /**
     * Passed unchanged as the fragment's type argument, both when the fragment is created and on
     * every toSearch call.
     */
    int type = 2;
    List<DoctorJobTitleBean> jobTitleBeans;
    List<DoctorpriceBean> priceBeans;

    DoctorsFragment fragment;
    /**
     * chooseRawHeight is written by onTouchListener and read by onViewClicked; height is fixed
     * once in onCreate and used as the popup height.
     */
    private float chooseRawHeight = 0;
    private float height = 0;
    private List<String> priceList = new ArrayList<>();
    /**
     * jobIdList and jobTitleList are filled in step by setCondition, so the same index gives a job
     * title's name and its id.
     */
    private List<Long> jobIdList = new ArrayList<>();
    private List<String> jobTitleList = new ArrayList<>();
    /**
     * Remembered tag selections, where -1 means none; they are written when the type popup's
     * confirm button is pressed and used to preselect tags the next time the popup opens.
     */
    private int priceIndex = -1;
    private int jobTitleIndex = -1;
    /**
     * 记录筛选栏滚动到顶部所需的距离
     */
    private View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Subtracting getY from getRawY gives the header's top on screen; taking off 48dp, the
            // status bar and 2 px leaves the scroll needed to bring the header to the top. For
            // example rawY 900 and y 20, with 48dp at 144 px and a 72 px status bar, give 880 -
            // 144 - 72 - 2 = 662.
            chooseRawHeight = (event.getRawY() - event.getY()) - ScreenUtil.dip2px(IllnessFatherDetailActivity.this, 48)
                    - ScreenUtil.getStatusBarHeight(IllnessFatherDetailActivity.this) - 2;
            // Returning false leaves the event unconsumed, so the header's click still fires and
            // can use the value just stored.
            return false;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_illness_father_detail);
        // Binding has to happen before any bound view field is used below.
        ButterKnife.bind(this);

        bean = getIntent().getParcelableExtra("bean");
        diseaseId = bean.getId();
        new ToolbarHelper(this)
                .title(bean != null ? bean.getName() : "")
                .canBack(true)
                .build();
        tvConsultTitle.setText("治疗案例");
        // The presenter is started before load requests content for this disease; the result comes
        // back through setContent.
        getPresenter().start();
        getPresenter().load(diseaseId);

        // Popup height is the screen height less the status bar and 95dp, e.g. 1920 - 72 - 285 =
        // 1563 px when 95dp is 285 px.
        height = ScreenUtil.getScreenHeight(this) - ScreenUtil.getStatusBarHeight(this)
                - ScreenUtil.dip2px(this, 95);

        layoutChooseSort.setOnTouchListener(onTouchListener);
        layoutChooseType.setOnTouchListener(onTouchListener);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // At this point orderBy, doctorLevelName and jobTitleId still hold their field defaults
        // (0, null, 0), because only the filter popups set them.
        fragment = DoctorsFragment.newInstance("queryDoctorByDisease", type, diseaseId, orderBy, doctorLevelName, jobTitleId);
        transaction.replace(R.id.fl_container, fragment);
        transaction.commit();
        // Registers the fragment with the ScrollableLayout helper as its current scrollable
        // container.
        scrollable.getHelper().setCurrentScrollableContainer(fragment);

        // The order of these four labels matters: a picked position p becomes orderBy p + 1.
        sortList = new ArrayList<>();
        sortList.add("综合排序");
        sortList.add("咨询人次");
        sortList.add("响应时间");
        sortList.add("好评数");
        // sortName must be non-null before the adapter binds rows, because ChooseAdapter.convert
        // calls sortName.equals.
        sortName = sortList.get(0);
        // The filter options arrive later through setCondition.
        getPresenter().getDoctorChooseCondition();

        adapter = new ChooseAdapter(sortList);
    }


    @NonNull
    @Override
    public IllnessFatherDetailContract.Presenter createPresenter() {
        return new IllnessFatherDetailPresenter();
    }


    /**
     * Fills the header with the name and description, then shows the case list and the sub-disease
     * tags, hiding each section whose list is null or empty. A null bean leaves the page
     * unchanged.
     */
    @Override
    public void setContent(IllnessFatherBean illnessFatherBean) {

        if (illnessFatherBean != null) {

            tvName.setText(illnessFatherBean.getName());
            tvDescribe.setText(illnessFatherBean.getDescription());
            final List<DiseaseBean> subDiseases = illnessFatherBean.getSubDiseases();
            if (illnessFatherBean.getCases() != null && illnessFatherBean.getCases().size() > 0) {
                caseAdapter = new CaseAdapter(this, illnessFatherBean.getCases());
                rcConsultCase.setLayoutManager(new LinearLayoutManager(this));
                rcConsultCase.setAdapter(caseAdapter);
                caseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // The item at the clicked position opens the case detail screen; null
                        // items are ignored.
                        CaseBean caseBean = (CaseBean) adapter.getItem(position);
                        if (caseBean != null) {
                            AppRouter.showCaseDetailActivity(provideContext(), caseBean);
                        }
                    }
                });
            } else {
                layoutCaseRoot.setVisibility(View.GONE);
            }

            if (subDiseases != null && subDiseases.size() > 0) {
                // Names are added in subDiseases order, so a tag's position indexes straight back
                // into subDiseases in the click listener below.
                List<String> dataBeanList = new ArrayList<>();
                for (DiseaseBean dataBean : subDiseases) {
                    dataBeanList.add(dataBean.getName());
                }
                mcIllness.setList(dataBeanList);
                mcIllness.setOnItemClickListener(new MultiLineChooseLayout.onItemClickListener() {
                    @Override
                    public void onItemClick(int position, String item) {
                        DiseaseBean bean = subDiseases.get(position);
                        if (bean != null) {
                            // Opens the sub-disease's URL in a web view titled with its name.
                            AppRouter.showWebviewActivity(
                                    provideContext(),
                                    bean.getName(),
                                    bean.getUrl()
                            );
                        }
                    }
                });
            }else {
                layoutSubillnesRoot.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Copies job titles and prices into the string lists shown as tags in the type popup. Entries
     * are appended to the existing lists, and a null condition or a null list leaves them as they
     * are.
     */
    @Override
    public void setCondition(DoctorChooseConditionBean condition) {
        if (condition != null) {
            jobTitleBeans = condition.getJobTitles();
            priceBeans = condition.getDoctorPrice();

            if (jobTitleBeans != null && jobTitleBeans.size() > 0) {
                for (DoctorJobTitleBean bean : jobTitleBeans) {
                    jobTitleList.add(bean.getName());
                    jobIdList.add(bean.getId());
                }
            }
            if (priceBeans != null && priceBeans.size() > 0) {
                for (DoctorpriceBean bean : priceBeans) {
                    priceList.add(bean.getName());
                }
            }

        }
    }


    /**
     * For the two filter headers, the page first scrolls by the distance onTouchListener recorded,
     * marks that header's text and arrow selected, then opens the popup anchored to it; the
     * popup's dismiss listener clears the selection.
     */
    @OnClick({R.id.layout_consult_case,R.id.layout_choose_sort, R.id.layout_choose_type})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_consult_case:
                AppRouter.showCaseListActivity(provideContext(), 0L, bean.getId(), 1,"");
                break;
            case R.id.layout_choose_sort:
                scrollable.scrollBy(scrollable.getScrollX(), (int) chooseRawHeight);
                ivChooseSort.setSelected(true);
                tvChooseSort.setSelected(true);
                choosePopupwindows(layoutChooseSort);
                break;
            case R.id.layout_choose_type:
                scrollable.scrollBy(scrollable.getScrollX(), (int) chooseRawHeight);
                tvChooseType.setSelected(true);
                ivChooseType.setSelected(true);
                choosePopupwindows(layoutChooseType);
                break;
        }
    }

    /**
     * Rebuilt on each choosePopupwindows call; the listeners set up inside refer to this field to
     * dismiss the current popup.
     */
    PopupWindow mPopupWindow;

    /**
     * 弹出窗口
     */
    private void choosePopupwindows(View view) {
        // A new popup of the computed height is inflated each time, so the listeners and tag lists
        // below are set up again on every opening.
        mPopupWindow = new MyPopTools("").getPopWindow(
                R.layout.layout_doctor_choose_new_pop, this, (int) height);
        mPopupWindow.setFocusable(true);
        mPopupWindow.getContentView();
        // Resets both headers, whichever one opened the popup.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ivChooseSort.setSelected(false);
                tvChooseSort.setSelected(false);
                tvChooseType.setSelected(false);
                ivChooseType.setSelected(false);

            }
        });
        View contentView = mPopupWindow.getContentView();
        RecyclerView recyclerView = contentView.findViewById(R.id.tv_sort_choose);
        LinearLayout layout_type = contentView.findViewById(R.id.layout_type);
        recyclerView.addItemDecoration(new RecyclerViewItemDecoration.Builder(this)
                .color(ContextCompat.getColor(this, R.color.colorDivider))
                .thickness(1)
                .create());
        // The shared adapter is attached to the new RecyclerView, which binds its rows again, so
        // the row that matches the current sortName shows as selected.
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        final MultiLineChooseLayout priceTags = contentView.findViewById(R.id.mc_price);
        final MultiLineChooseLayout doctorTags = contentView.findViewById(R.id.mc_doctor);
        TextView tv_ok = contentView.findViewById(R.id.tv_ok);


        // The anchor view decides the mode: the sort header shows only the list, and the type
        // header shows only the tag panel.
        if (R.id.layout_choose_sort == view.getId()) {
            layout_type.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    sortName = sortList.get(position);
                    tvChooseSort.setText(sortName);
                    // Position 0 gives orderBy 1 and position 3 gives 4; the starting value 0 is
                    // used only before the first pick.
                    orderBy = position + 1;
                    toSearch();
                    mPopupWindow.dismiss();
                }
            });

        } else {
            recyclerView.setVisibility(View.GONE);
            layout_type.setVisibility(View.VISIBLE);
            priceTags.setList(priceList);
            doctorTags.setList(jobTitleList);
            // pickedLevelName starts from the last applied price name, so the toggle check below
            // compares against that value.
            pickedLevelName = doctorLevelName;
            priceTags.setOnItemClickListener(new MultiLineChooseLayout.onItemClickListener() {
                @Override
                public void onItemClick(int position, String item) {
                    // Tapping the same price tag again clears the selection and sets
                    // pickedLevelName to "".
                    if (pickedLevelName != null && pickedLevelName.equals(item)) {
                        priceTags.cancelAllSelectedItems();
                        pickedLevelName = "";
                    } else {
                        pickedLevelName = item;
                    }
                }
            });
            doctorTags.setOnItemClickListener(new MultiLineChooseLayout.onItemClickListener() {
                @Override
                public void onItemClick(int position, String item) {
                    // Tapping the selected job title again clears it and resets jobTitleIndex to
                    // -1; any other tap records the new position.
                    if (jobTitleIndex == position) {
                        doctorTags.cancelAllSelectedItems();
                        jobTitleIndex = -1;
                    } else {
                        jobTitleIndex = position;
                    }
                }
            });
            // Preselects the tags confirmed last time, so the reopened popup shows the current
            // filter.
            if (jobTitleIndex >= 0 && jobTitleList != null) {
                doctorTags.setIndexItemSelected(jobTitleIndex);
            }
            if (priceIndex >= 0 && priceList != null) {
                priceTags.setIndexItemSelected(priceIndex);
            }
            tv_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Values are taken only when an index is in range. Otherwise doctorLevelName
                    // and jobTitleId are cleared.
                    priceIndex = priceTags.getSelectedIndex();

                    if (priceIndex >= 0 && priceIndex < priceList.size()) {
                        doctorLevelName = priceList.get(priceIndex);
                    } else {
                        doctorLevelName = "";
                    }

                    jobTitleIndex = doctorTags.getSelectedIndex();

                    // With three job titles, index 1 gives jobIdList.get(1), while index -1 or 3
                    // sets jobTitleId to 0.
                    if (jobTitleIndex >= 0 && jobTitleIndex < jobIdList.size()) {
                        jobTitleId = jobIdList.get(jobTitleIndex);
                    } else {
                        jobTitleId = 0;
                    }

                    toSearch();
                    mPopupWindow.dismiss();
                }
            });
        }
        // Shown just below the tapped header.
        mPopupWindow.showAsDropDown(view);
    }

    /**
     * These filter fields start at their defaults and change only through the popups; toSearch
     * reads them.
     */
    int orderBy;
    private String doctorLevelName;
    private String pickedLevelName;
    private long jobTitleId;
    ChooseAdapter adapter;
    private List<String> sortList;
    String sortName;


    /**
     * Renders each sort label and marks as selected the one equal to sortName.
     */
    class ChooseAdapter extends CommonAdapter<String> {

        public ChooseAdapter(List<String> mDatas) {
            super(R.layout.item_doctor_query_sort, mDatas);
        }

        @Override
        protected void convert(CommonViewHolder holder, String data) {
            TextView tv_text = holder.getView(R.id.tv_text);
            tv_text.setText(data);
            if (sortName.equals(data)) {
                tv_text.setSelected(true);
            } else {
                tv_text.setSelected(false);
            }
        }
    }

    /**
     * 查询医生
     */
    public void toSearch() {
        // Does nothing while the fragment is null; onCreate creates it before any popup can call
        // this method.
        if (fragment != null) {
            fragment.setSearchCondition("queryDoctorByDisease", type, diseaseId, orderBy, doctorLevelName, jobTitleId);
        }
    }
}
