/*
 * Screen for rating a doctor after a consultation: it shows the doctor from the launching intent,
 * loads evaluation tags from the presenter for the current star score, lets the user attach up to
 * nine images, and submits score, chosen tag ids, text and image paths. Each star change triggers
 * a fresh tag request, and the presenter answers through setEvaluateTag, which replaces both the
 * tag titles shown and the list that selected indexes are mapped back to. Image choice goes
 * through the picker screens and returns in onActivityResult, which rewrites selImageList in
 * place. On success submitOk posts an event carrying the room id and closes the screen.
 */
package com.quavalin.medicine.presentation.doctors;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ihidea.multilinechooselib.MultiLineChooseLayout;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;
import com.quavalin.medicine.AppRouter;
import com.quavalin.medicine.R;
import com.quavalin.medicine.data.model.DoctorBean;
import com.quavalin.medicine.data.model.EvaluateTagBean;
import com.quavalin.medicine.eventbus.EvaluateOkEvent;
import com.quavalin.medicine.mvp.MvpBaseActivity;
import com.quavalin.medicine.presentation.adapter.ImagesChooseAdapter;
import com.quavalin.medicine.rx.RxBus;
import com.quavalin.medicine.ui.helper.GlideImageLoader;
import com.quavalin.medicine.ui.helper.ToolbarHelper;
import com.quavalin.medicine.utils.GlideApp;
import com.quavalin.medicine.utils.StringUtil;
import com.quavalin.medicine.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件描述：
 * <p>
 * 评价医生
 */
public class EvaluateDoctorActivity extends MvpBaseActivity<EvaluateDoctorContract.Presenter> implements EvaluateDoctorContract.View, BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.iv_header)
    ImageView ivHeader;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_work)
    TextView tvWork;
    @BindView(R.id.rb_value)
    RatingBar rbValue;
    @BindView(R.id.mc_tags)
    MultiLineChooseLayout mcTags;
    @BindView(R.id.tv_content)
    EditText tvContent;
    @BindView(R.id.rc_image)
    RecyclerView rcImage;

    /**
     * Titles shown in mcTags, rebuilt from list on each tag load so that index i here and in list
     * name the same tag.
     */
    List<String> tags = new ArrayList<>();
    /**
     * Last tag set delivered by the presenter; it is null until the first load arrives, and
     * indexes selected in mcTags are looked up in it.
     */
    List<EvaluateTagBean> list;
    /**
     * Reused buffer returned by getSelectTagsId; it is cleared on every call, so callers receive
     * the same list instance each time.
     */
    List<Long> tagsId = new ArrayList<>();

    private DoctorBean doctorBean;
    private String roomId;
    private long consultationId;

    /**
     * Request codes that let onActivityResult tell a grid-picker result from a preview result.
     */
    public static final int REQUEST_CODE_SELECT = 100;
    public static final int REQUEST_CODE_PREVIEW = 101;

    private ArrayList<ImageItem> selImageList; //当前选择的所有图片
    private ImagesChooseAdapter imagesAdapter;
    private static final int maxImgCount = 9;               //允许选择图片最大数


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluate_doctor);
        ButterKnife.bind(this);
        new ToolbarHelper(this).toolbar(R.id.toolbar).titleView(R.id.toolbar_title)
                .title("评价服务").canBack(true).build();

        // These keys must match those written by newIntent; a missing consultationId reads as 0,
        // and a missing bean leaves the header blank and makes the doctor link do nothing.
        doctorBean = getIntent().getParcelableExtra("bean");
        roomId = getIntent().getStringExtra("roomId");
        consultationId = getIntent().getLongExtra("consultationId", 0);
        if (doctorBean != null) {
            tvName.setText(doctorBean.getName());
            tvWork.setText(StringUtil.joinString(doctorBean.getTitleName(), " ", doctorBean.getAbstractStr()));
            GlideApp.with(this)
                    .load(doctorBean.getFigureUrl())
                    .into(ivHeader);
        }

        // Tags are first loaded for score 5, before the user touches the rating bar.
        getPresenter().getEvaluateItem(5);

        initImagePicker();
        initImageDisplay();

        rbValue.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // The float rating is truncated, so 3.5 stars requests tags for score 3; each
                // change replaces the selectable tag set.
                getPresenter().getEvaluateItem((int) rating);
            }
        });
        rbValue.setNumStars(5);
    }

    /**
     * Builds the launch intent; onCreate reads these same three keys back, so renaming one here
     * needs the same change there.
     */
    public static Intent newIntent(Context context, DoctorBean doctorBean, long id, String roomId) {
        Intent intent = new Intent(context, EvaluateDoctorActivity.class);
        intent.putExtra("bean", doctorBean);
        intent.putExtra("consultationId", id);
        intent.putExtra("roomId", roomId);
        return intent;
    }

    @OnClick({R.id.tv_submit, R.id.layout_doctor})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_submit:
                // Tags are checked before the rating, so with neither chosen only the tag message
                // appears.
                if (mcTags.getAllItemSelectedIndex().size() == 0) {
                    ToastUtil.showToast("请选择评价标签");
                    return;
                }

                // The rating is truncated to int, so anything below one full star counts as zero
                // and is rejected; the same truncated value is what gets sent.
                if ((int) rbValue.getRating() == 0) {
                    ToastUtil.showToast("评分最少一颗星");
                    return;
                }

                // Selected indexes become tag ids through getSelectTagsId, the text is trimmed,
                // and the chosen images are converted by StringUtil.getChoosePictures; the
                // presenter reports success back through submitOk.
                getPresenter().consultationEvaluate(consultationId, (int) rbValue.getRating(), getSelectTagsId(),
                        tvContent.getText().toString().trim(), StringUtil.getChoosePictures(selImageList));
                break;
            case R.id.layout_doctor:
                if (doctorBean == null) {
                    return;
                }
                AppRouter.showDoctorHomeActivity(provideContext(), doctorBean, doctorBean.getId());
                break;
        }
    }

    private void initImagePicker() {
        selImageList = new ArrayList<>();
        // The picker is a shared singleton, so these settings outlive this screen; the limit is
        // set again before each launch.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);                      //显示拍照按钮
        imagePicker.setSelectLimit(maxImgCount);    //选中数量限制
        imagePicker.setCrop(false);        //不进行裁剪
    }

    private void initImageDisplay() {
        rcImage.setHasFixedSize(true);
        rcImage.setLayoutManager(new GridLayoutManager(this, 3));
        rcImage.setNestedScrollingEnabled(false);

        // The adapter starts empty with the nine-image cap and is given selImageList after every
        // change.
        imagesAdapter = new ImagesChooseAdapter(new ArrayList<>(), maxImgCount);
        rcImage.setAdapter(imagesAdapter);
        imagesAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A click on the last data position opens the grid picker seeded with the current
                // selection; any other position opens the preview screen at that index, where
                // images can be removed.
                if (position == adapter.getData().size() - 1) {  //选择图片
                    ImagePicker.getInstance().setSelectLimit(maxImgCount);
                    Intent intent = new Intent(provideContext(), ImageGridActivity.class);
                    intent.putExtra("IMAGES", selImageList);
                    startActivityForResult(intent, REQUEST_CODE_SELECT);
                } else {    //查看图片
                    Intent intent = new Intent(provideContext(), ImagePreviewDelActivity.class);
                    intent.putExtra("extra_image_items", selImageList);
                    intent.putExtra("selected_image_position", position);
                    intent.putExtra("extra_from_items", true);
                    startActivityForResult(intent, REQUEST_CODE_PREVIEW);
                }
            }
        });
        imagesAdapter.setOnItemChildClickListener(this);
    }

    @NonNull
    @Override
    public EvaluateDoctorContract.Presenter createPresenter() {
        return new EvaluateDoctorPresenter();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Grid results arrive with RESULT_CODE_ITEMS under extra_result_items, preview results
        // with RESULT_CODE_BACK under extra_image_items; both replace the contents of selImageList
        // in place rather than reassigning it, because the picker intents and the adapter are
        // handed this same list object.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (images != null) {
                    selImageList.clear();
                    selImageList.addAll(images);
                    imagesAdapter.setNewData(selImageList);
                }
            }
        } else if (resultCode == ImagePicker.RESULT_CODE_BACK) { //预览时删除图片
            if (data != null && requestCode == REQUEST_CODE_PREVIEW) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
                if (images != null) {
                    selImageList.clear();
                    selImageList.addAll(images);
                    imagesAdapter.setNewData(selImageList);
                }
            }
        }
    }

    /**
     * @param adapter  适配器
     * @param view     子控件
     * @param position 点击条目索引
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.iv_delete_image:
                    /*删除图片*/
                selImageList.remove(position);
                imagesAdapter.setNewData(selImageList);
                break;
            default:
                break;
        }
    }


    @Override
    public void setEvaluateTag(List<EvaluateTagBean> list) {
        getTags(list);
    }

    @Override
    public void submitOk() {
        // Posts the room id received at launch on the app-wide bus before the screen closes.
        RxBus.getDefault().post(new EvaluateOkEvent(roomId));
        finish();
    }

    /**
     * Keeps list and tags in step: titles are appended in list order, so tag i on screen
     * corresponds to list.get(i).
     */
    public void getTags(List<EvaluateTagBean> list) {
        tags.clear();
        this.list = list;
        for (EvaluateTagBean bean : list) {
            tags.add(bean.getTitle());
        }
        mcTags.setList(tags);
    }

    /**
     * Maps each selected index back into list; for example selected indexes [0, 2] yield the ids
     * of list.get(0) and list.get(2). Null entries are skipped.
     */
    public List<Long> getSelectTagsId() {
        tagsId.clear();
        for (Integer i : mcTags.getAllItemSelectedIndex()) {
            EvaluateTagBean bean = list.get(i);
            if (bean != null) {
                tagsId.add(bean.getId());
            }
        }
        return tagsId;
    }
}
