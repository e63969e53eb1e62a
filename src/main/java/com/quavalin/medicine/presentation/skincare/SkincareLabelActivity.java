/*
 * Lets the user build a list of DrugGoods labels, either by picking a category in the left list
 * and toggling chips in the flow layout, or by typing in the search box and tapping a result, and
 * returns that list to the caller. The presenter fills the category list through setData after
 * loadData, and feeds search results to setSearchData through the observable from
 * getSearchTextChange, which it subscribes to in start. selectedLabelItems is the shared state.
 * The removable chips in llSelectedLabel and the selected look of the flow-layout chips are both
 * kept in step with it by addSelectedLabel, removeSelectedLabel and the two updateLabelListDisplay
 * methods. The result code and extras tell the caller how the screen was left.
 */
package com.quavalin.medicine.presentation.skincare;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.nex3z.flowlayout.FlowLayout;
import com.quavalin.medicine.R;
import com.quavalin.medicine.data.model.DrugGoods;
import com.quavalin.medicine.data.model.GoodsCategory;
import com.quavalin.medicine.mvp.MvpBaseActivity;
import com.quavalin.medicine.ui.helper.CommonAdapter;
import com.quavalin.medicine.ui.helper.CommonViewHolder;
import com.quavalin.medicine.ui.helper.RecyclerViewItemDecoration;
import com.quavalin.medicine.ui.helper.ToolbarHelper;
import com.quavalin.medicine.ui.widget.LoadErrorView;
import com.quavalin.medicine.utils.DensityUtil;
import com.quavalin.medicine.utils.SoftInputUtil;
import com.quavalin.medicine.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * desc: 选择标签
 */

public class SkincareLabelActivity extends MvpBaseActivity<SkincareLabelContract.Presenter>
        implements SkincareLabelContract.View, View.OnClickListener, BaseQuickAdapter.OnItemClickListener {

    /**
     * Intent extra key for labels that are already picked; each one is turned into a removable
     * chip when the screen opens.
     */
    public static final String K_SELECTED_LABELS = "selected_Labels";

    /**
     * Result codes. SUCCESS carries the picked list under the "data" extra. EMPTY means "complete"
     * was pressed with nothing picked. BACK is the default set in onCreate, so any other way of
     * leaving reports it.
     */
    public static final int RESULT_SUCCESS = 0;
    public static final int RESULT_EMPTY = 1;
    public static final int RESULT_BACK = 2;

    private View stateBar; //状态栏View
    private Toolbar toolbar;
    private TextView toolbarTitle;

    private LoadErrorView loadErrorView;
    private View contentView;

    private EditText etSearchLabel;
    private FrameLayout flCleanText;

    private LinearLayout llSelectedLabel;
    private RecyclerView rvLabelClassify;
    private FlowLayout flLabel;
    private RecyclerView rvLabelSearch;


    /**
     * Picked labels in the order they were added. Lookups use contains and remove, so they rely on
     * DrugGoods.equals. Each entry has one chip in llSelectedLabel whose tag is that same object.
     */
    private ArrayList<DrugGoods> selectedLabelItems = new ArrayList<>();

    private SkincareLabelAdapter skincareLabelAdapter;
    private LayoutInflater inflater;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set before anything else so that leaving without pressing "complete" returns RESULT_BACK
        // with no data.
        setResult(RESULT_BACK);
        setContentView(R.layout.activity_skincare_label);
        // Must run before the preselected labels are added, because addSelectedLabel uses inflater
        // and llSelectedLabel, which initView assigns.
        initView();

        ArrayList<DrugGoods> list = getIntent().getParcelableArrayListExtra(K_SELECTED_LABELS);
        if (list != null && list.size() > 0){
            for (DrugGoods drugGoods : list) {
                addSelectedLabel(drugGoods);
            }
        }

        ToolbarHelper helper = new ToolbarHelper(this);
        helper.title("选择标签")
                .canBack(true)
                .build();

        // start subscribes to getSearchTextChange, which attaches a watcher to etSearchLabel, so
        // it needs initView to have run. loadData then shows the loading state and fetches the
        // categories.
        getPresenter().start();
        getPresenter().loadData();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.complete, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_complete) {
            if (selectedLabelItems.isEmpty()) {
                setResult(RESULT_EMPTY);
            } else {
                setResult(RESULT_SUCCESS, new Intent().putParcelableArrayListExtra("data", selectedLabelItems));
            }
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_clean_text:
                // Clearing the text emits nothing from TextOnSubscribe, because it skips empty
                // text. Once a search result has arrived, the watcher added in setSearchData also
                // hides the results list and this button.
                etSearchLabel.setText("");
                break;
        }
    }

    @NonNull
    @Override
    public SkincareLabelContract.Presenter createPresenter() {
        return new SkincareLabelPresenter();
    }

    private void initView() {

        stateBar = findViewById(R.id.state_bar);
        etSearchLabel = (EditText) findViewById(R.id.et_search_label);

        llSelectedLabel = (LinearLayout) findViewById(R.id.ll_selected_label);
        rvLabelClassify = (RecyclerView) findViewById(R.id.rv_label_classify);
        flLabel = (FlowLayout) findViewById(R.id.fl_label);
        rvLabelSearch = (RecyclerView) findViewById(R.id.rv_label_search);
        loadErrorView = (LoadErrorView) findViewById(R.id.load_error_view);
        contentView = findViewById(R.id.content_view);
        flCleanText = (FrameLayout) findViewById(R.id.fl_clean_text);

        flCleanText.setOnClickListener(this);

        loadErrorView.setOnRetryListener(new LoadErrorView.OnRetryListener() {
            @Override
            public void onRetry(View v) {
                getPresenter().loadData();
            }
        });

        inflater = LayoutInflater.from(this);

        rvLabelClassify.setLayoutManager(new LinearLayoutManager(this));

        rvLabelSearch.setLayoutManager(new LinearLayoutManager(this));
        rvLabelSearch.addItemDecoration(new RecyclerViewItemDecoration.Builder(this)
                .color(ContextCompat.getColor(this, R.color.divider))
                .thickness(1)
                .create());
        // Hides the keyboard as soon as the results list is touched. Returning false leaves
        // scrolling and item clicks to the RecyclerView.
        rvLabelSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                SoftInputUtil.hideSoftInput(SkincareLabelActivity.this);
                return false;
            }
        });

    }

    @Override
    public void setData(List<GoodsCategory> data) {
        // A new adapter is built on every load, including a retry, so the category selection
        // starts over each time.
        skincareLabelAdapter = new SkincareLabelAdapter(data);
        skincareLabelAdapter.setOnItemClickListener(this);
        rvLabelClassify.setAdapter(skincareLabelAdapter);

        // Selects the first category and shows its labels so the flow layout is not empty. With no
        // categories, both stay empty.
        if (skincareLabelAdapter.getData().size() > 0){
            skincareLabelAdapter.setSelectedPosition(0);
            updateLabelListDisplay(skincareLabelAdapter.getData().get(0).getDrugList());
        }
    }

    @Override
    public void showContent() {
        contentView.setVisibility(View.VISIBLE);
        loadErrorView.showContent(false);
    }

    @Override
    public void showLoading() {
        contentView.setVisibility(View.GONE);
        loadErrorView.showLoading();
    }

    @Override
    public void showError(String error) {
        contentView.setVisibility(View.GONE);
        ToastUtil.showToast(error);
        loadErrorView.showError();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the category list uses this activity as its listener. Search results have their own
        // listener in setSearchData.
        skincareLabelAdapter.setSelectedPosition(position);
        List<DrugGoods> labels = skincareLabelAdapter.getData().get(position).getDrugList();
        updateLabelListDisplay(labels);
    }

    /**
     * Rebuilds the flow layout for one category. Each chip is tagged with its DrugGoods so the
     * click handler and the no-argument refresh can find it. Whether a chip starts selected comes
     * from selectedLabelItems.
     */
    private void updateLabelListDisplay(List<DrugGoods> labels) {
        flLabel.removeAllViews();
        flLabel.setTag(labels);
        for (final DrugGoods label : labels) {
            TextView labelView = (TextView) inflater.inflate(R.layout.list_item_skincare_label, flLabel, false);
            labelView.setText(label.getName());
            labelView.setTag(label);

            if (selectedLabelItems.contains(label)) {
                labelView.setSelected(true);
                labelView.setTextColor(Color.WHITE);
            } else {
                labelView.setSelected(false);
                labelView.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
            }

            labelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles the chip. If the label is picked it is removed and the chip is
                    // unselected; otherwise it is added and selected. Checking contains first
                    // keeps addSelectedLabel from adding the same label twice.
                    DrugGoods labelTag = (DrugGoods) v.getTag();
                    if (selectedLabelItems.contains(labelTag)) {
                        removeSelectedLabel(labelTag);
                        v.setSelected(false);
                        ((TextView) v).setTextColor(ContextCompat.getColor(v.getContext(), R.color.colorPrimary));
                    } else {
                        addSelectedLabel(labelTag);
                        v.setSelected(true);
                        ((TextView) v).setTextColor(Color.WHITE);
                    }
                }
            });
            flLabel.addView(labelView);
        }
    }

    /**
     * Restyles the chips already in the flow layout without inflating them again. It runs after
     * the selection changes somewhere other than the flow layout, such as removing a chip or
     * picking a search result.
     */
    private void updateLabelListDisplay() {
        for (int i = 0; i < flLabel.getChildCount(); i++) {
            TextView labelView = (TextView) flLabel.getChildAt(i);
            if (selectedLabelItems.contains(labelView.getTag())) {
                labelView.setSelected(true);
                labelView.setTextColor(Color.WHITE);
            } else {
                labelView.setSelected(false);
                labelView.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
            }
        }
    }

    private void addSelectedLabel(final DrugGoods labelItem) {
        // A single plain TextView is taken to be the "pick from catalog" placeholder that
        // removeSelectedLabel adds. Picked-label chips are inflated containers, not TextViews, so
        // they never match this check.
        if (llSelectedLabel.getChildCount() == 1 && llSelectedLabel.getChildAt(0) instanceof TextView) {
            llSelectedLabel.removeAllViews();
        }
        // There is no duplicate check here. Callers check membership first, and search results
        // have picked labels removed before they are shown.
        selectedLabelItems.add(labelItem);

        View itemView = inflater.inflate(R.layout.list_item_skincare_label_selected, llSelectedLabel, false);
        itemView.setTag(labelItem);
        TextView tvName = (TextView) itemView.findViewById(R.id.tv_label_name);
        tvName.setText(labelItem.getName());
        // Tapping the name or the delete icon removes the label, then restyles the flow layout in
        // case the label's category is the one on screen.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeSelectedLabel(labelItem);
                updateLabelListDisplay();
            }
        };
        itemView.findViewById(R.id.iv_delete).setOnClickListener(listener);
        tvName.setOnClickListener(listener);

        llSelectedLabel.addView(itemView);
    }

    /**
     * Removes the first equal entry from the list, then the first chip whose tag is equal to the
     * label.
     */
    private void removeSelectedLabel(DrugGoods labelItem) {
        selectedLabelItems.remove(labelItem);
        for (int i = 0; i < llSelectedLabel.getChildCount(); i++) {
            View child = llSelectedLabel.getChildAt(i);
            if (labelItem.equals(child.getTag())) {
                llSelectedLabel.removeViewAt(i);
                break;
            }
        }
        // Once the last chip is gone, a plain TextView hint is shown. addSelectedLabel recognises
        // it and removes it when the next label is added.
        if (llSelectedLabel.getChildCount() == 0) {
            TextView tv = new TextView(this);
            tv.setText("从目录中选取");
            tv.setTextColor(ContextCompat.getColor(this, R.color.textBlackPrimary));
            llSelectedLabel.addView(tv);
        }
    }

    @Override
    public Observable<CharSequence> getSearchTextChange() {
        // Each call creates a new TextOnSubscribe, which attaches one more watcher to the search
        // box. The observable emits only non-empty text and never completes.
        return Observable.unsafeCreate(new TextOnSubscribe(etSearchLabel));
    }

    /**
     * 显示搜索的数据
     */
    private CommonAdapter<DrugGoods> searchAdapter;

    /**
     * Removes already-picked labels from the list passed in, which changes the caller's list. The
     * first call creates the adapter and registers a watcher that hides the results and the clear
     * button when the text becomes empty. Later calls only replace the data.
     */
    @Override
    public void setSearchData(List<DrugGoods> data) {
        data.removeAll(selectedLabelItems);

        flCleanText.setVisibility(View.VISIBLE);
        if (searchAdapter == null) {
            searchAdapter = createAdapter(data);
            searchAdapter.bindToRecyclerView(rvLabelSearch);
            searchAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Picking a result adds it and restyles the flow layout. Clearing the text
                    // then hides the results list through the watcher below.
                    addSelectedLabel(searchAdapter.getItem(position));
                    updateLabelListDisplay();
                    etSearchLabel.setText("");
                }
            });
            etSearchLabel.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (s.length() == 0) {
                        rvLabelSearch.setVisibility(View.GONE);
                        flCleanText.setVisibility(View.GONE);
                    } else {
                        flCleanText.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        } else {
            searchAdapter.setNewData(data);
        }
        rvLabelSearch.setVisibility(View.VISIBLE);
    }

    /**
     * The rows are built in code, so layoutResId is ignored. Each row is a full-width TextView
     * 48dp tall with 15dp padding on the left and right, centred vertically.
     */
    @NonNull
    private CommonAdapter<DrugGoods> createAdapter(List<DrugGoods> data) {
        return new CommonAdapter<DrugGoods>(data) {
            @Override
            protected void convert(CommonViewHolder helper, final DrugGoods item) {
                ((TextView) helper.itemView).setText(item.getName());
            }

            @Override
            protected CommonViewHolder createBaseViewHolder(ViewGroup parent, int layoutResId) {
                Context context = parent.getContext();
                TextView textView = new TextView(context);
                textView.setGravity(Gravity.CENTER_VERTICAL);
                textView.setPadding(DensityUtil.dp2px(context, 15), 0, DensityUtil.dp2px(context, 15), 0);
                textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        DensityUtil.dp2px(context, 48)));
                return createBaseViewHolder(textView);
            }
        };
    }

    /**
     * Connects edits in the search box to an Rx observable. It forwards non-empty text to the
     * subscriber stored by call, so the last results stay until the text is cleared.
     */
    private static class TextOnSubscribe implements Observable.OnSubscribe<CharSequence>, TextWatcher {
        private Subscriber<? super CharSequence> subscriber;

        private TextOnSubscribe(EditText editText) {
            editText.addTextChangedListener(this);
        }

        @Override
        public void call(Subscriber<? super CharSequence> subscriber) {
            // Only the most recent subscriber is kept, and later edits go to it.
            this.subscriber = subscriber;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.length() > 0) {
                subscriber.onNext(s);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

}
