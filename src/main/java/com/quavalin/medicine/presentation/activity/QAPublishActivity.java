/*
 * Lets the user write a question, attach up to nine pictures and pick a topic, then passes them to
 * QAPublishPresenter. onCreate clears the topic group and asks the presenter for topics;
 * onLoadTopicSuccess builds one radio button per topic and stores the checked topic's id. Picture
 * cells ask the presenter to pick or delete pictures, and the presenter pushes the current list
 * back through onChosePictures, which redraws the nine-cell grid. Back, from the button or the
 * system, asks for confirmation when there is text or any picture.
 */
package com.quavalin.medicine.presentation.activity;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quavalin.medicine.R;
import com.quavalin.medicine.action.LoginAction;
import com.quavalin.medicine.action.UmengAction;
import com.quavalin.medicine.base.BaseActivity;
import com.quavalin.medicine.data.model.QATopic;
import com.quavalin.medicine.presentation.presenter.QAPublishPresenter;
import com.quavalin.medicine.presentation.view.QAPublishView;
import com.quavalin.medicine.ui.widget.PFBAlertDialog;
import com.quavalin.medicine.utils.DimenUtil;
import com.quavalin.medicine.utils.GlideApp;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@LoginAction.ForceLogin
public class QAPublishActivity extends BaseActivity<QAPublishPresenter> implements QAPublishView{
    @BindView(R.id.bt_back)
    ImageView btBack;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.rg_topic)
    RadioGroup rgTopic;
    /**
     * Nine cells in order; index i here pairs with index i in ivPicsDelete.
     */
    @BindViews({R.id.iv_pic0, R.id.iv_pic1, R.id.iv_pic2, R.id.iv_pic3,
            R.id.iv_pic4, R.id.iv_pic5, R.id.iv_pic6, R.id.iv_pic7, R.id.iv_pic8,})
    List<ImageView> ivPics;
    @BindViews({R.id.iv_pic0_delete, R.id.iv_pic1_delete, R.id.iv_pic2_delete, R.id.iv_pic3_delete,
            R.id.iv_pic4_delete, R.id.iv_pic5_delete, R.id.iv_pic6_delete, R.id.iv_pic7_delete, R.id.iv_pic8_delete})
    List<ImageView> ivPicsDelete;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    /**
     * Kept so a checked radio id, which is a list index, can be turned back into its topic.
     */
    private List<QATopic> mQATopics;
    /**
     * Id of the checked topic; null until the user checks one, and passed as is to createArticle.
     */
    private String topic;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qa_publish);
        ButterKnife.bind(this);
        presenter = new QAPublishPresenter(this);
        // Clears the group's layout children before the loaded topics are added.
        rgTopic.removeAllViews();
        presenter.loadTopic();
    }

    @OnClick({R.id.iv_pic0, R.id.iv_pic1, R.id.iv_pic2, R.id.iv_pic3,
            R.id.iv_pic4, R.id.iv_pic5, R.id.iv_pic6, R.id.iv_pic7, R.id.iv_pic8})
    public void onPicturesGridClick(ImageView view) {
        // 未设置图片路径的格子为添加按钮
        if (view.getTag(2131558528) == null) {
            presenter.chosePicture();
        }
    }

    @OnClick({R.id.iv_pic0_delete, R.id.iv_pic1_delete, R.id.iv_pic2_delete, R.id.iv_pic3_delete,
            R.id.iv_pic4_delete, R.id.iv_pic5_delete, R.id.iv_pic6_delete, R.id.iv_pic7_delete, R.id.iv_pic8_delete})
    public void onPicturesDeleteClick(ImageView view) {
        // The delete icon's position gives the picture index, e.g. the third icon gives 2.
        int index = ivPicsDelete.indexOf(view);
        presenter.deleteChosePicture(index);
    }


    @OnClick(R.id.bt_back)
    public void onClickBack() {
        // Leaves at once only when the trimmed text is empty and no picture is chosen; otherwise
        // asks first.
        if (TextUtils.isEmpty(etContent.getText().toString().trim()) && presenter.getChosedPictures().size() == 0) {
            finish();
        } else {
            PFBAlertDialog mConfirmDialog = new PFBAlertDialog(this);
            mConfirmDialog.setTitle("退出本次提交？");
            mConfirmDialog.setPositiveButton("退出", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    QAPublishActivity.this.finish();
                }
            });

            mConfirmDialog.setNegativeButton("取消", null);
            mConfirmDialog.show();
        }
    }

    @Override
    public void onBackPressed() {
        // System back goes through the same check as the back button.
        onClickBack();
    }

    @OnClick(R.id.tv_submit)
    public void onClickSubmit() {
        //提交
        presenter.createArticle(etContent.getText().toString().trim(), topic);
        UmengAction.onEvent("24019");

    }

    @Override
    public void onPublishFailed() {
    }

    @Override
    public void onChosePictures(ArrayList<String> pictures) {

        // Fills the first size cells with pictures, turns the next cell into the add button when
        // fewer than nine, then hides the cells after it. Example: 3 pictures fill cells 0–2, cell
        // 3 becomes add, and the last loop hides cells 8 down to 4.
        int size = pictures.size();
        //选中的图片赋值
        for (int index = 0; index < size; ++index) {
            ImageView ivPic = ivPics.get(index);
            ImageView ivPicDel = ivPicsDelete.get(index);
            String strPic = pictures.get(index);

            ivPic.setVisibility(View.VISIBLE); // 设置图像可见性
            // The path tag marks a cell as holding a picture, which onPicturesGridClick checks.
            ivPic.setTag(2131558528, strPic); //记录图片路径
            ivPicDel.setVisibility(View.VISIBLE);

            ivPic.setBackgroundResource(R.drawable.main_bar_bg);
            GlideApp.with(this).load(new File(strPic)).dontAnimate().centerCrop().thumbnail(0.5F).override(200, 200)
                    .into(ivPic);
        }

        //不足9张显示加号图片
        if (size < 9) {
            ImageView ivPic = ivPics.get(size);
            ImageView ivPicDel = ivPicsDelete.get(size);

            ivPic.setVisibility(View.VISIBLE); // 设置图像可见性
            // A null tag makes this cell act as the add button.
            ivPic.setTag(2131558528, null);
            ivPicDel.setVisibility(View.GONE);

            ivPic.setImageDrawable(null);
            ivPic.setBackgroundResource(R.drawable.picture_add);
        }

        //其他设置不可见
        for (int index = 0; index < (8 - pictures.size()); index++) {
            ImageView ivPic = ivPics.get(8 - index);
            ImageView ivPicDel = ivPicsDelete.get(8 - index);
            ivPic.setVisibility(View.GONE); // 设置图像可见性
            ivPic.setTag(2131558528, null);
            ivPic.setImageDrawable(null);
            ivPicDel.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPublishSuccess(String data) {
        toastMessage("发布成功，待审核通过后显示");
        finish();
    }

    @Override
    public void onLoadTopicSuccess(List<QATopic> data) {
        mQATopics = data;
        rgTopic.removeAllViews();
        // Each topic adds a radio button and a 10dp spacer view, and the button id is its list
        // index.
        for (int i = 0; i < data.size(); i++) {
            RadioButton radioButton = new RadioButton(this);

            radioButton.setButtonDrawable(android.R.color.transparent);
            radioButton.setText(data.get(i).getName());
            ColorStateList colorStateList = getResources().getColorStateList(R.color.rb_publish_topic_color);
            radioButton.setTextColor(colorStateList);
            radioButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.rb_publish_topic_bg));
            radioButton.setPadding(DimenUtil.dpToPx(this, 10), DimenUtil.dpToPx(this, 2), DimenUtil.dpToPx(this, 10), DimenUtil.dpToPx(this, 2));

            View view = new View(this);
            view.setLayoutParams(new ViewGroup.LayoutParams(DimenUtil.dpToPx(this, 10), DimenUtil.dpToPx(this, 10)));

            radioButton.setId(i);
            rgTopic.addView(radioButton);
            rgTopic.addView(view);
        }
        rgTopic.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // checkedId is the list index set above, e.g. the second topic has id 1.
                topic = mQATopics.get(checkedId).getId();
                UmengAction.onEvent("24020",mQATopics.get(checkedId).getName());
            }
        });
    }

    @Override
    public void onLoadTopicFailed() {

    }
}
