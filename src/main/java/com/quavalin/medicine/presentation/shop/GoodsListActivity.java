/*
 * Provides a goods search-and-filter screen: it hosts a GoodsListFragment in fl_container, a
 * search box with hot and recent keyword chips, and two dropdown filters (a sort list, and
 * efficacy and skin tag groups) shown in a PopupWindow. The search button, chip taps, a sort
 * choice and the filter OK button all go through toSearch. toSearch reads the current text and
 * pushes sort, name, skin and efficacy to the fragment, which reloads. The presenter fills hot
 * words through setContent and recent words through setHistorySearch. Filter choices live in
 * fields, so reopening a popup shows them again.
 */
package com.quavalin.medicine.presentation.shop;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ihidea.multilinechooselib.MultiLineChooseLayout;
import com.quavalin.medicine.R;
import com.quavalin.medicine.data.model.GoodsChooseOption;
import com.quavalin.medicine.mvp.MvpBaseActivity;
import com.quavalin.medicine.ui.helper.ToolbarHelper;
import com.quavalin.medicine.utils.MyPopTools;
import com.quavalin.medicine.utils.SoftInputUtil;

import java.util.ArrayList;
import java.util.List;

public class GoodsListActivity extends MvpBaseActivity<GoodsSearchContract.Presenter> implements GoodsSearchContract.View, View.OnClickListener, MultiLineChooseLayout.onItemClickListener{

    private TextView tv_search;
    private EditText et_search_content;
    private LinearLayout layout_hot;
    private MultiLineChooseLayout tv_hot, tv_lately;
    private RelativeLayout layout_choose_one, layout_choose_two;
    private TextView tv_choose_one, tv_choose_two;
    private ImageView iv_choose_one, iv_choose_two;
    PopupWindow mPopupWindow;
    /**
     * 0 is the starting value given to the fragment; picking the sort entry at position p sets p +
     * 1, so 1 to 3 for the three sortList entries.
     */
    private int orderBy = 0;
    /**
     * Label that the sort adapter is told is current; the starting label is not one of the
     * sortList entries.
     */
    private String sortStr = "综合排序";
    private List<String> sortList = new ArrayList<>();
    /**
     * -1 means no tag chosen; confirmed indices are reapplied to the tag groups each time the
     * filter popup is rebuilt.
     */
    private Integer selectEfficacyIndex = -1;
    private Integer selectSkinIndex = -1;
    List<GoodsChooseOption> efficacyLabs;
    List<GoodsChooseOption> skinLabs;
    private TextView tv_lately_empty, tv_hot_empty;
    GoodsListFragment fragment;
    /**
     * skin and eff hold the first selected tag text of each group, or null when that group has
     * none, and are reused by every later search.
     */
    private String skin;
    private String eff;
    private String drugName;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_search);
        new ToolbarHelper(this)
                .toolbar(R.id.toolbar)
                .titleView(R.id.toolbar_title)
                .title("")
                .canBack(true)
                .build()
                .toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoftInputUtil.hideSoftInput(GoodsListActivity.this);
                onBackPressed();
            }
        });
        // Entry order matters because a tapped position plus one becomes orderBy.
        sortList.add("价格由高到低");
        sortList.add("价格由低到高");
        sortList.add("销量优先");
        // Looking the fragment up first reuses one restored by the framework after recreation
        // instead of adding a second one.
        fragment = (GoodsListFragment) getSupportFragmentManager().findFragmentById(R.id.fl_container);
        if (fragment == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // true turns pull-to-refresh on in the fragment, and orderBy is still 0 here.
            fragment = GoodsListFragment.newInstance(true, orderBy);
            transaction.add(R.id.fl_container, fragment);
            transaction.commit();
        }

        // getLabs iterates these lists when the filter popup opens, so the screen should be
        // started with an intent from newIntent.
        efficacyLabs = getIntent().getParcelableArrayListExtra("efficacyLabs");
        skinLabs = getIntent().getParcelableArrayListExtra("skins");
        tv_lately = (MultiLineChooseLayout) findViewById(R.id.tv_lately);
        tv_hot = (MultiLineChooseLayout) findViewById(R.id.tv_hot);
        layout_hot = (LinearLayout) findViewById(R.id.layout_hot);
        layout_choose_one = (RelativeLayout) findViewById(R.id.layout_choose_one);
        layout_choose_two = (RelativeLayout) findViewById(R.id.layout_choose_two);
        tv_choose_one = (TextView) findViewById(R.id.tv_choose_one);
        iv_choose_one = (ImageView) findViewById(R.id.iv_choose_one);
        iv_choose_two = (ImageView) findViewById(R.id.iv_choose_two);
        tv_choose_two = (TextView) findViewById(R.id.tv_choose_two);
        et_search_content = (EditText) findViewById(R.id.et_search_content);
        tv_search = (TextView) findViewById(R.id.tv_search);
        tv_lately_empty = (TextView) findViewById(R.id.tv_lately_empty);
        tv_hot_empty = (TextView) findViewById(R.id.tv_hot_empty);

        tv_search.setOnClickListener(this);
        layout_choose_one.setOnClickListener(this);
        layout_choose_two.setOnClickListener(this);
        layout_hot.setOnClickListener(this);
        et_search_content.setOnClickListener(this);
        tv_lately.setOnItemClickListener(this);
        tv_hot.setOnItemClickListener(this);

        getPresenter().start();
        getPresenter().loadData();
    }

    public static Intent newIntent(Context context, ArrayList<GoodsChooseOption> efficacyLabs, ArrayList<GoodsChooseOption> skinLabs) {
        Intent intent = new Intent(context, GoodsListActivity.class);
        intent.putParcelableArrayListExtra("efficacyLabs", efficacyLabs);
        intent.putParcelableArrayListExtra("skins", skinLabs);
        return intent;
    }

    /**
     * Builds a new popup on every call; the anchor's id picks which half of layout_goods_choose is
     * shown and wired.
     */
    private void choosePopupwindows(View view) {
        MyPopTools popTools = new MyPopTools("");
        int sysVersion = android.os.Build.VERSION.SDK_INT;
        mPopupWindow = popTools.getPopWindow(R.layout.layout_goods_choose, this, ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setFocusable(true);
        View contentView = mPopupWindow.getContentView();
        // Clears the header highlight set below, so headers stay highlighted only while a popup is
        // open.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                tv_choose_one.setSelected(false);
                iv_choose_one.setSelected(false);
                tv_choose_two.setSelected(false);
                iv_choose_two.setSelected(false);
            }
        });
        View contentView1 = mPopupWindow.getContentView();
        RecyclerView rvChooseOne = (RecyclerView) contentView1.findViewById(R.id.rc_choose_one);
        MultiLineChooseLayout efficacy_tags = (MultiLineChooseLayout) contentView1.findViewById(R.id.efficacy_tags);
        MultiLineChooseLayout skin_tags = (MultiLineChooseLayout) contentView1.findViewById(R.id.skin_tags);
        LinearLayout ll_choose_two = (LinearLayout) contentView1.findViewById(R.id.layout_choose_two);
        TextView tv_reset = (TextView) contentView1.findViewById(R.id.tv_reset);
        TextView tv_ok = (TextView) contentView1.findViewById(R.id.tv_ok);
        if (R.id.layout_choose_one == view.getId()) {
            tv_choose_one.setSelected(true);
            iv_choose_one.setSelected(true);
            ll_choose_two.setVisibility(View.GONE);
            rvChooseOne.setVisibility(View.VISIBLE);
            rvChooseOne.setLayoutManager(new LinearLayoutManager(this));
            GoodsChooseOneAdapter adapter = new GoodsChooseOneAdapter(sortList, sortStr);
            rvChooseOne.setAdapter(adapter);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    tv_choose_one.setText(sortList.get(position));
                    sortStr = sortList.get(position);
                    // Example: tapping the third entry (position 2) sets orderBy to 3 and reruns
                    // the search with the current skin and efficacy.
                    orderBy = position + 1;
                    toSearch(orderBy, skin, eff);
                    mPopupWindow.dismiss();
                }
            });
        } else {
            tv_choose_two.setSelected(true);
            iv_choose_two.setSelected(true);
            // Tag texts are rebuilt from option names, then any previously confirmed index is
            // reselected.
            efficacy_tags.setList(getLabs(efficacyLabs));
            skin_tags.setList(getLabs(skinLabs));
            if (selectEfficacyIndex != -1) {
                efficacy_tags.setIndexItemSelected(selectEfficacyIndex);
            }
            if (selectSkinIndex != -1) {
                skin_tags.setIndexItemSelected(selectSkinIndex);
            }
            ll_choose_two.setVisibility(View.VISIBLE);
            rvChooseOne.setVisibility(View.GONE);
            // Reset clears only the indices and the visible selection; skin and eff keep their old
            // values, and no search runs until OK is pressed.
            tv_reset.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectEfficacyIndex = -1;
                    selectSkinIndex = -1;
                    efficacy_tags.cancelAllSelectedItems();
                    skin_tags.cancelAllSelectedItems();
                }
            });
            tv_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectEfficacyIndex = -1;
                    selectSkinIndex = -1;
                    selectEfficacyIndex = efficacy_tags.getSelectedIndex();
                    selectSkinIndex = skin_tags.getSelectedIndex();
                    // Only the first selected text of each group is used; a null or empty array
                    // clears that filter to null.
                    String[] efficacySelects = efficacy_tags.getAllItemSelectedTextWithStringArray();
                    String[] skindSelects = skin_tags.getAllItemSelectedTextWithStringArray();
                    if (skindSelects != null && skindSelects.length > 0) {
                        skin = skindSelects[0];
                    } else {
                        skin = null;
                    }
                    if (efficacySelects != null && efficacySelects.length > 0) {
                        eff = efficacySelects[0];
                    } else {
                        eff = null;
                    }
                    toSearch(orderBy, skin, eff);
                    mPopupWindow.dismiss();
                }
            });
        }
        // Anchors the popup below the tapped header.
        mPopupWindow.showAsDropDown(view);
    }

    /**
     * Names are kept in option order, so a tag's index in the layout matches its index in the
     * option list.
     */
    private List<String> getLabs(List<GoodsChooseOption> efficacyLabs) {
        List<String> efficacyLabTexts = new ArrayList<>();
        for (GoodsChooseOption lab : efficacyLabs) {
            efficacyLabTexts.add(lab.getName());
        }
        return efficacyLabTexts;
    }

    /**
     * The fragment is updated even when the trimmed text is empty, so sort and filter changes
     * still reload; the presenter's search runs only for non-empty text, e.g. "  " trims to "" and
     * skips it.
     */
    private void toSearch(int orderBy, String skin, String eff) {
        SoftInputUtil.hideSoftInput(GoodsListActivity.this);
        drugName = et_search_content.getText().toString().trim();
        if (fragment != null)
            fragment.setChooseCondition(orderBy, drugName, skin, eff);
        if (!TextUtils.isEmpty(drugName)) {
            getPresenter().search(drugName);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_choose_one:
                choosePopupwindows(layout_choose_one);
                break;
            case R.id.layout_choose_two:
                choosePopupwindows(layout_choose_two);
                break;
            case R.id.tv_search:
                // Hides the hot and recent keyword panel before showing results.
                layout_hot.setVisibility(View.GONE);
                toSearch(orderBy, skin, eff);
                break;
            case R.id.et_search_content:
                // Tapping the search box reloads history words and shows the keyword panel again.
                getPresenter().loadHistoryWords();
                layout_hot.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void setContent(List<String> list) {
        // A null or empty list only shows the empty hint; the chip layout is not updated.
        if (list != null && list.size() > 0) {
            tv_hot.setList(list);
            tv_hot_empty.setVisibility(View.GONE);
        }else{
            tv_hot_empty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setHistorySearch(List<String> list) {
        if (list != null && list.size() > 0) {
            tv_lately.setList(list);
            tv_lately_empty.setVisibility(View.GONE);
        }else{
            tv_lately_empty.setVisibility(View.VISIBLE);
        }
    }

    @NonNull
    @Override
    public GoodsSearchContract.Presenter createPresenter() {
        return new GoodsSearchPresenter();
    }

    @Override
    public void onItemClick(int position, String word) {
        et_search_content.setText(word);
        layout_hot.setVisibility(View.GONE);
        toSearch(orderBy, skin, eff);
    }
}
