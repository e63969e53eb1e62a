/*
 * Screen for composing and publishing a public consultation post. The user chooses whether the
 * post is for themself or someone else and picks a patient, onset time and body parts through the
 * presenter. They can also add used drugs through DrugAddActivity, attach up to four images
 * through the image picker, and type a description. The presenter hands values back through
 * callbacks such as setPatient, setTime, setPosition and setTag, and setCanAskDoctor(false) shuts
 * the screen down. relationType, topicId, selImageList and the drug adapter's data hold the
 * selection until a toolbar menu tap gathers them into one submitData call.
 */
package com.quavalin.medicine.presentation.post;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;
import com.quavalin.medicine.R;
import com.quavalin.medicine.action.UmengAction;
import com.quavalin.medicine.data.model.Patient;
import com.quavalin.medicine.data.model.QATopic;
import com.quavalin.medicine.data.model.SickPart;
import com.quavalin.medicine.data.model.SickTime;
import com.quavalin.medicine.data.model.UsedMedicineInfo;
import com.quavalin.medicine.mvp.MvpBaseActivity;
import com.quavalin.medicine.presentation.activity.DrugAddActivity;
import com.quavalin.medicine.presentation.skincare.PublishSkincareImagesAdapter;
import com.quavalin.medicine.ui.helper.CommonAdapter;
import com.quavalin.medicine.ui.helper.CommonViewHolder;
import com.quavalin.medicine.ui.helper.GlideImageLoader;
import com.quavalin.medicine.ui.helper.ToolbarHelper;
import com.quavalin.medicine.ui.widget.PFBAlertDialog;
import com.quavalin.medicine.ui.widget.WrapContentLinearLayoutManager;
import com.quavalin.medicine.utils.SoftInputUtil;
import com.quavalin.medicine.utils.StringUtil;
import com.quavalin.medicine.utils.UsedDrugDurationUtil;

import java.util.ArrayList;
import java.util.List;

public class PublishPostActivity extends MvpBaseActivity<PublishPostContract.Presenter>
    implements PublishPostContract.View {

  /**
   * Request code for DrugAddActivity; onActivityResult reaches the drug branch only when the
   * result code matches neither image picker code.
   */
  private static final int ADD_DRUG_REQUEST = 200;
  public static final int REQUEST_CODE_SELECT = 100;
  /**
   * Caps both the picker's selection and the image adapter at four; the picker limit is set in
   * initImagePicker and again each time the picker opens.
   */
  private static final int maxImgCount = 4;
  public static final int REQUEST_CODE_PREVIEW = 101;
  /**
   * Boolean extra sent as true with every preview request.
   */
  private static final String EXTRA_FROM_ITEMS = "extra_from_items";

  /**
   * Returns null when context is null, so callers must check before starting it.
   */
  public static Intent newIntent(Context context) {
    return context != null ? new Intent(context, PublishPostActivity.class) : null;
  }

  @BindView(R.id.toolbar_title)
  TextView toolbarTitle;
  @BindView(R.id.toolbar)
  Toolbar toolbar;
  @BindView(R.id.state_bar)
  View stateBar;
  @BindView(R.id.title_line)
  View titleLine;
  @BindView(R.id.rg_me)
  RadioButton rgMe;
  @BindView(R.id.rg_other)
  RadioButton rgOther;
  @BindView(R.id.rg_relation)
  RadioGroup rgRelation; //选择关系
  @BindView(R.id.iv_relation_name)
  ImageView ivRelationName;
  @BindView(R.id.ll_relation_name)
  RelativeLayout llRelationName;
  @BindView(R.id.tv_patient_name)
  TextView tvPatientName;
  @BindView(R.id.ll_patient_name)
  RelativeLayout llPatientName;
  @BindView(R.id.iv_patient_name)
  ImageView ivPatientName;
  @BindView(R.id.line_one)
  TextView lineOne;
  @BindView(R.id.tv_time_name)
  TextView tvTimeName;
  @BindView(R.id.ll_patient_time)
  RelativeLayout llPatientTime;
  @BindView(R.id.iv_time_name)
  ImageView ivTimeName;
  @BindView(R.id.line_two)
  TextView lineTwo;
  @BindView(R.id.line_three)
  TextView lineThree;
  @BindView(R.id.tv_position_name)
  TextView tvPositionName;
  @BindView(R.id.ll_patient_position)
  RelativeLayout llPatientPosition;
  @BindView(R.id.iv_position_name)
  ImageView ivPositionName;
  @BindView(R.id.line_four)
  TextView lineFour;
  @BindView(R.id.tv_add_drug)
  TextView tvAddDrug;
  @BindView(R.id.tv_drug_hint)
  TextView tvDrugHint;
  @BindView(R.id.rc_drugs)
  RecyclerView rcDrugs;
  @BindView(R.id.ll_add_drug)
  RelativeLayout llAddDrug;
  @BindView(R.id.iv_arrow_one)
  ImageView ivArrowOne;
  @BindView(R.id.iv_arrow_two)
  ImageView ivArrowTwo;
  @BindView(R.id.iv_arrow_three)
  ImageView ivArrowThree;
  @BindView(R.id.tv_position_tip)
  TextView tvPositionTip;
  @BindView(R.id.tv_content)
  EditText tvContent;
  @BindView(R.id.layout_image)
  RelativeLayout layoutImage;
  @BindView(R.id.rc_image)
  RecyclerView rcImage;
  @BindView(R.id.tv_image_num_hint)
  TextView tvImageNumHint;
  @BindView(R.id.tv_image_num_hint_two)
  TextView tvImageNumHintTwo;
  @BindView(R.id.line_six)
  View lineSix;
  @BindView(R.id.tv_hint)
  TextView tvHint;
  @BindView(R.id.tv_describe_tips)
  TextView tvDescribeTips;
  /**
   * Created only when the presenter reports that the user cannot ask again; kept in a field so its
   * button handler can dismiss it.
   */
  PFBAlertDialog mConfirmDialog;
  /**
   * 关系
   */
  private int relationType = 0;
  int size = 1;
  /**
   * Id of the first topic passed to setTag; stays null if none arrives before submission.
   */
  private String topicId;
  private PublishSkincareImagesAdapter imagesAdapter;
  /**
   * Images currently chosen; replaced in full on each picker or preview result, and their paths
   * are what gets submitted.
   */
  private ArrayList<ImageItem> selImageList;
  /**
   * Its backing list is the drugs field, and its current data goes straight to submitData.
   */
  private CommonAdapter<UsedMedicineInfo> drugIAdapter;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_publish_diagnosis);
    // Binding must follow setContentView so that every annotated field resolves against this
    // layout before the steps below use it.
    ButterKnife.bind(this);
    ToolbarHelper
        helper = new ToolbarHelper(this).title("公开咨询").canBack(true).build();
    helper.toolbar.setOnMenuItemClickListener(onMenuItemClick);
    drugIAdapter = new CommonAdapter<UsedMedicineInfo>(R.layout.adapter_item_used_drug, drugs) {
      @Override protected void convert(final CommonViewHolder helper, final UsedMedicineInfo item) {
        // Shows each drug as its name, a colon and the duration name looked up from the stored
        // index, which is the reverse of the mapping done in onActivityResult.
        helper.setText(R.id.tv_used_drug, StringUtil.joinString(item.drug, ":",
            UsedDrugDurationUtil.getNameForDurationByIndex(item.useTime)));
        ((ImageView) helper.getView(R.id.iv_delete_drug)).setOnClickListener(
            new View.OnClickListener() {
              @Override public void onClick(View v) {
                // Uses the holder's current layout position, so after earlier removals the row
                // actually tapped is removed; the hint hides once the list is empty.
                drugIAdapter.remove(helper.getLayoutPosition());
                if (drugIAdapter.getItemCount() == 0) {
                  tvDrugHint.setVisibility(View.GONE);
                }
              }
            });
      }
    };
    // Creates an empty selImageList and configures the shared ImagePicker instance; selImageList
    // does not exist before this call.
    initImagePicker();
    initImageDisplay();
    rcDrugs.setLayoutManager(new WrapContentLinearLayoutManager(this, OrientationHelper.VERTICAL));
    rcDrugs.setAdapter(drugIAdapter);
    // The presenter is started and asked to load its data before the relation listener is
    // attached.
    getPresenter().start();
    getPresenter().loadData();
    rgRelation.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
      @Override public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Maps the checked button to relationType, 0 for the self option and 1 for the other
        // option; any other id leaves it unchanged. The value is later passed to choosePatient and
        // submitData.
        switch (group.getCheckedRadioButtonId()) {
          case R.id.rg_me:
            relationType = 0;
            break;
          case R.id.rg_other:
            relationType = 1;
            break;
        }
      }
    });
  }

  private void initImageDisplay() {
    rcImage.setHasFixedSize(true);
    // Four columns, matching maxImgCount.
    final GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
    rcImage.setLayoutManager(layoutManager);
    rcImage.setNestedScrollingEnabled(false);
    // Starts empty and receives the image limit.
    imagesAdapter = new PublishSkincareImagesAdapter(new ArrayList<>(), maxImgCount);
    rcImage.setAdapter(imagesAdapter);
    imagesAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The last position in the adapter's data opens the picker with the current selection, and
        // any other position opens the preview at that index; with four entries, position 3 picks
        // and position 1 previews index 1.
        if (position == adapter.getData().size() - 1) {
          // Reapplied on every open because the limit lives on the one shared ImagePicker
          // instance.
          ImagePicker.getInstance().setSelectLimit(maxImgCount);
          Intent intent = new Intent(PublishPostActivity.this, ImageGridActivity.class);
          intent.putExtra(ImageGridActivity.EXTRAS_IMAGES, selImageList);
          PublishPostActivity.this.startActivityForResult(intent, REQUEST_CODE_SELECT);
          return;
        }

        Intent intent = new Intent(PublishPostActivity.this, ImagePreviewDelActivity.class);
        intent.putExtra(ImagePicker.EXTRA_IMAGE_ITEMS, selImageList);
        intent.putExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, position);
        intent.putExtra(EXTRA_FROM_ITEMS, true);
        startActivityForResult(intent, REQUEST_CODE_PREVIEW);
      }
    });
  }

  private void initImagePicker() {
    selImageList = new ArrayList<>();
    ImagePicker imagePicker = ImagePicker.getInstance();
    imagePicker.setImageLoader(new GlideImageLoader());
    imagePicker.setShowCamera(true);
    imagePicker.setSelectLimit(maxImgCount);
    imagePicker.setCrop(false);
  }

  /**
   * Runs for any toolbar menu item without checking which one was tapped. It rebuilds
   * choosePictures from the selected images' paths, then submits the trimmed text, the topic id, a
   * true flag, those paths, the current drug list and relationType.
   */
  private Toolbar.OnMenuItemClickListener onMenuItemClick =
      new Toolbar.OnMenuItemClickListener() {
        @Override public boolean onMenuItemClick(MenuItem item) {
          // Cleared first so that repeated taps do not pile up duplicate paths.
          choosePictures.clear();
          for (ImageItem imageItem : selImageList) {
            choosePictures.add(imageItem.path);
          }
          getPresenter().submitData(tvContent.getText().toString().trim(), topicId, true,
              choosePictures, drugIAdapter.getData(), relationType);
          return true;
        }
      };

  @Override
  public void setPictures(ArrayList<String> pictures) {
  }

  @Override
  public void setTag(List<QATopic> tags) {
    // Only the first topic's id is kept; a null or empty list leaves topicId as it was.
    if (tags != null && tags.size() > 0) {
      topicId = tags.get(0).getId();
    }
  }

  @Override
  public void setPatient(Patient patient) {
    if (patient != null) {
      tvPatientName.setText(patient.getName());
    }
  }

  @Override
  public void setTime(SickTime sickTime) {
    if (sickTime != null) {
      tvTimeName.setText(sickTime.text);
    }
  }

  @Override
  public void setPosition(ArrayList<SickPart> sickParts) {
    if (sickParts != null) {
      // Joins part texts with the 、 separator and adds none after the last: parts A, B, C give
      // "A、B、C". An empty list sets empty text, and null leaves the label untouched.
      StringBuffer sb = new StringBuffer();
      int len = sickParts.size();
      for (int i = 0; i < len; i++) {
        SickPart part = sickParts.get(i);
        sb.append(part.text);
        if (i < len - 1) {
          sb.append("、");
        }
      }
      tvPositionName.setText(sb.toString());
    }
  }

  @Override
  public void submitSuccess(String qid) {
    // Shows the returned id as a toast, then closes the screen.
    showToast(qid);
    finish();
  }

  @Override
  public void setCanAskDoctor(boolean isCanAskDoctor) {
    // Acts only on false: it shows a dialog whose single button dismisses it and closes the
    // screen, so the user cannot go on composing.
    if (!isCanAskDoctor) {
      mConfirmDialog = new PFBAlertDialog(this);
      mConfirmDialog.setTitle("温馨提示");
      mConfirmDialog.setMessage("您今天已提交过问诊，不能再次提交了哦");
      mConfirmDialog.setMessageGravity(Gravity.CENTER);
      mConfirmDialog.setPositiveButton("退出", new View.OnClickListener() {
        @Override public void onClick(View v) {
          mConfirmDialog.dismiss();
          finish();
        }
      });
      mConfirmDialog.show();
    }
  }

  @NonNull
  @Override
  public PublishPostContract.Presenter createPresenter() {
    return new PublishPostPresenter();
  }

  @Override
  public void showLoading() {

  }

  @Override
  public void showError(String msg) {

  }

  @OnClick({ R.id.ll_patient_name, R.id.ll_patient_position, R.id.ll_patient_time,
      R.id.ll_add_drug }) public void onViewClicked(View view) {
    // Patient, body part and onset time choices go to the presenter, and the patient choice also
    // gets the current relationType. The drug row logs an analytics event, then opens
    // DrugAddActivity under ADD_DRUG_REQUEST.
    int id = view.getId();
    switch (id) {
      case R.id.ll_patient_name:
        getPresenter().choosePatient(relationType);
        break;
      case R.id.ll_patient_position:
        getPresenter().choosePosition();
        break;
      case R.id.ll_patient_time:
        getPresenter().chooseTime();
        break;
      case R.id.ll_add_drug:
        UmengAction.onEvent("18103");
        startActivityForResult(new Intent(this, DrugAddActivity.class), ADD_DRUG_REQUEST);
        break;
    }
  }

  /**
   * Initialised with the instance even though it is declared after the methods, so both lists
   * exist before onCreate and the menu listener use them; drugs is the drug adapter's backing
   * list.
   */
  private ArrayList<String> choosePictures = new ArrayList<>();
  private List<UsedMedicineInfo> drugs = new ArrayList<>();

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // The result code is tested before the request code, so either image picker result code takes
    // one of the first two branches whatever the request was.
    if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
      //添加图片返回
      if (data != null && requestCode == REQUEST_CODE_SELECT) {
        ArrayList<ImageItem> images =
            (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
        if (images != null) {
          // Clearing and refilling keeps the same list object that later picker and preview
          // intents and the submission read.
          selImageList.clear();
          selImageList.addAll(images);
          imagesAdapter.setNewData(selImageList);
        }
      }
    } else if (resultCode == ImagePicker.RESULT_CODE_BACK) {
      //预览图片返回
      if (data != null && requestCode == REQUEST_CODE_PREVIEW) {
        // The preview screen returns its list under EXTRA_IMAGE_ITEMS, while the picker returns
        // its list under EXTRA_RESULT_ITEMS.
        ArrayList<ImageItem> images =
            (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS);
        if (images != null) {
          selImageList.clear();
          selImageList.addAll(images);
          imagesAdapter.setNewData(selImageList);
        }
      }
    } else if (requestCode == ADD_DRUG_REQUEST && data != null) {
      String drug = data.getStringExtra("DRUG_NAME");
      String durtion = data.getStringExtra("DRUG_DURTION");
      UsedMedicineInfo info = new UsedMedicineInfo();
      info.drug = drug;
      // The duration text is turned into an index for storage, and the adapter maps it back to a
      // name for display.
      info.useTime = UsedDrugDurationUtil.getIndexForDuration(durtion);
      //已经有了之前已经添加过，将之前的删除
      List<UsedMedicineInfo> all = drugIAdapter.getData();
      // A drug with the same name replaces the first earlier entry and moves to the end: with [A,
      // B] and A returned again, the list becomes [B, A] with A's new duration.
      for (int i = 0; i < all.size(); i++) {
        if (drug.equals(all.get(i).drug)) {
          drugIAdapter.remove(i);
          break;
        }
      }
      drugIAdapter.addData(info);
      // Shown whenever a drug is added; the delete handler hides it again when the list reaches
      // zero.
      tvDrugHint.setVisibility(View.VISIBLE);
    }
  }

  @Override public boolean onCreateOptionsMenu(Menu menu) {
    // Adds a single item titled 发布 in group 1, with Menu.FIRST as its id and order; getItem(0)
    // fetches that item so it can show as an action when there is room.
    menu.add(1, Menu.FIRST, Menu.FIRST, "发布");
    MenuItem item = menu.getItem(0);
    item.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
    return true;
  }

  @Override
  public void finish() {
    // Hides the keyboard before closing; the dialog button and a successful submit also close
    // through here.
    SoftInputUtil.hideSoftInput(this);
    super.finish();
  }
}
