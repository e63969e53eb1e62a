/*
 * Lets the user pick body parts on one of four figure pages (male or female, front or back), shown
 * one at a time inside peopleLayout. The pages are People objects kept in a map keyed by the mTags
 * entries. onCreate reads the launch mode and builds the pages, onCreateView binds the views and
 * shows the current page, and onActivityCreated wires the clicks, so each step relies on the one
 * before it. isMan, isFront and mState must stay in step: state 0 is male front, 1 male back, 2
 * female front and 3 female back. Saving turns the selection into comma-separated strings on
 * TelemedicineApplication, then either opens SymptomActivity or closes the host activity.
 */
package com.quavalin.medicine.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavalin.medicine.R;
import com.quavalin.medicine.common.application.TelemedicineApplication;
import com.quavalin.medicine.ui.activity.ConsultationActivity;
import com.quavalin.medicine.ui.activity.SymptomActivity;
import com.quavalin.medicine.ui.activitynew.MainpageNewActivity;
import com.quavalin.medicine.ui.page.ManPageBack;
import com.quavalin.medicine.ui.page.ManPageFont;
import com.quavalin.medicine.ui.page.People;
import com.quavalin.medicine.ui.page.WoManPageBack;
import com.quavalin.medicine.ui.page.WoManPageFont;
import com.quavalin.medicine.ui.view.TitleView;
import com.quavalin.medicine.utils.StatusBarUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("ResourceAsColor")
public class SmartNavigationFragment extends Fragment implements View.OnClickListener {
    public static List<Integer> listLocation = new ArrayList<>();
    private LinearLayout peopleLayout;
    private LinearLayout changeOrientationLayout;
    private ImageView changeOrientationImage;
    private TextView changeOrientationTv;
    private ImageView manWomanImage;
    private Map<String, People> mFragmentMap;
    private Context mContext;
    private TextView smart_navigation_save;
    private TextView body_all;
    private TitleView mTitleView;
    private boolean isMan = true; //true 代表man false 代表woMan
    private boolean isFront = true; //true 代表正面 false 代表反面
    private ArrayList<String> mPartList;
    /**
     * Order matters: mState indexes this array, so positions 0 to 3 must match the pages put into
     * mFragmentMap in intData and the numbers passed to setCurrentPage.
     */
    private final String[] mTags = {"man_font", "man_behind", "woman_font", "woman_behind"};
    /**
     * Index into mTags of the page on screen; it starts at 0, the male front page, which matches
     * the defaults of isMan and isFront.
     */
    private int mState = 0;

    /**
     * When true, saving opens SymptomActivity with the selection; when false, saving only closes
     * the host activity and initView relabels the save button. onCreate overwrites it from the
     * MODE argument.
     */
    public boolean isCallByHome = true;

    public static SmartNavigationFragment newInstance(String param1, String param2) {
        SmartNavigationFragment fragment = new SmartNavigationFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Stores the flag under MODE, which onCreate reads back into isCallByHome; a fragment created
     * without this flag keeps the default of true.
     */
    public static SmartNavigationFragment newInstance(boolean isCallByHone) {
        SmartNavigationFragment fragment = new SmartNavigationFragment();
        Bundle args = new Bundle();
        args.putBoolean("MODE", isCallByHone);
        fragment.setArguments(args);
        return fragment;
    }

    public SmartNavigationFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            isCallByHome = bundle.getBoolean("MODE");
        }
        // The pages are built here, before onCreateView, because initView() looks up the current
        // page in mFragmentMap.
        intData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        StatusBarUtils.setStatusBarColor(R.color.theme, getActivity());
        View view = inflater.inflate(R.layout.fragment_smart_navigation, container, false);
        initView(view);
        // Must follow initView(view): it uses the fields found there to add the page for mState to
        // peopleLayout and to set the labels from isFront, isMan and isCallByHome.
        initView();
        return view;
    }


    private void initView(View view) {
        peopleLayout = (LinearLayout) view.findViewById(R.id.people_fragment);
        changeOrientationLayout = (LinearLayout) view.findViewById(R.id.change_orientation_layout);
        changeOrientationImage = (ImageView) view.findViewById(R.id.change_orientation_image);
        changeOrientationTv = (TextView) view.findViewById(R.id.change_orientation_tv);
        manWomanImage = (ImageView) view.findViewById(R.id.man_or_woman_image);
        smart_navigation_save = (TextView) view.findViewById(R.id.save_tv);
        body_all = (TextView) view.findViewById(R.id.body_all);
        mTitleView = (TitleView) view.findViewById(R.id.navigation_title);
    }

    void initView() {
        peopleLayout.addView(mFragmentMap.get(mTags[mState]).setRootView(getActivity()));
        // The orientation label names the side the user would switch to, so it reads 反面 while the
        // front is shown.
        if (isFront) {
            changeOrientationTv.setText("反面");
        } else {
            changeOrientationTv.setText("正面");
        }

        if (!isMan) {
            manWomanImage.setImageResource(R.drawable.navigation_woman);
        }

        if (!isCallByHome) {
            smart_navigation_save.setText("保存");
        }
    }

    private boolean isFirstIn = true;

    /**
     * 获取数据，存取数据
     */
    private void intData() {
        mFragmentMap = new HashMap<>();
        People manFontFragment = new ManPageFont();
        People manBehindFrament = new ManPageBack();
        mFragmentMap.put(mTags[0], manFontFragment);
        mFragmentMap.put(mTags[1], manBehindFrament);

        People womanFontFragment = new WoManPageFont();
        mFragmentMap.put(mTags[2], womanFontFragment);

        People womanBackFragment = new WoManPageBack();
        mFragmentMap.put(mTags[3], womanBackFragment);


        // When ConsultationActivity.mIsFirstGetPart is set, selections left from an earlier visit
        // are wiped: the current page's list, the shared part and disease ID strings, and the four
        // shared sparse arrays.
        if (ConsultationActivity.mIsFirstGetPart) {
            mFragmentMap.get(mTags[mState]).removeList();
            isFirstIn = false;
            TelemedicineApplication.mParts = "";
            TelemedicineApplication.mDiseIDS = "";
            TelemedicineApplication.sparseBooleanArrayFont.clear();
            TelemedicineApplication.sparseBooleanArrayBehind.clear();
            TelemedicineApplication.sparseWomanArrayFont.clear();
            TelemedicineApplication.sparseWomanArrayBehind.clear();
        }
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Set here rather than in onCreate; onClick uses it to build the SymptomActivity intents.
        mContext = getActivity();
        // Listeners are attached here because the views were found in onCreateView, which runs
        // before this callback.
        onChilck();

    }

    private void onChilck() {
        manWomanImage.setOnClickListener(this);
        changeOrientationLayout.setOnClickListener(this);
        smart_navigation_save.setOnClickListener(this);
        body_all.setClickable(true);
        body_all.setOnClickListener(this);
        mTitleView.fl_back.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.save_tv:
                // An explicit save cancels any earlier whole-body choice.
                TelemedicineApplication.selcetAll = false;
                // Reads the selection only from the page for mState.
                mPartList = mFragmentMap.get(mTags[mState]).getPart();
                if (mPartList != null) {
                    anylisyList();
                }
                if (isCallByHome) {

                    Intent intent = new Intent();
                    intent.putStringArrayListExtra("PART", mPartList);
                    if (isMan) {
                        // SEX is 1000 for male and 2000 for female; it travels with the PART list
                        // to SymptomActivity.
                        intent.putExtra("SEX", 1000);
                    } else {
                        intent.putExtra("SEX", 2000);
                    }
                    intent.setClass(mContext, SymptomActivity.class);
                    startActivity(intent);
                } else {
                    getActivity().finish();
                    isCallByHome = true;
                }

                break;
            case R.id.fl_back:
                getActivity().finish();
                break;
            case R.id.change_orientation_layout:
                TelemedicineApplication.selcetAll = false;
                // Turning the figure keeps the sex. Male pages swap between 0 and 1, female pages
                // between 2 and 3, and the label flips so it again names the other side.
                if (isMan) {//man
                    if (isFront) {
                        isFront = false;
                        setCurrentPage(1);
                        changeOrientationTv.setText("正面");
                    } else {
                        isFront = true;
                        setCurrentPage(0);
                        changeOrientationTv.setText("反面");
                    }
                } else {
                    if (isFront) {
                        isFront = false;
                        changeOrientationTv.setText("正面");
                        setCurrentPage(3);
                    } else {
                        isFront = true;
                        changeOrientationTv.setText("反面");
                        setCurrentPage(2);
                    }
                }
                break;
            case R.id.man_or_woman_image:
                TelemedicineApplication.selcetAll = false;
                // Switching sex discards every selection, both the current page's list and all
                // four shared sparse arrays, so no parts chosen on one figure remain when the
                // other figure is shown.
                mFragmentMap.get(mTags[mState]).removeList();
                TelemedicineApplication.sparseBooleanArrayBehind.clear();
                TelemedicineApplication.sparseBooleanArrayFont.clear();
                TelemedicineApplication.sparseWomanArrayFont.clear();
                TelemedicineApplication.sparseWomanArrayBehind.clear();
                // The orientation is kept: front pages swap between 0 and 2, back pages between 1
                // and 3.
                if (isFront) {
                    if (isMan) {
                        isMan = false;
                        manWomanImage.setImageResource(R.drawable.navigation_woman);
                        setCurrentPage(2);
                    } else {
                        isMan = true;
                        manWomanImage.setImageResource(R.drawable.navigation_man);
                        setCurrentPage(0);
                    }
                } else {
                    if (isMan) {
                        isMan = false;
                        manWomanImage.setImageResource(R.drawable.navigation_woman);
                        setCurrentPage(3);
                    } else {
                        isMan = true;
                        manWomanImage.setImageResource(R.drawable.navigation_man);
                        setCurrentPage(1);
                    }
                }
                break;
            case R.id.body_all:
                Activity activity = getActivity();
                // Whole body is flagged globally. If the host is MainpageNewActivity,
                // SymptomActivity is opened without a PART list; any other host is closed.
                TelemedicineApplication.selcetAll = true;
                if (activity instanceof MainpageNewActivity) {
                    Intent intent = new Intent();
                    intent.setClass(mContext, SymptomActivity.class);
                    startActivity(intent);
                } else {
                    getActivity().finish();
                }
                break;
        }
    }

    /**
     * 分析List 已方便我们拿到我们想要的
     */
    private void anylisyList() {
        // Each entry must contain a space. The text before the first space goes to mParts and the
        // rest, space included, goes to mDiseIDS. For example, ["Head 12", "Arm 34"] gives mParts
        // "Head,Arm" and mDiseIDS " 12, 34". An empty list leaves both shared strings as they
        // were.
        if (mPartList.size() != 0) {
            //利用StringBuffer来拼接
            StringBuffer stringBuffer = new StringBuffer();
            StringBuffer IDsBuffer = new StringBuffer();
            for (String str : mPartList) {
                stringBuffer.append(str.substring(0, str.indexOf(" ")) + ",");
                IDsBuffer.append(str.substring(str.indexOf(" ")) + ",");
            }
            //整理数据
            String mPart = stringBuffer.toString().substring(0, stringBuffer.toString().length() - 1);
            String mIDS = IDsBuffer.toString().substring(0, IDsBuffer.toString().length() - 1);
            TelemedicineApplication.mParts = mPart;
            TelemedicineApplication.mDiseIDS = mIDS;
        }


    }


    /**
     * 向LinearLayout中设置我们想要添加或者替换的View
     */
    private void setCurrentPage(int i) {
        // Clearing first keeps exactly one figure in peopleLayout. mState is updated before the
        // lookup, so later saves and toggles act on the new page.
        peopleLayout.removeAllViews();
        mState = i;
        peopleLayout.addView(mFragmentMap.get(mTags[mState]).setRootView(getActivity()));

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the four pages built in intData together with the map that held them.
        mFragmentMap.clear();
        mFragmentMap = null;
    }
}
