/*
 * Screen for reviewing one bought item: it shows the item, tags to pick, a text box and up to four
 * photos, then submits them through the presenter. newIntent packs the item and order id. onCreate
 * reads them, asks the presenter for type info and, when the item is present, its tags, then sets
 * up the shared image picker and the photo grid. The picker and preview screens report back
 * through onActivityResult, which refills selImageList. The toolbar submit item turns that list
 * into paths and the selected tags into ids, and the presenter answers through setTags, setHint
 * and submitSuccess.
 */
package com.quavalin.medicine.presentation.shop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.ihidea.multilinechooselib.MultiLineChooseLayout;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;
import com.quavalin.medicine.R;
import com.quavalin.medicine.action.QiniuAction;
import com.quavalin.medicine.data.model.DrugTags;
import com.quavalin.medicine.data.model.MineGoods;
import com.quavalin.medicine.eventbus.ReceiveCommentEvent;
import com.quavalin.medicine.mvp.MvpBaseActivity;
import com.quavalin.medicine.rx.RxBus;
import com.quavalin.medicine.ui.helper.GlideImageLoader;
import com.quavalin.medicine.ui.helper.ToolbarHelper;
import com.quavalin.medicine.utils.GlideApp;

import java.util.ArrayList;
import java.util.List;

public class GoodsCommentActivity extends MvpBaseActivity<GoodsCommentContract.Presenter>
        implements GoodsCommentContract.View {
    @BindView(R.id.rc_image)
    RecyclerView rcImage;
    @BindView(R.id.iv_goods_image)
    ImageView ivGoodsImage;
    @BindView(R.id.tv_goods_name)
    TextView tvGoodsName;
    @BindView(R.id.tv_goods_specification)
    TextView tvGoodsSpecification;
    @BindView(R.id.comment_tags)
    MultiLineChooseLayout commentTags;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.tv_hint)
    TextView tvHint;

    /**
     * 最大图片选择次数，int类型
     */
    int imageSize = 4;
    /**
     * Rebuilt from selImageList on every submit, so it holds exactly the paths sent; the add
     * marker put here in onCreate is cleared before any submit.
     */
    private ArrayList<String> choosePictures = new ArrayList<>();
    private MineGoods mineGoods;
    /**
     * Set by setTags and read by getTagsCode to map selected titles back to ids.
     */
    private List<DrugTags> allTags;
    /**
     * Defaults to 0 when the launching intent has no "orderId" extra.
     */
    private long orderId;
    /**
     * Limit for both the picker and the image grid adapter.
     */
    private static final int maxImgCount = 4;
    /**
     * Reused across submits; getTagsCode clears it first.
     */
    private ArrayList<Long> codes = new ArrayList<>();


    /**
     * The menu has a single submit item, so the listener does not check which item was clicked.
     */
    private Toolbar.OnMenuItemClickListener onMenuItemClick = new Toolbar.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            choosePictures.clear();

            for (ImageItem imageItem : selImageList) {
                choosePictures.add(imageItem.path);
            }
            getPresenter().submitGoodsComment(mineGoods.getDrugName(), etContent.getText().toString(),
                    choosePictures, mineGoods.getDrugCode(), orderId, getTagsCode(allTags));
            return true;
        }
    };

    GoodsCommentImagesAdapter imagesAdapter;
    /**
     * The same list object goes to the picker, the preview screen and the adapter, and results
     * refill it in place.
     */
    private ArrayList<ImageItem> selImageList; //当前选择的所有图片
    public static final int REQUEST_CODE_SELECT = 100;
    public static final int REQUEST_CODE_PREVIEW = 101;
    boolean isContain = true;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_goods_comment);
        ButterKnife.bind(this);
        new ToolbarHelper(this).toolbar(R.id.toolbar).titleView(R.id.toolbar_title)
                .title("发表评价").canBack(true).build().toolbar.setOnMenuItemClickListener(onMenuItemClick);
        // The keys "bean" and "orderId" must match those written in newIntent.
        mineGoods = getIntent().getParcelableExtra("bean");
        orderId = getIntent().getLongExtra("orderId", 0);
        getPresenter().start();
        getPresenter().getTypeInfo();
        // With no item, nothing is shown and no tags are requested, so allTags stays unset.
        if (mineGoods != null) {
            GlideApp.with(this)
                    .load(QiniuAction.centerCropUrl(mineGoods.getCoverPic(), 75, 75))
                    .dontAnimate().centerCrop().placeholder(R.drawable.ic_default_placeholder)
                    .into(ivGoodsImage);
            tvGoodsName.setText(mineGoods.getDrugName());
            tvGoodsSpecification.setText(mineGoods.getSpecifications());
            getPresenter().getTags(mineGoods.getDrugCode());
        }
        choosePictures.add(String.valueOf(R.drawable.add_pictures));
        initImagePicker();
        initImageDisplay();

    }

    /**
     * 初始化图片选择控件
     */
    private void initImagePicker() {

        selImageList = new ArrayList<>();
        // The picker is a singleton, so these settings hold for every screen that uses it; the
        // limit is set again before each launch.
        ImagePicker imagePicker = ImagePicker.getInstance();//单例调用
        imagePicker.setImageLoader(new GlideImageLoader());//设置图片加载器
        imagePicker.setShowCamera(true);//显示拍照按钮
        imagePicker.setSelectLimit(maxImgCount);//选中数量限制
        imagePicker.setCrop(false);//不裁剪

    }

    //初始化图片展示
    private void initImageDisplay() {
        rcImage.setHasFixedSize(true);
        // Four columns per row.
        rcImage.setLayoutManager(new GridLayoutManager(this, 4));
        rcImage.setNestedScrollingEnabled(false);
        imagesAdapter = new GoodsCommentImagesAdapter(new ArrayList<>(), maxImgCount);
        rcImage.setAdapter(imagesAdapter);
        imagesAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //打开选择,本次允许选择的数量
                if (position == adapter.getData().size() - 1) {

                    // The last adapter position opens the picker, passing the current selection so
                    // it opens with those images checked; any other position opens the
                    // preview-and-delete screen at that image.
                    ImagePicker.getInstance().setSelectLimit(maxImgCount);
                    Intent intent = new Intent(GoodsCommentActivity.this, ImageGridActivity.class);
                    intent.putExtra("IMAGES", selImageList);
                    startActivityForResult(intent, REQUEST_CODE_SELECT);
                } else {
                    //打开预览
                    Intent intentPreview = new Intent(GoodsCommentActivity.this, ImagePreviewDelActivity.class);
                    intentPreview.putExtra("extra_image_items", selImageList);
                    intentPreview.putExtra("selected_image_position", position);
                    intentPreview.putExtra("extra_from_items", true);
                    startActivityForResult(intentPreview, REQUEST_CODE_PREVIEW);
                }
            }
        });


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker answers with RESULT_CODE_ITEMS and "extra_result_items", the preview with
        // RESULT_CODE_BACK and "extra_image_items"; any other result code, such as a cancel,
        // leaves the selection unchanged.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (images != null) {
                    // Clearing and refilling keeps the same list object that the adapter and
                    // intents hold.
                    selImageList.clear();//重新选择要清空数据
                    selImageList.addAll(images);
                    imagesAdapter.setNewData(selImageList);
                }
            }
        } else if (resultCode == ImagePicker.RESULT_CODE_BACK) {
            //预览图片返回
            if (data != null && requestCode == REQUEST_CODE_PREVIEW) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
                if (images != null) {
                    selImageList.clear();//删除选中
                    selImageList.addAll(images);
                    imagesAdapter.setNewData(selImageList);
                }
            }
        }
    }

    public static Intent newIntent(Context context, MineGoods mineGoods, long orderId) {
        Intent intent = new Intent(context, GoodsCommentActivity.class);
        intent.putExtra("bean", mineGoods);
        intent.putExtra("orderId", orderId);
        return intent;
    }

    @Override
    public void setPictures(ArrayList<String> imgLists) {
        // Appends the add marker, a drawable id as a string, when there are fewer than four
        // entries and it is absent: three paths become four entries, four stay four. Only the list
        // passed in changes.
        if (imgLists != null) {
            //图片未达上限就把添加按钮加入最后
            if (imgLists.size() < maxImgCount) {
                if (!imgLists.contains(String.valueOf(R.drawable.add_pictures))) {
                    imgLists.add(String.valueOf(R.drawable.add_pictures));
                }

            }
        }
    }

    @Override
    public void setTags(List<DrugTags> tags) {
        // A null or empty tag list leaves allTags and the tag layout unchanged.
        if (tags != null && tags.size() > 0) {
            allTags = tags;
            List<String> data = new ArrayList<>();
            for (DrugTags tag : tags) {
                data.add(tag.getTitle());
            }
            commentTags.setList(data);
        }
    }

    @Override
    public void submitSuccess() {
        // Posts a ReceiveCommentEvent with 1 and the order id before closing, so listeners can
        // update that order.
        RxBus.getDefault().post(new ReceiveCommentEvent(1,orderId));
        finish();
    }

    @Override
    public void setHint(String hint) {
        tvHint.setText(hint);
    }

    /**
     * For each selected title, scans allTags and adds the id of every tag with that title, so
     * duplicate titles give several ids: with "fast" selected and tags (7, "fast") and (9,
     * "good"), the result is [7]. Returns the shared codes list.
     */
    public ArrayList<Long> getTagsCode(List<DrugTags> list) {
        codes.clear();

        List<String> checkedTags = commentTags.getAllItemSelectedTextWithListArray();
        for (String s : checkedTags) {
            for (DrugTags tags : allTags) {
                if (tags != null && s.equals(tags.getTitle())) {
                    codes.add(Long.valueOf(tags.getId()));
                }
            }
        }
        return codes;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // One item, group 1, id 1, order 1, shown in the toolbar when there is room.
        menu.add(1, 1, 1, "提交");
        menu.getItem(0).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return true;
    }


    @NonNull
    @Override
    public GoodsCommentContract.Presenter createPresenter() {
        return new GoodsCommentPresenter();
    }

    @Override
    protected void initImmersionBar(ImmersionBar mImmersionBar) {
        // Keeps the keyboard hidden at start and resizes the layout when it opens, so the text box
        // stays in view.
        mImmersionBar.statusBarView(R.id.state_bar)
                .keyboardEnable(true, WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                .init();
    }
}
