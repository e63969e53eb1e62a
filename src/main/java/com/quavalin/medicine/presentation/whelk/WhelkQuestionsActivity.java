/*
 * Screen that collects one patient's answers to a disease questionnaire plus up to nine photos and
 * free text, then turns them into a paid consultation. Depending on whether a patient is found, it
 * shows either an entrance panel with banners and a participant count, or the question panel.
 * Pressing submit first sends the answers through the presenter. The presenter then calls back
 * submitQuestionOk with an answer id, which creates the consultation, and createConsultOk opens
 * payment and closes this screen. The selected image items and their file paths are kept in two
 * lists that must stay aligned by index.
 */
package com.quavalin.medicine.presentation.whelk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;
import com.quavalin.medicine.AppRouter;
import com.quavalin.medicine.R;
import com.quavalin.medicine.action.UISkipAction;
import com.quavalin.medicine.data.model.Consultation;
import com.quavalin.medicine.data.model.JumpBean;
import com.quavalin.medicine.data.model.PatientBean;
import com.quavalin.medicine.data.model.WhelkPersonnumBean;
import com.quavalin.medicine.data.model.WhelkQuestionBean;
import com.quavalin.medicine.data.model.WhelkQuestionBody;
import com.quavalin.medicine.data.model.WhelkQuestionContentBean;
import com.quavalin.medicine.domain.UserManager;
import com.quavalin.medicine.mvp.MvpBaseActivity;
import com.quavalin.medicine.pref.C;
import com.quavalin.medicine.presentation.adapter.ImagesChooseAdapter;
import com.quavalin.medicine.ui.helper.GlideImageLoader;
import com.quavalin.medicine.ui.helper.RecyclerViewItemDecoration;
import com.quavalin.medicine.ui.helper.ToolbarHelper;
import com.quavalin.medicine.ui.widget.BannerPager;
import com.quavalin.medicine.utils.DensityUtil;
import com.quavalin.medicine.utils.StringUtil;
import com.quavalin.medicine.utils.ToastUtil;
import com.talriren.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class WhelkQuestionsActivity extends MvpBaseActivity<WhelkQuestionsContract.Presenter> implements WhelkQuestionsContract.View, BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.banner)
    BannerPager banner;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.tv_hint2)
    TextView tvHint2;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.layout_add)
    RelativeLayout layoutAdd;
    @BindView(R.id.rc_image)
    RecyclerView rcImage;
    @BindView(R.id.layout_takepicture)
    RelativeLayout layoutTakepicture;
    @BindView(R.id.tv_content)
    EditText tvContent;
    @BindView(R.id.tv_contentnum)
    TextView tvContentnum;

    @BindView(R.id.rc_question)
    RecyclerView rcQuestion;
    @BindView(R.id.tv_add_person)
    TextView tvAddPerson;
    @BindView(R.id.layout_question)
    LinearLayout layoutQuestion;
    @BindView(R.id.layout_entrance)
    LinearLayout layoutEntrance;
    @BindView(R.id.tv_question_hint)
    TextView tvQuestionHint;
    @BindView(R.id.tv_undo_hint)
    TextView tvUndoHint;

    WhelkQuestionAdapter whelkQuestionAdapter;
    PatientBean patientBean;
    /**
     * Read from the launching intent; 0 when the extra is missing. Sent both with the question
     * request and with the submitted answers.
     */
    private long diseaseId;
    private static final int maxImgCount = 9;               //允许选择图片最大数
    public static final int REQUEST_CODE_SELECT = 100;      //选择
    public static final int REQUEST_CODE_PREVIEW = 101;     //预览
    private ArrayList<ImageItem> selImageList;              //当前选择的所有图片
    private ImagesChooseAdapter imagesAdapter;              //图片九宫格控件
    /**
     * File paths of selImageList, kept in the same order so that a delete at one position removes
     * the matching entry from both lists; these paths are sent with the consultation.
     */
    private ArrayList<String> chosedPictures = new ArrayList<>();
    /**
     * Character cap for the free-text field, enforced by textWatcher and shown in the counter.
     */
    private int maxLenth = 500;
    /**
     * Stays 0 until the answers have been submitted once. After that, a repeated submit skips the
     * questionnaire and only retries creating the consultation.
     */
    long diseaseAnswerId;
    /**
     * Last questionnaire received; setSubmitContent reads the answers back out of its question
     * list.
     */
    WhelkQuestionContentBean contentBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_whelk_questions);
        ButterKnife.bind(this);
        new ToolbarHelper(this).title(getIntent().getStringExtra("titleName")).canBack(true).build();
        diseaseId = getIntent().getLongExtra("diseaseId", 0l);
        whelkQuestionAdapter = new WhelkQuestionAdapter(null);
        // Seven-dp divider between question items, in the colorDivider2 color.
        rcQuestion.addItemDecoration(new RecyclerViewItemDecoration.Builder(provideContext())
                .color(getResources().getColor(R.color.colorDivider2))
                .thickness(DensityUtil.dp2px(provideContext(), 7))
                .create());
        // layoutManager is a field initializer, so it already exists when onCreate runs.
        rcQuestion.setLayoutManager(layoutManager);
        rcQuestion.setAdapter(whelkQuestionAdapter);
        // Counter starts at "0/500" before any text is typed.
        tvContentnum.setText(StringUtil.joinString("0/", String.valueOf(maxLenth)));
        tvContent.addTextChangedListener(textWatcher);
        initImagePicker();
        initImageDisplay();
        // Presenter setup runs before the patient lookup; the patient result then decides which
        // panel is shown.
        getPresenter().start();
        getPresenter().loadPatient();
    }

    /**
     * Vertical scrolling is turned off, so the question list does not scroll by itself.
     */
    LinearLayoutManager layoutManager = new LinearLayoutManager(provideContext()) {
        @Override
        public boolean canScrollVertically() {
            return false;
        }
    };
    /**
     * Only afterTextChanged does work; it keeps the text within maxLenth and refreshes the "n/500"
     * counter.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        // Measures the text. Over 500 characters it is cut to 500 and the cursor moves to
        // the end. That setText fires this watcher again, and the second pass sees at most 500
        // characters and only updates the counter.
        @Override
        public void afterTextChanged(Editable s) {
            String content = tvContent.getText().toString();
            int length = content.length();
            if (length > maxLenth) {
                tvContent.setText(content.substring(0, maxLenth));
                tvContent.setSelection(maxLenth);
                tvContentnum.setText(StringUtil.joinString(String.valueOf(maxLenth), "/", String.valueOf(maxLenth)));
            } else
                tvContentnum.setText(StringUtil.joinString(String.valueOf(s.length()), "/", String.valueOf(maxLenth)));
        }
    };

    /**
     * The extra keys must match the ones read in onCreate: the id under "diseaseId" and the
     * toolbar title under "titleName".
     */
    public static Intent newIntent(Context context, long diseaseId, String titleName) {
        Intent intent = new Intent(context, WhelkQuestionsActivity.class);
        intent.putExtra("diseaseId", diseaseId);
        intent.putExtra("titleName", titleName);
        return intent;
    }


    @NonNull
    @Override
    public WhelkQuestionsContract.Presenter createPresenter() {
        return new WhelkQuestionsPresenter();
    }

    @Override
    public void setBanner(List<JumpBean> banners) {
        initBanner(banners, banner);
    }

    @Override
    public void setWhelkPeopleNum(WhelkPersonnumBean whelkPersonnumBean) {
        // A null bean leaves both hint views unchanged.
        if (whelkPersonnumBean != null) {
            String str1 = whelkPersonnumBean.getStr1();
            String num = String.valueOf(whelkPersonnumBean.getNum());
            String str2 = whelkPersonnumBean.getStr2();
            int startIndex = 0;
            int endIndex = 0;
            // Highlights the first occurrence of the count inside str1. For example, str1 "over
            // 120 users" with num 120 gives index 5, so characters 5 to 8 are colored. If the
            // number is absent, both indices stay 0. num is never empty here because
            // String.valueOf always returns text.
            if (!TextUtils.isEmpty(str1) && !TextUtils.isEmpty(num)) {
                int index = str1.indexOf(num);
                if (index != -1) {
                    startIndex = index;
                    endIndex = index + num.length();
                }
            }
            tvHint2.setText(str2);
            StringUtil.formatString(provideContext(), R.color.colorPrimary, tvHint, str1, startIndex, endIndex);
        }
    }

    @Override
    public void setPatient(PatientBean patientBean) {
        // Any patient callback switches to the question panel, even when the patient turns out to
        // have no name.
        if (layoutQuestion.getVisibility() != View.VISIBLE) {
            layoutQuestion.setVisibility(View.VISIBLE);
            layoutEntrance.setVisibility(View.GONE);
        }
        // A patient without a name only clears the label. The previously stored patientBean is
        // kept and no questions are requested.
        if (patientBean != null && !TextUtils.isEmpty(patientBean.getName())) {
            this.patientBean = patientBean;
            tvName.setText(patientBean.getName());
            // Questions are fetched per disease and patient gender, and the result arrives in
            // setQuestions.
            getPresenter().getQuestion(diseaseId, patientBean.getGender());
        } else
            tvName.setText(null);
    }

    @Override
    public void setDefaultPatient(PatientBean patientBean) {
        // With no default patient the entrance panel is shown and its banners (type 8) and
        // participant count are loaded. Otherwise the question flow starts right away.
        if (patientBean != null) {
            layoutQuestion.setVisibility(View.VISIBLE);
            layoutEntrance.setVisibility(View.GONE);
            this.patientBean = patientBean;
            tvName.setText(patientBean.getName());
            getPresenter().getQuestion(diseaseId, patientBean.getGender());
        } else {
            layoutEntrance.setVisibility(View.VISIBLE);
            layoutQuestion.setVisibility(View.GONE);
            getPresenter().getBanners(8);
            getPresenter().whelkPeopleNum();
        }
    }

    @Override
    public void setQuestions(WhelkQuestionContentBean whelkQuestionContentBean) {
        // A null result keeps the previous questionnaire and list.
        if (whelkQuestionContentBean != null) {
            contentBean = whelkQuestionContentBean;
            tvQuestionHint.setText(whelkQuestionContentBean.getTipMessage());
            whelkQuestionAdapter.setNewData(whelkQuestionContentBean.getQuestions());
        }
    }

    @Override
    public void submitQuestionOk(long data) {
        // Stored so that a later submit calls this method directly instead of answering again.
        diseaseAnswerId = data;
        Consultation i= new Consultation();
        // Builds the consultation from the trimmed free text, the selected patient, the fixed
        // doctorId 999, the answer id and the chosen picture paths, with pay false and coupon 0.
        // patientBean is non-null here because onViewClicked checks it before any submit.
        i.message = tvContent.getText().toString().trim();
        i.patientId = patientBean.getId();
        i.doctorId = 999l;
        i.diseaseAnswerId = data;
        getPresenter().createConsult(i,chosedPictures,false,0);
    }

    @Override
    public void createConsultOk(long data) {
        // Opens payment for the new consultation id and closes this screen.
        AppRouter.showConsultPayActivity(provideContext(),data);
        finish();
    }

    public void initBanner(List<JumpBean> banners,
                           BannerPager bannerPager) {
        // An empty or null list hides the banner entirely.
        if (banners != null && banners.size() > 0) {
            bannerPager.setVisibility(View.VISIBLE);
            bannerPager.setData(banners);
            bannerPager.setOnPageSelectedListener(new BannerPager.OnItemInstantiateListener() {
                @Override
                public void onItemInstantiate(ImageView imageView, Object item, int position) {
                    // Each page image is stretched to fill its view and loaded with a placeholder
                    // while it downloads.
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    JumpBean bean = (JumpBean) item;
                    Glide.with(imageView.getContext()).load(bean.getImageURL())
                            .apply(new RequestOptions().placeholder(R.drawable.ic_default_placeholder)).into(imageView);
                }
            });
            bannerPager.setOnItemClickListener(new BannerPager.OnItemClickListener() {
                @Override
                public void onItemClick(View view, Object item, int position) {
                    JumpBean bean = (JumpBean) item;
                    // A banner tap is routed by the banner's command and parameter.
                    UISkipAction.goTo(provideContext(), bean.getCmd(), bean.getParam());
                }
            });
        } else
            bannerPager.setVisibility(View.GONE);
    }

    @OnClick({R.id.layout_add, R.id.layout_takepicture, R.id.tv_submit, R.id.tv_add_person})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_add:
                // Choosing a patient requires login, and the picker is opened only in the
                // logged-in callback.
                UserManager.getInstance().checkLogin(provideContext(), new UserManager.CallBack() {
                    @Override
                    public void onLogged() {
                        AppRouter.showPatientActivity(provideContext(), null, 1);
                    }
                });
                break;
            case R.id.layout_takepicture:
                AppRouter.showWebviewActivity(provideContext(), "", C.TAKE_PICTURE);
                break;
            // tv_add_person also triggers the empty no-argument onViewClicked, which runs just
            // before this one.
            case R.id.tv_add_person:
                UserManager.getInstance().checkLogin(provideContext(), new UserManager.CallBack() {
                    @Override
                    public void onLogged() {
                        AppRouter.showAddPatientActivity(provideContext());
                    }
                });
                break;
            case R.id.tv_submit:
                //创建覆诊
                if (patientBean == null) {
                    ToastUtil.showToast("请选择问诊人");
                    return;
                }
                if (chosedPictures.size() == 0) {
                    ToastUtil.showToast("请添加患部图片");
                    return;
                }
                // 0 means the answers were never accepted, so they are built and sent. Otherwise
                // only the consultation is retried with the stored answer id.
                if(diseaseAnswerId==0)
                    setSubmitContent();
                else
                    submitQuestionOk(diseaseAnswerId);

                break;
        }
    }

    /**
     * Reused across submits. Each call overwrites its ids, so values from an earlier attempt can
     * remain where a later call sets nothing.
     */
    WhelkQuestionBody questionBody = new WhelkQuestionBody();

    private void setSubmitContent() {
        questionBody.setMedicalRecordId(patientBean.getId());
        questionBody.setDiseaseId(diseaseId);
        // The answer list is rebuilt on every attempt, one entry per question in list order.
        List<WhelkQuestionBody.AnswerQuestionListBean> answerQuestionListBeans = new ArrayList<>();
        StringBuffer sb = new StringBuffer();
        if (contentBean != null) {
            List<WhelkQuestionBean> listBeans = contentBean.getQuestions();
            if(listBeans!=null&&listBeans.size()>0){
                int size = listBeans.size();
                for(int i = 0; i < size; i ++){
                    WhelkQuestionBean bean = listBeans.get(i);
                    // The paper id is taken from the first question only.
                    if(i==0)
                        questionBody.setDiseasePaperId(bean.getDiseasePaperId());
                    WhelkQuestionBody.AnswerQuestionListBean answerQuestionListBean =  new WhelkQuestionBody.AnswerQuestionListBean();
                    answerQuestionListBean.setDiseaseQuestionId(bean.getId());
                    String answer  = StringUtil.arrayToString(bean.getAskList());
                    // sb records only the first unanswered question, using a 1-based number. For
                    // questions 1 to 4 where 2 and 4 are unanswered, sb becomes "2".
                    if(TextUtils.isEmpty(answer)&&TextUtils.isEmpty(sb.toString())){
                        sb.append(i+1);
                    }
                    answerQuestionListBean.setAnswer(answer);
                    answerQuestionListBeans.add(answerQuestionListBean);
                }
                questionBody.setAnswerQuestionList(answerQuestionListBeans);
            }
        }
        // Any unanswered question shows the hint and blocks the request. With no questionnaire
        // loaded, sb stays empty and the body is sent without setting a new answer list.
        if(!TextUtils.isEmpty(sb.toString()))
            tvUndoHint.setText(StringUtil.joinString("第",sb.toString(),"还未选择哦！"));
        else
        {
            tvUndoHint.setText("");
            Logger.i(questionBody.toString());
            getPresenter().submitAnswer(questionBody);
        }
    }


    /**
     * 初始化ImagePicker相关配置
     */
    private void initImagePicker() {
        selImageList = new ArrayList<>();
        // ImagePicker is a shared singleton, so these settings apply to every later picker launch.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);                  //显示拍照按钮
        imagePicker.setSelectLimit(maxImgCount);    //选中数量限制
        imagePicker.setCrop(false);                        //不进行裁剪
    }

    /**
     * 初始化显示的图片
     */
    private void initImageDisplay() {
        rcImage.setHasFixedSize(true);
        // Thumbnails are shown in a three-column grid inside a non-scrolling RecyclerView.
        rcImage.setLayoutManager(new GridLayoutManager(this, 3));
        rcImage.setNestedScrollingEnabled(false);
        imagesAdapter = new ImagesChooseAdapter(new ArrayList<>(), maxImgCount);

        rcImage.setAdapter(imagesAdapter);

        imagesAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping the item at the last index of the adapter data opens the picker. Any
                // other position opens the preview at that index.
                if (position == adapter.getData().size() - 1) {
                    //打开选择,本次允许选择的数量
                    ImagePicker.getInstance().setSelectLimit(maxImgCount);
                    Intent intent = new Intent(provideContext(), ImageGridActivity.class);
                    // The current selection is passed in so the picker starts with these images
                    // already chosen.
                    intent.putExtra("IMAGES", selImageList);
                    startActivityForResult(intent, REQUEST_CODE_SELECT);
                } else {
                    //打开预览
                    Intent intentPreview = new Intent(provideContext(), ImagePreviewDelActivity.class);
                    intentPreview.putExtra("extra_image_items", selImageList);
                    intentPreview.putExtra("selected_image_position", position);
                    intentPreview.putExtra("extra_from_items", true);
                    startActivityForResult(intentPreview, REQUEST_CODE_PREVIEW);
                }

            }
        });
        imagesAdapter.setOnItemChildClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both result kinds replace the whole selection with the returned list and rebuild
        // chosedPictures, so the two lists stay aligned. A null intent or list keeps the current
        // selection.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {

            //添加图片返回
            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (images != null) {
                    selImageList.clear();
                    chosedPictures.clear();
                    selImageList.addAll(images);
                    initChoosePicture(images);
                    imagesAdapter.setNewData(selImageList);
                }
            }
        } else if (resultCode == ImagePicker.RESULT_CODE_BACK) {

            //预览图片返回
            if (data != null && requestCode == REQUEST_CODE_PREVIEW) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
                if (images != null) {
                    selImageList.clear();
                    selImageList.addAll(images);
                    initChoosePicture(images);
                    imagesAdapter.setNewData(selImageList);
                }
            }
        }
    }

    /**
     * Rebuilds the path list from scratch in the same order as images. An empty list leaves it
     * empty, which makes submit ask for a photo.
     */
    public void initChoosePicture(ArrayList<ImageItem> images) {
        chosedPictures.clear();
        for (ImageItem a : images) {
            chosedPictures.add(a.path);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.iv_delete_image:
                // The same index is removed from both lists to keep them aligned.
                selImageList.remove(position);
                chosedPictures.remove(position);
                imagesAdapter.setNewData(selImageList);
                break;
        }
    }

    /**
     * Bound to tv_add_person alongside the View overload. It is called first and does nothing.
     */
    @OnClick(R.id.tv_add_person)
    public void onViewClicked() {
    }

}
