/*
 * Runs the doctor search screen: while the search box is empty it shows a keyword panel of
 * search-history and hot-word chips, and once a search runs it shows a paged doctor list. Typing,
 * the keyboard search key, chip taps and the clear buttons call into DoctorSearchPresenter. The
 * presenter answers through the DoctorSearchView callbacks, which rebuild the chips or refresh the
 * list. The list adapter and the item-click handler both read presenter.getDoctors(), so list
 * positions line up with that list. Each chip carries an Integer tag, and the shared click
 * listener reads it to tell history chips from hot words.
 */
package com.quavalin.medicine.presentation.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;
import butterknife.OnTextChanged;

import com.quavalin.medicine.AppRouter;
import com.quavalin.medicine.R;
import com.quavalin.medicine.action.UmengAction;
import com.quavalin.medicine.base.BaseActivity;
import com.quavalin.medicine.data.model.Doctor;
import com.quavalin.medicine.presentation.adapter.DoctorAdapter;
import com.quavalin.medicine.presentation.presenter.DoctorSearchPresenter;
import com.quavalin.medicine.presentation.view.DoctorSearchView;
import com.quavalin.medicine.ui.widget.AutoLineFitLayout;
import com.quavalin.medicine.ui.widget.recylerview.BaseRecyclerView;
import com.quavalin.medicine.ui.widget.recylerview.LoadMoreRecyclerListView;
import com.quavalin.medicine.utils.DimenUtil;
import com.quavalin.medicine.utils.ResourcesUtil;
import com.quavalin.medicine.utils.SoftInputUtil;

import java.util.List;

/**
 * Serves as the DoctorSearchView for its presenter; the inherited presenter field is assigned in
 * onCreate.
 */
public class DoctorSearchActivity extends BaseActivity<DoctorSearchPresenter> implements DoctorSearchView {

    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.iv_search_clear)
    ImageView ivSearchClear;
    @BindView(R.id.rl_search)
    RelativeLayout rlSearch;
    @BindView(R.id.recyclerv_doctor)
    LoadMoreRecyclerListView recyclervDoctor;
    @BindView(R.id.tv_empty_history)
    TextView tvEmptyHistory;
    @BindView(R.id.autoll_history)
    AutoLineFitLayout autollHistory;
    @BindView(R.id.tv_clear_history)
    TextView tvClearHistory;
    @BindView(R.id.tv_hotword)
    TextView tvHotword;
    @BindView(R.id.autoll_hotword)
    AutoLineFitLayout autollHotword;
    @BindView(R.id.ll_search_keyword)
    LinearLayout llSearchKeyword;

    /**
     * Created in onCreate over the presenter's doctor list; every search and load-more callback
     * calls notifyDataSetChanged on it.
     */
    private DoctorAdapter doctorAdapter = null;
    /**
     * Shared by every history and hot-word chip. It is assigned in onCreate before the first
     * loadSearchHistory and loadSearchHotwords calls, so chips built by those callbacks get a
     * non-null listener.
     */
    private View.OnClickListener searchKeywordClickListener = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_search);
        // Binding has to follow setContentView so the @BindView fields find their views in the
        // inflated layout.
        ButterKnife.bind(this);

        // The presenter must exist before the adapter, because the adapter is built from
        // presenter.getDoctors().
        presenter = new DoctorSearchPresenter(this);
        doctorAdapter = new DoctorAdapter(this, presenter.getDoctors());
        recyclervDoctor.setDividerColor(Color.TRANSPARENT);
        recyclervDoctor.setDividerHeight(1, 10f);
        recyclervDoctor.setBottomDividerVisiable(false);
        recyclervDoctor.setAdapter(doctorAdapter);
        recyclervDoctor.setOnItemClickListener(new BaseRecyclerView.OnItemClickListener() {
            @Override
            public void OnItemClick(int position) {
                // The clicked position indexes presenter.getDoctors(), the same list the adapter
                // was given, and that doctor's id opens the detail screen.
                AppRouter.showDoctorDetailActivity(DoctorSearchActivity.this, presenter.getDoctors().get(position).id);
            }
        });

        recyclervDoctor.setOnLoadMoreListener(new LoadMoreRecyclerListView.OnLoadMoreListener() {
            @Override
            public void onLoadMoreBegin() {
                // Called when the list asks for another page; the presenter answers through
                // onLoadMoreDoctorsSuccess or onLoadMoreDoctorsFailed.
                presenter.loadMoreDoctors();
            }
        });

        autollHistory.setHorizontalSpacing(1, 10f);
        autollHistory.setVerticalSpacing(1, 10);
        // Only the history chips are capped at two lines; no line limit is set on the hot-word
        // layout.
        autollHistory.setMaxVisiableLine(2);
        autollHotword.setHorizontalSpacing(1, 10f);
        autollHotword.setVerticalSpacing(1, 10);
        recyclervDoctor.setLoadMoreComplete(false);
        llSearchKeyword.setVisibility(View.VISIBLE);

        searchKeywordClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v instanceof TextView) {
                    String keyword = ((TextView) v).getText().toString();
                    if (!TextUtils.isEmpty(keyword)) {
                        // Filling the box fires onTextChanged with non-empty text, which hides the
                        // keyword panel and shows the clear icon before the search starts.
                        etSearch.setText(keyword);
                        etSearch.setSelection(keyword.length());
                        presenter.searchDoctors(keyword);
                        SoftInputUtil.hideSoftInput(DoctorSearchActivity.this);
                    }
                    //区分搜索历史和热词
                    Object tag = v.getTag();
                    // Tag 1 is set on history chips and tag 2 on hot-word chips. A tap on a
                    // history chip logs event 18016 and a tap on a hot word logs 18017; any other
                    // tag logs nothing.
                    if (tag != null && tag instanceof Integer) {
                        int type = (int) tag;
                        if (type == 1) {
                            UmengAction.onEvent("18016");
                        } else if (type == 2) {
                            UmengAction.onEvent("18017");
                        }
                    }

                }
            }
        };

        // Both results come back through onShowSearchHistory and onShowSearchHotword, which fill
        // the two chip layouts.
        presenter.loadSearchHistory();
        presenter.loadSearchHotwords();
    }

    @OnEditorAction(R.id.et_search)
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard's search action is handled, and returning true consumes it; other
        // actions return false and go to default handling. An empty box starts no search and just
        // keeps focus on the field.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String keyword = v.getText().toString();
            if (!TextUtils.isEmpty(keyword)) {
                presenter.searchDoctors(keyword);
                recyclervDoctor.setLoadMoreComplete(false);
                UmengAction.onEvent("18018");
            } else {
                v.requestFocus();
            }
            return true;
        }
        return false;
    }

    @OnTextChanged(value = R.id.et_search, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void onTextChanged(CharSequence s, int start, int before, int count) {
        // When the box becomes empty, by deleting text or through the clear icon, the keyword
        // panel shows again and history and hot words are reloaded, so the chips are rebuilt from
        // fresh presenter data.
        if (TextUtils.isEmpty(s)) {
            llSearchKeyword.setVisibility(View.VISIBLE);
            ivSearchClear.setVisibility(View.GONE);
            presenter.loadSearchHistory();
            presenter.loadSearchHotwords();
        } else {
            llSearchKeyword.setVisibility(View.GONE);
            ivSearchClear.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSearchDoctorsSuccess(List<Doctor> doctors) {
        doctorAdapter.notifyDataSetChanged();
        // The adapter is refreshed first. The list then gets true when this search returned at
        // least one doctor, and false for a null or empty result.
        if (doctors != null && doctors.size() > 0) {
            recyclervDoctor.setLoadMoreComplete(true);
        } else {
            recyclervDoctor.setLoadMoreComplete(false);
        }
        UmengAction.onEvent("18109");
        UmengAction.onEvent("18110");
    }

    @Override
    public void onSearchDoctorsFailed() {
        // On failure the list is still refreshed, so it shows whatever the presenter's list now
        // holds.
        doctorAdapter.notifyDataSetChanged();
        recyclervDoctor.setLoadMoreComplete(false);
    }

    @Override
    public void onShowSearchHistory(List<String> keyWords) {
        // A non-empty list rebuilds every history chip from scratch. A null or empty list shows
        // the empty-history text and hides both the chips and the clear-history button.
        if (keyWords != null && keyWords.size() > 0) {
            tvClearHistory.setVisibility(View.VISIBLE);
            tvEmptyHistory.setVisibility(View.GONE);
            autollHistory.setVisibility(View.VISIBLE);
            // Old chips are removed first; otherwise each reload would append duplicates.
            autollHistory.removeAllViews();

            int vPadding = DimenUtil.dp5(this);
            int hPadding = DimenUtil.dp10(this);

            for (String keyword : keyWords) {
                TextView tvKeyword = new TextView(this);
                tvKeyword.setBackgroundResource(R.drawable.btn_border_gray_solid_white_round);
                tvKeyword.setGravity(Gravity.CENTER);
                tvKeyword.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                tvKeyword.setTextColor(ResourcesUtil.getColor(getApplication(), R.color.textBlackTertiary));
                tvKeyword.setPadding(hPadding, vPadding, hPadding, vPadding);
                tvKeyword.setText(keyword);
                tvKeyword.setTag(1);//标记为搜索历史
                tvKeyword.setOnClickListener(searchKeywordClickListener);

                autollHistory.addView(tvKeyword);
            }
        } else {
            tvClearHistory.setVisibility(View.GONE);
            tvEmptyHistory.setVisibility(View.VISIBLE);
            autollHistory.setVisibility(View.GONE);
            autollHistory.removeAllViews();
        }
    }

    @Override
    public void onShowSearchHotword(List<String> keyWords) {
        // Follows the same rebuild pattern as the history chips, but a null or empty list hides
        // the hot-word title and layout and shows no empty-state text.
        if (keyWords != null && keyWords.size() > 0) {
            tvHotword.setVisibility(View.VISIBLE);
            autollHotword.setVisibility(View.VISIBLE);
            autollHotword.removeAllViews();

            int hPadding = DimenUtil.dp10(this);
            int vPadding = DimenUtil.dp5(this);

            for (String keyword : keyWords) {
                TextView tvKeyword = new TextView(this);
                tvKeyword.setBackgroundResource(R.drawable.btn_border_gray_solid_white_round);
                tvKeyword.setGravity(Gravity.CENTER);
                tvKeyword.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                tvKeyword.setTextColor(ResourcesUtil.getColor(getApplication(), R.color.textBlackTertiary));
                tvKeyword.setPadding(hPadding, vPadding, hPadding, vPadding);
                tvKeyword.setText(keyword);
                tvKeyword.setTag(2);//标记为热词
                tvKeyword.setOnClickListener(searchKeywordClickListener);

                autollHotword.addView(tvKeyword);
            }
        } else {
            tvHotword.setVisibility(View.GONE);
            autollHotword.setVisibility(View.GONE);
            autollHotword.removeAllViews();
        }
    }

    @Override
    public void onLoadMoreDoctorsSuccess(List<Doctor> doctors) {
        // The flag depends on this page alone: true when it held doctors, false for null or empty.
        if (doctors != null && doctors.size() > 0) {
            recyclervDoctor.setLoadMoreComplete(true);
        } else {
            recyclervDoctor.setLoadMoreComplete(false);
        }
        doctorAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadMoreDoctorsFailed() {
        doctorAdapter.notifyDataSetChanged();
        recyclervDoctor.setLoadMoreComplete(true);
    }

    @OnClick({R.id.tv_cancel, R.id.iv_search_clear, R.id.tv_clear_history})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel://退出
                finish();
                break;
            case R.id.iv_search_clear:
                // Clearing the text triggers onTextChanged, which brings back the keyword panel
                // and reloads its data.
                etSearch.setText("");
                break;
            case R.id.tv_clear_history:
                presenter.clearSearchHistory();
                // Reloading right after clearing makes the presenter call onShowSearchHistory,
                // which redraws the history area.
                presenter.loadSearchHistory();
                break;
            default:
                break;
        }
    }
}
