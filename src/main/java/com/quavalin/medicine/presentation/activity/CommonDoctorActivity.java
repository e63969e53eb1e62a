/*
 * Shows a pull-to-refresh doctor list for one category, with an optional header image. onCreate
 * reads the category id, title, header image URL and item type from a parcelable config or from
 * separate extras, then chooses one of three presenter loads by item type. The presenter answers
 * through the CommonDoctorView callbacks, which clear or extend commonDoctors and notify the
 * adapter. Only the default item type registers a load-more listener; it pages by the current list
 * size.
 */
package com.quavalin.medicine.presentation.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ueueo.log.Logger;
import com.quavalin.medicine.R;
import com.quavalin.medicine.base.BaseActivity;
import com.quavalin.medicine.data.model.Doctor;
import com.quavalin.medicine.data.model.DoctorCollection;
import com.quavalin.medicine.data.model.HomeConfig;
import com.quavalin.medicine.presentation.adapter.DoctorBannerAdapter;
import com.quavalin.medicine.presentation.presenter.CommonDoctorPresenter;
import com.quavalin.medicine.presentation.view.CommonDoctorView;
import com.quavalin.medicine.ui.widget.recylerview.BaseRecyclerView;
import com.quavalin.medicine.ui.widget.recylerview.LoadMoreRecyclerListView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class CommonDoctorActivity extends BaseActivity<CommonDoctorPresenter>
        implements CommonDoctorView{

    @BindView(R.id.load_more_recycler_view)
    LoadMoreRecyclerListView loadMoreRecyclerView;
    @BindView(R.id.pull_to_referesh_view)
    PtrClassicFrameLayout pullToRefereshView;

    private int doctorCategoryId = 0;
    private int itemType = 0;

    ImageView banner;

    private List<Doctor> commonDoctors = new ArrayList<>();

    private DoctorBannerAdapter doctorAdapter = null;

    HomeConfig.ContentsBean deptConfig;

    /**
     * Returns null when context is null, so callers must check the result. onCreate reads these
     * extras only when no "config" extra is present.
     */
    public static Intent newIntent(Context context, int itemType,int categoryId,String title,String ImageURL){
        Intent intent = null;
        if(context != null){
            intent = new Intent(context, CommonDoctorActivity.class);
            intent.putExtra("categoryId",categoryId);
            intent.putExtra("title",title);
            intent.putExtra("imageURL",ImageURL);
            intent.putExtra("itemType",itemType);
        }
        return intent;

    }

    /**
     * Sends the whole config as one parcelable extra; onCreate prefers it over the separate extras
     * whenever it is present.
     */
    public static Intent newIntent(Context context,HomeConfig.ContentsBean contentsBean){
        Intent intent = null;
        if(context != null){
            intent = new Intent(context, CommonDoctorActivity.class);
            intent.putExtra("config",contentsBean);
        }
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_doctor);

        // Binding must follow setContentView so the views exist, and must precede the uses of
        // loadMoreRecyclerView below.
        ButterKnife.bind(this);

        String title ;
        String imageUrl;
        deptConfig = getIntent().getParcelableExtra("config");
        // Without a config, missing extras leave the category id and item type at 0 and the title
        // and image URL null.
        if (deptConfig == null){
            doctorCategoryId = getIntent().getIntExtra("categoryId",0);
            title = getIntent().getStringExtra("title");
            imageUrl = getIntent().getStringExtra("imageURL");
            itemType = getIntent().getIntExtra("itemType",0);
        }else {
            doctorCategoryId = deptConfig.id;
            title = deptConfig.title;
            imageUrl = deptConfig.imageURL;
            itemType = deptConfig.itemType;
        }

        setTitle(title);
        commonDoctors= new ArrayList<>();
        presenter = new CommonDoctorPresenter(this);
        doctorAdapter = new DoctorBannerAdapter(this, commonDoctors,imageUrl);
        // The header is shown only for a non-empty URL; both null and "" hide it.
        if (imageUrl != null && !imageUrl.equals("")) {
            doctorAdapter.setHeaderVisible(true);
        } else {
            doctorAdapter.setHeaderVisible(false);
        }
        loadMoreRecyclerView.setAdapter(doctorAdapter);
        loadMoreRecyclerView.setDividerColor(Color.TRANSPARENT);
        loadMoreRecyclerView.setDividerHeight(1, 10);
        loadMoreRecyclerView.setOnItemClickListener(new BaseRecyclerView.OnItemClickListener() {
            @Override
            public void OnItemClick(int position) {
                // A visible header occupies position 0, so a tap at position 3 opens
                // commonDoctors.get(2), and a tap on the header itself opens nothing.
                if (CommonDoctorActivity.this.doctorAdapter.getHeaderVisible()) {
                    if(position != 0) {
                        Intent intent = DoctorDetailActivity.newIntent(CommonDoctorActivity.this, commonDoctors.get(position - 1));
                        startActivity(intent);
                    }
                } else {
                    Intent intent = DoctorDetailActivity.newIntent(CommonDoctorActivity.this, commonDoctors.get(position));
                    startActivity(intent);
                }
            }
        });

        banner = new ImageView(this,null);
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
        banner.setLayoutParams(params);

        pullToRefereshView.setPtrHandler(new PtrDefaultHandler() {

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull-to-refresh repeats the same type-based choice as the first load, so each
                // type always refreshes from its own source.
                if (itemType == 3) {
                    presenter.loadDoctors(doctorCategoryId);
                } else if (itemType == 1000||itemType == 10001){
                    presenter.loadSpecialDoctors(doctorCategoryId);
                } else {
                    presenter.loadDoctors(0, 0, doctorCategoryId, 0);
                }
            }
        });

        // Types 3, 1000 and 10001 get no load-more listener, so only the default branch ever
        // requests further pages.
        if (itemType == 3) {
            loadMoreRecyclerView.setLoadMoreComplete(false);
            presenter.loadDoctors(doctorCategoryId);
        } else if (itemType == 1000||itemType == 10001) {
            loadMoreRecyclerView.setLoadMoreComplete(false);
            presenter.loadSpecialDoctors(doctorCategoryId);
        } else  {
            presenter.loadDoctors(0, 0, doctorCategoryId, 0);
            loadMoreRecyclerView.setOnLoadMoreListener(new LoadMoreRecyclerListView.OnLoadMoreListener() {
                @Override
                public void onLoadMoreBegin() {
                    // The first argument is the number of doctors already held. For example, with
                    // 20 loaded, the next request passes 20.
                    presenter.loadDoctors(commonDoctors.size(), 0, doctorCategoryId, 0);
                }
            });
        }
    }

    @Override
    public void onRefreshDoctorsSuccess(List<Doctor> doctors) {
        // A refresh replaces the whole list, while onLoadMoreDoctorsSuccess appends to it.
        commonDoctors.clear();
        commonDoctors.addAll(doctors);
        // 类型 3 不分页
        if (itemType != 3) {
            // The flag passed is true for a non-empty page and false for an empty one.
            loadMoreRecyclerView.setLoadMoreComplete(!doctors.isEmpty());
        }
        // The spinner is stopped before the adapter is notified, whatever the result size.
        pullToRefereshView.refreshComplete();
        doctorAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefreshSpecialDoctorsSuccess(DoctorCollection doctorCollection){
        // The collection replaces the list; null contents leave it empty rather than failing.
        commonDoctors.clear();
        Logger.i("doctor id = %d",doctorCollection.getId());
        List<Doctor> doctors = doctorCollection.getContents();
        if(doctors != null){
            commonDoctors.addAll(doctors);
        }

        pullToRefereshView.refreshComplete();
        // The collection's image URL overrides the one from the intent, and visibility is
        // recomputed by the same non-empty rule as in onCreate.
        doctorAdapter.setHeaderViewUrl(doctorCollection.getImageURL());
        if (doctorCollection.getImageURL() != null && !doctorCollection.getImageURL().equals("")) {
            doctorAdapter.setHeaderVisible(true);
        } else {
            doctorAdapter.setHeaderVisible(false);
        }
        doctorAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefreshDoctorsFailed() {
        // The spinner stops on every failure, but the error view appears only when nothing is
        // shown, so a failed refresh keeps an existing list on screen.
        pullToRefereshView.refreshComplete();
        if(commonDoctors.size() == 0){
            showError(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Retry repeats the type-based choice from onCreate, restarting the default
                    // type at offset 0.
                    if (itemType == 3) {
                        presenter.loadDoctors(doctorCategoryId);
                    } else if (itemType == 1000||itemType == 10001) {
                        presenter.loadSpecialDoctors(doctorCategoryId);
                    } else  {
                        presenter.loadDoctors(0, 0, doctorCategoryId, 0);
                    }
                }
            },"医生列表加载失败，","点击重试");
        }
    }

    @Override
    public void onLoadMoreDoctorsSuccess(List<Doctor> doctors) {
        commonDoctors.addAll(doctors);
        doctorAdapter.notifyDataSetChanged();
        // Unlike the refresh path, this flag is set for every item type, although only the default
        // type reaches load-more.
        loadMoreRecyclerView.setLoadMoreComplete(!doctors.isEmpty());
    }

    @Override
    public void onLoadMoreDoctorsFailed() {
        // The list row shows the load-more error; the full error view is used only if the list is
        // still empty.
        loadMoreRecyclerView.setLoadMoreError();
        if(commonDoctors.size() == 0){
            showError(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This retry is identical to the one in onRefreshDoctorsFailed, so both
                    // failure paths reload the first page instead of retrying the failed page.
                    if (itemType == 3) {
                        presenter.loadDoctors(doctorCategoryId);
                    } else if (itemType == 1000||itemType == 10001) {
                        presenter.loadSpecialDoctors(doctorCategoryId);
                    } else {
                        presenter.loadDoctors(0, 0, doctorCategoryId, 0);
                    }

                }
            },"医生列表加载失败，","点击重试");
        }
    }
}
