/*
 * Screen where the user adds supplementary illness details: the affected parts, the onset time,
 * four label groups (allergy, habit, heredity, bear) and a list of drugs taken. Each of the four
 * groups has a MultiLineChooseLayout of preset labels and a TagFlowLayout of free-text tags typed
 * into the shared etContent box. onCreate builds the adapters and listeners first. It then either
 * asks the presenter for the preset labels, when no bean arrived in the Intent, or restores every
 * field from that bean. The toolbar save item checks the required fields, packs the preset lists,
 * the selected indexes, the typed tags and the joined display strings into a new
 * AddPatientInfoBean, posts it on RxBus and closes the screen.
 */
package com.quavalin.medicine.presentation.consults;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ihidea.multilinechooselib.MultiLineChooseLayout;
import com.quavalin.medicine.AppRouter;
import com.quavalin.medicine.R;
import com.quavalin.medicine.action.UmengAction;
import com.quavalin.medicine.data.model.AddPatientInfoBean;
import com.quavalin.medicine.data.model.PatientLabelBean;
import com.quavalin.medicine.data.model.PatientLabelItemBean;
import com.quavalin.medicine.data.model.SickPart;
import com.quavalin.medicine.data.model.SickTime;
import com.quavalin.medicine.data.model.UsedMedicineInfo;
import com.quavalin.medicine.mvp.MvpBaseActivity;
import com.quavalin.medicine.rx.RxBus;
import com.quavalin.medicine.ui.helper.ToolbarHelper;
import com.quavalin.medicine.utils.ScreenUtil;
import com.quavalin.medicine.utils.SoftInputUtil;
import com.quavalin.medicine.utils.StringUtil;
import com.quavalin.medicine.utils.ToastUtil;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class AddPatientInfoActivity extends MvpBaseActivity<AddPatientInfoContract.Presenter> implements
        AddPatientInfoContract.View {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.layout_choose_position)
    LinearLayout layoutChoosePosition;
    @BindView(R.id.tv_position)
    TextView tvPosition;
    @BindView(R.id.layout_choose_time)
    LinearLayout layoutChooseTime;
    @BindView(R.id.tv_time)
    TextView tvTime;

    @BindView(R.id.iv_add_allergy)
    TextView ivAddAllergy;
    @BindView(R.id.tfl_allergy)
    TagFlowLayout tflAllergy;
    @BindView(R.id.mc_allergy)
    MultiLineChooseLayout mcAllergy;


    @BindView(R.id.tv_add_habit)
    TextView tvAddHabit;
    @BindView(R.id.tfl_add_habit)
    TagFlowLayout tflAddHabit;
    @BindView(R.id.mc_habit)
    MultiLineChooseLayout mcHabit;

    @BindView(R.id.tv_add_heredity)
    TextView tvAddHeredity;
    @BindView(R.id.tfl_add_heredity)
    TagFlowLayout tflAddHeredity;
    @BindView(R.id.mc_heredity)
    MultiLineChooseLayout mcHeredity;

    @BindView(R.id.tv_add_bear)
    TextView tvAddBear;
    @BindView(R.id.tfl_add_bear)
    TagFlowLayout tflAddBear;
    @BindView(R.id.mc_bear)
    MultiLineChooseLayout mcBear;


    @BindView(R.id.iv_add_drug)
    TextView ivAddDrug;
    @BindView(R.id.tfl_add_drugs)
    TagFlowLayout tflAddDrugs;

    @BindView(R.id.layout_input)
    RelativeLayout layoutInput;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.state_bar)
    View stateBar;
    @BindView(R.id.layout_root)
    RelativeLayout layoutRoot;

    LayoutInflater layoutInflater;
    /**
     * Each adapter wraps one of the tag lists below by reference, so adding to or removing from
     * that list and then calling notifyDataChanged is the only way its TagFlowLayout gets redrawn.
     */
    TagAdapter adapterAllergy;
    TagAdapter adaperHabit;
    TagAdapter adapterHereDity;
    TagAdapter adapterBear;
    TagAdapter adapterDrugs;
    /**
     * Holds the last non-null SickTime given to setTime; it is passed back to the time chooser so
     * the current choice can be preselected, and it is copied into the saved bean.
     */
    private SickTime chosedSickTime = null;

    /**
     * Free-text tags per group; the same list objects are also kept in the saved bean as the
     * ...ListEx values.
     */
    List<String> tagsAllergy = new ArrayList<>();
    List<String> tagsDrugs = new ArrayList<>();
    List<String> tagsHabit = new ArrayList<>();
    List<String> tagsHeredity = new ArrayList<>();
    List<String> tagsBear = new ArrayList<>();
    /**
     * Ids of the chosen parts, in the same order as the comma-joined names shown in tvPosition;
     * the list is handed to the part chooser and saved in the bean.
     */
    ArrayList<Integer> sickPartIds = new ArrayList<>();
    /**
     * Bean received through newIntent; when null the screen starts empty and loads the preset
     * labels from the presenter.
     */
    AddPatientInfoBean infoBean;
    /**
     * View id of the last clicked control from onViewClicked; the IME Done handler uses it to
     * decide which tag list gets the typed text, and it starts at 0, which matches no case.
     */
    private int options = 0;
    private int screenHeight = 0;

    /**
     * Save handler. It returns false and shows a toast at the first failed check: part text empty,
     * then time text empty, then no allergy chosen at all. Otherwise it posts the bean and
     * finishes. It does not look at the MenuItem, so any menu item triggers it.
     */
    private Toolbar.OnMenuItemClickListener onMenuItemClick = new Toolbar.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            if (TextUtils.isEmpty(tvPosition.getText().toString().trim())) {
                ToastUtil.showToast("请选择患病部位");
                return false;
            }
            if (TextUtils.isEmpty(tvTime.getText().toString().trim())) {
                ToastUtil.showToast("请选择患病时间");
                return false;
            }
            // An allergy entry counts as present if either a preset label is selected or at least
            // one free-text allergy tag was typed; habit, heredity and bear may all be empty.
            if (mcAllergy.getAllItemSelectedIndex().size() == 0 && tagsAllergy.size() == 0) {
                ToastUtil.showToast("药物过敏史不能为空！");
                return false;
            }
            // A new local bean is built on each save, separate from the infoBean field, so the
            // bean that opened the screen is not changed here.
            AddPatientInfoBean infoBean = new AddPatientInfoBean();

            // Each group stores three things: the preset label list, the selected indexes into it,
            // and the typed tags. setPatientInfo reads back exactly these three to rebuild the
            // screen.
            infoBean.setAllergyList(allergyList);
            infoBean.setAllergyListIndex(mcAllergy.getAllItemSelectedIndex());
            infoBean.setAllergyListEx(tagsAllergy);

            infoBean.setHabitList(habitList);
            infoBean.setHabitListIndex(mcHabit.getAllItemSelectedIndex());
            infoBean.setHabitListEx(tagsHabit);

            infoBean.setHeredityList(heredityList);
            infoBean.setHeredityListIndex(mcHeredity.getAllItemSelectedIndex());
            infoBean.setHeredityListEx(tagsHeredity);

            infoBean.setBearList(bearList);
            infoBean.setBearListIndex(mcBear.getAllItemSelectedIndex());
            infoBean.setBearListEx(tagsBear);

            infoBean.setSickTime(chosedSickTime);
            infoBean.setSickPartIds(sickPartIds);
            // The saved part text is the label built by setPosition, or the one restored from the
            // bean.
            infoBean.setPartString(tvPosition.getText().toString());

            infoBean.setDrugsList(usedMedicineInfoList);

            // The display strings merge the selected preset texts with the typed tags; for example
            // selected [A, B] and typed [C] give "A, B" and "C" joined by StringUtil.joinString
            // with ",".
            infoBean.setAllergyStr(listToString(mcAllergy.getAllItemSelectedTextWithListArray(), tagsAllergy));
            infoBean.setHabitStr(listToString(mcHabit.getAllItemSelectedTextWithListArray(), tagsHabit));
            infoBean.setHeredityStr(listToString(mcHeredity.getAllItemSelectedTextWithListArray(), tagsHeredity));
            infoBean.setBearStr(listToString(mcBear.getAllItemSelectedTextWithListArray(), tagsBear));

            // The bean is handed back through RxBus instead of an Activity result, so whichever
            // code opened this screen must be subscribed to AddPatientInfoBean events to receive
            // it.
            RxBus.getDefault().post(infoBean);
            finish();
            return true;
        }
    };
    /**
     * Preset label titles per group; they come from setPatientTagList or from the restored bean,
     * and they stay null until one of those runs.
     */
    private List<String> allergyList;
    private List<String> habitList;
    private List<String> heredityList;
    private List<String> bearList;

    /**
     * Selected indexes read from the restored bean; setPatientInfo uses them only to reselect
     * items in the choose layouts.
     */
    private List<Integer> allergyListIndex;
    private List<Integer> habitListIndex;
    private List<Integer> heredityListIndex;
    private List<Integer> bearListIndex;

    private List<String> allergyListEx;
    private List<String> habitListEx;
    private List<String> heredityListEx;
    private List<String> bearListEx;
    /**
     * usedMedicineInfoList and drugList are parallel: entry i of drugList is the display text for
     * entry i of usedMedicineInfoList, and addDrug, setPatientInfo and the drug delete button keep
     * them in step.
     */
    private List<UsedMedicineInfo> usedMedicineInfoList = new ArrayList<>();
    private List<String> drugList = new ArrayList<>();

    /**
     * The order matters here: the views are bound and the adapters are built before setPatientInfo
     * runs, because restoring calls notifyDataChanged on every adapter and setList on every choose
     * layout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_patient_info);
        ButterKnife.bind(this);
        screenHeight = ScreenUtil.getScreenHeight(provideContext());
        ToolbarHelper.ToolbarHolder holder = new ToolbarHelper(this)
                .toolbar(R.id.toolbar)
                .titleView(R.id.toolbar_title)
                .title("病情补充信息")
                .canBack(true)
                .build();
        // The key must match the one used by newIntent.
        infoBean = getIntent().getParcelableExtra("bean");

        layoutInflater = LayoutInflater.from(provideContext());
        holder.toolbar.setOnMenuItemClickListener(onMenuItemClick);

        // The presenter is started before any data is requested or restored.
        getPresenter().start();
        addAllergy();
        addHabit();
        addHereDity();
        addBear();
        addDrugs();
        event();

        // A new entry loads the preset label lists from the presenter. A restored entry uses the
        // lists stored in the bean instead, so no request is made.
        if (infoBean == null) {
            getPresenter().getPatientTagList();
        } else {
            setPatientInfo(infoBean);
        }

        // Shows the typed-tag input bar only while the soft keyboard seems open; the test compares
        // the visible window frame with the full root view height.
        layoutInput.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                //获取View可见区域的bottom
                getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                // If the hidden area below the visible frame is under 300 pixels, the keyboard is
                // treated as closed. For example, a root height of 1920 with rect.bottom 1920
                // gives 0 and hides the bar, while rect.bottom 1100 gives 820 and shows it.
                if (getWindow().getDecorView().getRootView().getHeight() - rect.bottom < 300) {
                    layoutInput.setVisibility(View.GONE);
                } else {
                    layoutInput.setVisibility(View.VISIBLE);
                }
            }
        });
        // Pressing Done in the input box adds the trimmed text as a tag to the group picked by the
        // last click in onViewClicked.
        etContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v,
                                          int actionId, KeyEvent event) {

                // Other IME actions are ignored, and empty or whitespace-only text adds nothing
                // and leaves the box as it is.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    String content = etContent.getText().toString().trim();
                    if (!TextUtils.isEmpty(content)) {
                        // When options holds the part, time or drug id, or is still 0, no case
                        // matches; the text is dropped, but the box is still cleared.
                        switch (options) {
                            case R.id.iv_add_allergy:
                                tagsAllergy.add(content);
                                adapterAllergy.notifyDataChanged();
                                break;
                            case R.id.tv_add_habit:
                                tagsHabit.add(content);
                                adaperHabit.notifyDataChanged();
                                break;
                            case R.id.tv_add_heredity:
                                tagsHeredity.add(content);
                                adapterHereDity.notifyDataChanged();
                                break;
                            case R.id.tv_add_bear:
                                tagsBear.add(content);
                                adapterBear.notifyDataChanged();
                                break;
                        }
                        // Clearing the box lets the next Done add a new tag; the same text can be
                        // added more than once because no duplicate check is made.
                        etContent.setText("");
                    }

                }
                // Returning false leaves the event unconsumed, so the default handling of the Done
                // action still runs.
                return false;
            }

        });
    }

    /**
     * Binds the typed bear tags to tflAddBear. Each chip inflates item_add_info with the tag text
     * and a delete icon that removes that tag.
     */
    public void addBear() {
        adapterBear = new TagAdapter<String>(tagsBear) {
            @Override
            public View getView(FlowLayout parent,
                                final int position, String tag) {
                RelativeLayout flContainer = (RelativeLayout) layoutInflater.inflate(R.layout.item_add_info,
                        tflAddBear,
                        false);
                TextView tvText = (TextView) flContainer.findViewById(R.id.tv_content);
                ImageView iv_delete = (ImageView) flContainer.findViewById(R.id.iv_delete);
                tvText.setText(tag);
                // The position is stored on the delete icon so its click listener can read which
                // entry to remove.
                iv_delete.setTag(position);

                iv_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // After the removal, notifyDataChanged redraws every chip and stores fresh
                        // positions, so the positions on the remaining icons follow the shifted
                        // list.
                        int position = Integer.parseInt(iv_delete.getTag().toString());
                        tagsBear.remove(position);
                        notifyDataChanged();
                    }
                });
                return flContainer;
            }
        };
        tflAddBear.setAdapter(adapterBear);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Same chip layout as the tag groups, but backed by drugList; entries arrive only through
     * addDrug or the restored bean, never from the text box.
     */
    public void addDrugs() {
        adapterDrugs = new TagAdapter<String>(drugList) {
            @Override
            public View getView(FlowLayout parent,
                                final int position, String tag) {
                RelativeLayout flContainer = (RelativeLayout) layoutInflater.inflate(R.layout.item_add_info,
                        tflAddDrugs,
                        false);
                TextView tvText = (TextView) flContainer.findViewById(R.id.tv_content);
                ImageView iv_delete = (ImageView) flContainer.findViewById(R.id.iv_delete);
                tvText.setText(tag);
                iv_delete.setTag(position);

                iv_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = Integer.parseInt(iv_delete.getTag().toString());
                        // Removes the same index from both parallel lists, so the text shown and
                        // the UsedMedicineInfo saved stay matched.
                        drugList.remove(position);
                        usedMedicineInfoList.remove(position);
                        notifyDataChanged();
                    }
                });
                return flContainer;
            }
        };
        tflAddDrugs.setAdapter(adapterDrugs);
    }

    /**
     * Binds the typed heredity tags to tflAddHeredity, with the same delete-by-stored-position
     * chips as addBear.
     */
    public void addHereDity() {
        adapterHereDity = new TagAdapter<String>(tagsHeredity) {
            @Override
            public View getView(FlowLayout parent,
                                final int position, String tag) {
                RelativeLayout flContainer = (RelativeLayout) layoutInflater.inflate(R.layout.item_add_info,
                        tflAddHeredity,
                        false);
                TextView tvText = (TextView) flContainer.findViewById(R.id.tv_content);
                ImageView iv_delete = (ImageView) flContainer.findViewById(R.id.iv_delete);
                tvText.setText(tag);
                iv_delete.setTag(position);

                iv_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = Integer.parseInt(iv_delete.getTag().toString());
                        tagsHeredity.remove(position);
                        notifyDataChanged();
                    }
                });
                return flContainer;
            }
        };
        tflAddHeredity.setAdapter(adapterHereDity);
    }

    /**
     * Binds the typed habit tags to tflAddHabit, with the same delete-by-stored-position chips as
     * addBear.
     */
    public void addHabit() {
        adaperHabit = new TagAdapter<String>(tagsHabit) {
            @Override
            public View getView(FlowLayout parent,
                                final int position, String tag) {
                RelativeLayout flContainer = (RelativeLayout) layoutInflater.inflate(R.layout.item_add_info,
                        tflAddHabit,
                        false);
                TextView tvText = (TextView) flContainer.findViewById(R.id.tv_content);
                ImageView iv_delete = (ImageView) flContainer.findViewById(R.id.iv_delete);
                tvText.setText(tag);
                iv_delete.setTag(position);

                iv_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = Integer.parseInt(iv_delete.getTag().toString());
                        tagsHabit.remove(position);
                        notifyDataChanged();
                    }
                });
                return flContainer;
            }
        };
        tflAddHabit.setAdapter(adaperHabit);
    }

    /**
     * Binds the typed allergy tags to tflAllergy, with the same delete-by-stored-position chips as
     * addBear. These tags also count toward the required allergy check on save.
     */
    public void addAllergy() {
        adapterAllergy = new TagAdapter<String>(tagsAllergy) {
            @Override
            public View getView(FlowLayout parent,
                                final int position, String tag) {
                RelativeLayout flContainer = (RelativeLayout) layoutInflater.inflate(R.layout.item_add_info,
                        tflAllergy,
                        false);
                TextView tvText = (TextView) flContainer.findViewById(R.id.tv_content);
                ImageView iv_delete = (ImageView) flContainer.findViewById(R.id.iv_delete);
                tvText.setText(tag);
                iv_delete.setTag(position);


                iv_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = Integer.parseInt(iv_delete.getTag().toString());
                        tagsAllergy.remove(position);
                        notifyDataChanged();
                    }
                });
                return flContainer;
            }
        };
        tflAllergy.setAdapter(adapterAllergy);
    }

    /**
     * Puts the bean under the "bean" key that onCreate reads. Passing null opens an empty form
     * that loads its preset labels from the presenter.
     */
    public static Intent newIntent(Context context, AddPatientInfoBean infoBean) {
        Intent intent = new Intent(context, AddPatientInfoActivity.class);
        intent.putExtra("bean", infoBean);
        return intent;
    }

    /**
     * Adds the single save item (group 1, id 1, order 1), which is shown in the toolbar when there
     * is room. Its clicks go to onMenuItemClick.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(1, 1, 1, "保存");
        menu.getItem(0).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return true;
    }

    /**
     * Uses List.toString and strips the brackets, so [a, b] becomes "a, b" with ", " between
     * items. An empty list gives "".
     */
    private String listToString(List<String> data) {
        return data.size() != 0 ? data.toString().replace("[", "").replace("]", "") : "";
    }

    /**
     * Joins both lists only when both have entries. Otherwise it returns the one that has entries,
     * or "" if neither does. For example, data [x] and data1 [] give "x".
     */
    private String listToString(List<String> data, List<String> data1) {
        if (data.size() != 0 && data1.size() != 0) {
            return StringUtil.joinString(listToString(data), ",", listToString(data1));
        } else {
            if (data.size() != 0) return listToString(data);
            if (data1.size() != 0) return listToString(data1);
        }
        return "";
    }

    /**
     * Handles the part and time rows, the four add-tag buttons and the add-drug button.
     */
    @OnClick({R.id.layout_choose_position, R.id.layout_choose_time,
            R.id.iv_add_allergy, R.id.tv_add_heredity, R.id.tv_add_habit, R.id.iv_add_drug, R.id.tv_add_bear})
    public void onViewClicked(View view) {
        // The id is recorded before the switch so that a later Done in the input box knows which
        // group to fill.
        options = view.getId();
        switch (view.getId()) {
            case R.id.layout_choose_position:
                // The current ids are passed so the part chooser can show what is already
                // selected.
                AppRouter.showChoseSickPartActivity(this, sickPartIds);
                UmengAction.onEvent("18025");
                break;
            case R.id.layout_choose_time:
                AppRouter.showChoseSickTimeActivity(this, chosedSickTime);
                UmengAction.onEvent("18026");
                break;
            case R.id.iv_add_allergy:
                // All four tag buttons only focus the shared input box; which list receives the
                // text is decided later through options.
                setFocus();
                break;
            case R.id.tv_add_heredity:
                setFocus();
                break;
            case R.id.tv_add_habit:
                setFocus();
                break;
            case R.id.tv_add_bear:
                setFocus();
                break;
            case R.id.iv_add_drug:
                AppRouter.showDrugAddActivityy(provideContext(), 1);
                break;
        }
    }

    /**
     * Makes the input box focusable, focuses it and opens the soft keyboard; the layout listener
     * in onCreate then shows the input bar once the keyboard reduces the visible frame.
     */
    public void setFocus() {
        etContent.setFocusable(true);
        etContent.setFocusableInTouchMode(true);
        etContent.requestFocus();
        SoftInputUtil.showSoftInput(this, etContent);
    }

    @NonNull
    @Override
    public AddPatientInfoContract.Presenter createPresenter() {
        return new AddPatientInfoPresenter();
    }


    /**
     * Replaces the chosen parts. The ids are rebuilt in order, and the texts are joined with ","
     * and no space, e.g. parts Head and Neck give "Head,Neck".
     */
    @Override
    public void setPosition(ArrayList<SickPart> sickParts) {
        // The ids are cleared even when sickParts is null, but then the text in tvPosition keeps
        // its old value.
        sickPartIds.clear();
        StringBuilder builder = new StringBuilder();
        if (sickParts != null) {
            for (SickPart sickPart : sickParts) {
                sickPartIds.add(sickPart.id);
            }
            int size = sickParts.size();
            for (int i = 0; i < size; i++) {
                builder.append(sickParts.get(i).text);
                if (i < size - 1) {
                    builder.append(",");
                }
            }
            tvPosition.setText(builder.toString());
        }

    }

    /**
     * A null sickTime is ignored, so the earlier choice and its text stay in place.
     */
    @Override
    public void setTime(SickTime sickTime) {
        if (sickTime != null) {
            chosedSickTime = sickTime;
            tvTime.setText(sickTime.text);
        }
    }

    /**
     * Appends one drug to both parallel lists; the text is the drug name and timeText joined with
     * a full-width colon. A null argument adds nothing.
     */
    @Override
    public void addDrug(UsedMedicineInfo medicineList) {
        if (medicineList != null) {
            usedMedicineInfoList.add(medicineList);
            drugList.add(StringUtil.joinString(medicineList.drug, "：", medicineList.timeText));
            adapterDrugs.notifyDataChanged();
        }

    }

    /**
     * Fills the four preset lists from the label bean and hands them to the choose layouts. A null
     * bean leaves the layouts untouched.
     */
    @Override
    public void setPatientTagList(PatientLabelBean patientLabelBean) {
        if (patientLabelBean != null) {
            allergyList = getTagList(patientLabelBean.getDrugAllergyHistory());
            habitList = getTagList(patientLabelBean.getBadHabits());
            heredityList = getTagList(patientLabelBean.getGeneticHistory());
            bearList = getTagList(patientLabelBean.getProcreationStatus());

            mcAllergy.setList(allergyList);
            mcHabit.setList(habitList);
            mcHeredity.setList(heredityList);
            mcBear.setList(bearList);
        }
    }

    /**
     * Maps each label item to its title and keeps the order; beanList must be non-null, since the
     * for-each dereferences it.
     */
    public List<String> getTagList(List<PatientLabelItemBean> beanList) {
        List<String> strings = new ArrayList<>();
        for (PatientLabelItemBean line : beanList) {
            strings.add(line.getTitle());
        }
        return strings;
    }

    /**
     * Rebuilds the whole form from a saved bean: time, parts, preset lists, typed tags, preset
     * selections and drugs.
     */
    private void setPatientInfo(AddPatientInfoBean patientInfo) {
        setTime(patientInfo.getSickTime());

        // The bean's id list is used as it is rather than copied, so later setPosition calls clear
        // and refill that list.
        sickPartIds = patientInfo.getSickPartIds();
        tvPosition.setText(patientInfo.getPartString());

        allergyList = patientInfo.getAllergyList();
        habitList = patientInfo.getHabitList();
        heredityList = patientInfo.getHeredityList();
        bearList = patientInfo.getBearList();

        // setList must run before the selected indexes are reapplied below, because those indexes
        // point into these lists.
        mcAllergy.setList(allergyList);
        mcHabit.setList(habitList);
        mcHeredity.setList(heredityList);
        mcBear.setList(bearList);

        // addAll is used instead of assignment because each adapter holds the original list
        // object; a new list would not be seen by it.
        tagsAllergy.addAll(patientInfo.getAllergyListEx());
        tagsHeredity.addAll(patientInfo.getHeredityListEx());
        tagsHabit.addAll(patientInfo.getHabitListEx());
        tagsBear.addAll(patientInfo.getBearListEx());

        adapterAllergy.notifyDataChanged();
        adapterBear.notifyDataChanged();
        adapterHereDity.notifyDataChanged();
        adaperHabit.notifyDataChanged();

        allergyListIndex = patientInfo.getAllergyListIndex();
        habitListIndex = patientInfo.getHabitListIndex();
        heredityListIndex = patientInfo.getHeredityListIndex();
        bearListIndex = patientInfo.getBearListIndex();


        // Each group reselects only the indexes saved for it; a null or empty index list leaves
        // nothing selected.
        if (allergyListIndex != null && allergyListIndex.size() > 0) {
            for (Integer i : allergyListIndex) {
                mcAllergy.setIndexItemSelected(i);
            }
        }

        if (habitListIndex != null && habitListIndex.size() > 0) {
            for (Integer i : habitListIndex) {
                mcHabit.setIndexItemSelected(i);
            }
        }

        if (heredityListIndex != null && heredityListIndex.size() > 0) {
            for (Integer i : heredityListIndex) {
                mcHeredity.setIndexItemSelected(i);
            }
        }

        if (bearListIndex != null && bearListIndex.size() > 0) {
            for (Integer i : bearListIndex) {
                mcBear.setIndexItemSelected(i);
            }
        }

        // The medicine list is replaced by the bean's list, and the matching display texts are
        // appended to drugList so both stay parallel.
        usedMedicineInfoList = patientInfo.getDrugsList();
        if (usedMedicineInfoList != null && usedMedicineInfoList.size() > 0) {
            for (UsedMedicineInfo usedMedicineInfo : usedMedicineInfoList) {
                drugList.add(StringUtil.joinString(usedMedicineInfo.drug, "：", usedMedicineInfo.timeText));
            }
            adapterDrugs.notifyDataChanged();
        }
    }


    /**
     * Label treated as exclusive in the allergy, heredity and habit groups: choosing it clears the
     * others, and choosing another label clears it.
     */
    private String zanWu = "暂无";

    /**
     * Sets click rules on the four choose layouts. Each rule clears the selection and reselects
     * only what should remain, and it finds items by comparing child TextView text with the label.
     */
    private void event() {
        mcAllergy.setOnItemClickListener(new MultiLineChooseLayout.onItemClickListener() {
            @Override
            public void onItemClick(int position, String itemShowLabel) {
                // If the clicked label is zanWu, only the first child whose text is zanWu stays
                // selected.
                if (itemShowLabel != null && itemShowLabel.equals(zanWu)) {
                    mcAllergy.cancelAllSelectedItems();
                    for (int i = 0; i < mcAllergy.getChildCount(); i++) {
                        TextView childAt = (TextView) mcAllergy.getChildAt(i);
                        if (childAt != null && childAt.getText().equals(zanWu)) {
                            mcAllergy.setIndexItemSelected(i);
                            return;
                        }
                    }
                } else {
                    // The selection is read before clearing; every reported index is then
                    // reselected except a child whose text is zanWu. For example, reported {0, 1}
                    // where child 1 is zanWu leaves only 0 selected.
                    List<Integer> allItemSelectedIndex = mcAllergy.getAllItemSelectedIndex();
                    mcAllergy.cancelAllSelectedItems();
                    for (int i = 0; i < mcAllergy.getChildCount(); i++) {
                        TextView childAt = (TextView) mcAllergy.getChildAt(i);
                        if (allItemSelectedIndex.contains(i)) {
                            if (childAt != null && !childAt.getText().equals(zanWu)) {
                                mcAllergy.setIndexItemSelected(i);
                            }
                        }
                    }
                }
            }
        });

        // Bear works as single choice: after clearing, only the first child whose text equals the
        // clicked label is selected, and the loop stops there.
        mcBear.setOnItemClickListener(new MultiLineChooseLayout.onItemClickListener() {
            @Override
            public void onItemClick(int position, String itemShowLabel) {
                mcBear.cancelAllSelectedItems();
                for (int i = 0; i < mcBear.getChildCount(); i++) {
                    TextView childAt = (TextView) mcBear.getChildAt(i);
                    if (childAt != null && childAt.getText().equals(itemShowLabel)) {
                        mcBear.setIndexItemSelected(i);
                        return;
                    }
                }
            }
        });

        // Same exclusive rule for zanWu as in the allergy group, applied to the heredity choices.
        mcHeredity.setOnItemClickListener(new MultiLineChooseLayout.onItemClickListener() {
            @Override
            public void onItemClick(int position, String itemShowLabel) {
                if (itemShowLabel != null && itemShowLabel.equals(zanWu)) {
                    mcHeredity.cancelAllSelectedItems();
                    for (int i = 0; i < mcHeredity.getChildCount(); i++) {
                        TextView childAt = (TextView) mcHeredity.getChildAt(i);
                        if (childAt != null && childAt.getText().equals(zanWu)) {
                            mcHeredity.setIndexItemSelected(i);
                            return;
                        }
                    }
                } else {
                    List<Integer> allItemSelectedIndex = mcHeredity.getAllItemSelectedIndex();
                    mcHeredity.cancelAllSelectedItems();
                    for (int i = 0; i < mcHeredity.getChildCount(); i++) {
                        TextView childAt = (TextView) mcHeredity.getChildAt(i);
                        if (allItemSelectedIndex.contains(i)) {
                            if (childAt != null && !childAt.getText().equals(zanWu)) {
                                mcHeredity.setIndexItemSelected(i);
                            }
                        }
                    }
                }
            }
        });

        // Same exclusive rule for zanWu as in the allergy group, applied to the habit choices.
        mcHabit.setOnItemClickListener(new MultiLineChooseLayout.onItemClickListener() {
            @Override
            public void onItemClick(int position, String itemShowLabel) {
                if (itemShowLabel != null && itemShowLabel.equals(zanWu)) {
                    mcHabit.cancelAllSelectedItems();
                    for (int i = 0; i < mcHabit.getChildCount(); i++) {
                        TextView childAt = (TextView) mcHabit.getChildAt(i);
                        if (childAt != null && childAt.getText().equals(zanWu)) {
                            mcHabit.setIndexItemSelected(i);
                            return;
                        }
                    }
                } else {
                    List<Integer> allItemSelectedIndex = mcHabit.getAllItemSelectedIndex();
                    mcHabit.cancelAllSelectedItems();
                    for (int i = 0; i < mcHabit.getChildCount(); i++) {
                        TextView childAt = (TextView) mcHabit.getChildAt(i);
                        if (allItemSelectedIndex.contains(i)) {
                            if (childAt != null && !childAt.getText().equals(zanWu)) {
                                mcHabit.setIndexItemSelected(i);
                            }
                        }
                    }
                }
            }
        });
    }
}
