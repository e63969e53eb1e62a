/*
 * Shows a list of doctors for one category, with an optional header that is either a banner image
 * or a banner text, and fills it through CommonDoctorPresenter, which answers through the
 * CommonDoctorView callbacks below. onCreate takes the category id, title, image and item type
 * from one of three intent sources and picks the header adapter. itemType then chooses the
 * request: 3 loads collections, 1000 or 10001 load special doctors, and any other value uses the
 * paged doctor loader with load-more. Pull-to-refresh and the error retry button send the same
 * itemType-chosen request again. commonDoctors is the one list shared by the adapter and every
 * callback, which change it in place and then notify the adapter.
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

import com.quavalin.medicine.AppRouter;
import com.quavalin.medicine.R;
import com.quavalin.medicine.action.UmengAction;
import com.quavalin.medicine.base.BaseActivity;
import com.quavalin.medicine.data.model.Department;
import com.quavalin.medicine.data.model.Doctor;
import com.quavalin.medicine.data.model.DoctorCollection;
import com.quavalin.medicine.data.model.HomeConfig;
import com.quavalin.medicine.presentation.adapter.DoctorActivityAdapter;
import com.quavalin.medicine.presentation.adapter.DoctorBannerAdapter;
import com.quavalin.medicine.presentation.presenter.CommonDoctorPresenter;
import com.quavalin.medicine.presentation.view.CommonDoctorView;
import com.quavalin.medicine.ui.helper.BaseHeaderListAdapter;
import com.quavalin.medicine.ui.widget.recylerview.BaseRecyclerView;
import com.quavalin.medicine.ui.widget.recylerview.LoadMoreRecyclerListView;
import com.talriren.log.Logger;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class BannerDoctorActivity
        extends BaseActivity<CommonDoctorPresenter>
        implements CommonDoctorView{

    @BindView(R.id.load_more_recycler_view)
    LoadMoreRecyclerListView loadMoreRecyclerView;

    @BindView(R.id.pull_to_referesh_view)
    PtrClassicFrameLayout pullToRefereshView;
    ImageView banner;
    Department department;
    HomeConfig.ContentsBean deptConfig;

    /**
     * Returns null when context is null, so callers must check. The extras set here are read only
     * by the last branch of onCreate, which is used when neither "config" nor "department" is
     * present.
     */
    public static Intent newIntent(Context context, int itemType, int doctorCategoryId, String title,
                                   String imageURL){
        Intent intent = null;
        if (context != null){
            intent = new Intent(context, BannerDoctorActivity.class);
            intent.putExtra("categoryId", doctorCategoryId);
            intent.putExtra("title", title);
            intent.putExtra("imageURL", imageURL);
            intent.putExtra("itemType", itemType);

        }
        return intent;
    }

    /**
     * itemType is fixed at 3, so onCreate loads collections and registers no load-more listener.
     * No title is put, so the title read in onCreate is null.
     */
    public static Intent newActivityIntent(Context context, int categoryId){
        Intent intent = null;
        if (context != null){
            intent = new Intent(context, BannerDoctorActivity.class);
            intent.putExtra("categoryId", categoryId);
            intent.putExtra("itemType", 3);

        }
        return intent;
    }

    /**
     * A non-empty bannerText makes onCreate use DoctorActivityAdapter instead of the image banner
     * adapter.
     */
    public static Intent newActivityIntent(Context context, int itemType, int categoryId, String title,
                                           String bannerText){
        Intent intent = null;
        if (context != null){
            intent = new Intent(context, BannerDoctorActivity.class);
            intent.putExtra("categoryId", categoryId);
            intent.putExtra("title", title);
            intent.putExtra("bannerText", bannerText);
            intent.putExtra("itemType", itemType);

        }
        return intent;
    }

    /**
     * onCreate checks "config" first, so it wins over every other extra on the intent.
     */
    public static Intent newIntent(Context context, HomeConfig.ContentsBean config){
        Intent intent = null;
        if (context != null){
            intent = new Intent(context, BannerDoctorActivity.class);
            intent.putExtra("config", config);
        }
        return intent;
    }

    /**
     * No itemType is put here, so onCreate reads the default 0 and uses the paged general loader.
     */
    public static Intent newIntent(Context context, Department department){
        Intent intent = null;
        if (context != null){
            intent = new Intent(context, BannerDoctorActivity.class);
            intent.putExtra("department", department);
        }
        return intent;
    }

    private int doctorCategoryId = 0;
    private int itemType = 0;

    /**
     * The adapter keeps a reference to this list, so callbacks must change its contents and not
     * assign a new list after the adapter is built.
     */
    private List<Doctor> commonDoctors = new ArrayList<>();
    private BaseHeaderListAdapter doctorAdapter = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_doctor);
        ButterKnife.bind(this);

        // Order of precedence: config, then department, then plain extras. Only the last path
        // reads bannerText, so the config and department paths always get the image banner
        // adapter.
        deptConfig = getIntent().getParcelableExtra("config");
        department = getIntent().getParcelableExtra("department");
        String title = "";
        String imageURL = "";
        String bannerText = "";
        if (deptConfig != null){
            doctorCategoryId = deptConfig.id;
            title = deptConfig.title;
            imageURL = deptConfig.imageURL;
            itemType = deptConfig.itemType;
        }else if (department != null){
            doctorCategoryId = (int)department.getId();
            title = department.getTitle();
            imageURL = department.getImageURL();
            itemType = getIntent().getIntExtra("itemType", 0);
        }else{
            doctorCategoryId = getIntent().getIntExtra("categoryId", 0);
            title = getIntent().getStringExtra("title");
            imageURL = getIntent().getStringExtra("imageURL");
            itemType = getIntent().getIntExtra("itemType", 0);
            bannerText = getIntent().getStringExtra("bannerText");
        }

        this.setTitle(title);
        // Must run before the adapter is built at 153 or 161, so that the adapter and the
        // callbacks share this instance.
        commonDoctors = new ArrayList<>();

        presenter = new CommonDoctorPresenter(this);

        // Logged with the resolved category id before any doctor list is requested.
        presenter.operationLog(doctorCategoryId);

        // A null or empty bannerText selects the image banner, whose header is shown only when
        // imageURL is non-empty. The header visibility of the text adapter is not set here.
        if (bannerText == null || bannerText.equals("")){
            doctorAdapter = new DoctorBannerAdapter(this, commonDoctors, imageURL);

            if (imageURL == null || imageURL.equals("")){
                doctorAdapter.setHeaderVisible(false);
            }else{
                doctorAdapter.setHeaderVisible(true);
            }
        }else{
            doctorAdapter = new DoctorActivityAdapter(this, commonDoctors, bannerText);
        }


        loadMoreRecyclerView.setAdapter(doctorAdapter);

        loadMoreRecyclerView.setDividerColor(Color.TRANSPARENT);
        loadMoreRecyclerView.setDividerHeight(1, 10.0F);
        loadMoreRecyclerView.setOnItemClickListener(new BaseRecyclerView.OnItemClickListener() {
            @Override
            public void OnItemClick(int position) {
                // When the header is shown it takes row 0, so row n maps to commonDoctors[n - 1].
                // For example, tapping row 3 opens the doctor at index 2, and tapping row 0 does
                // nothing.
                if (doctorAdapter.getHeaderVisible()){
                    if (position == 0)
                        return;
                    AppRouter.showDoctorDetailActivity(BannerDoctorActivity.this,
                            commonDoctors.get(position - 1).id);
                }
                else {
                    AppRouter.showDoctorDetailActivity(BannerDoctorActivity.this,
                            commonDoctors.get(position).id);
                }
            }
        });
        banner = new ImageView(BannerDoctorActivity.this, null);

        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
        banner.setLayoutParams(layoutParams);

        pullToRefereshView.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Refresh reloads the first page for the current itemType. For itemType 3 it calls
                // loadDoctors(id), while the first load in onCreate calls loadCollections(id).
                if (itemType == 3){
                    presenter.loadDoctors(doctorCategoryId);
                }else if (itemType == 1000 || itemType == 10001){
                    presenter.loadSpecialDoctors(doctorCategoryId);
                }else{
                    // This branch reads the id from deptConfig or else uses the category id resolved
                    // in onCreate.
                    if (deptConfig != null) {
                        presenter.loadDoctors(0, 0, deptConfig.id, 0);
                    } else {
                        presenter.loadDoctors(0, 0, doctorCategoryId, 0);
                    }
                }
            }
        });
        // Types 3, 1000 and 10001 get no load-more listener, so only the general branch pages.
        if (itemType == 3){
            loadMoreRecyclerView.setLoadMoreComplete(false);
            presenter.loadCollections(doctorCategoryId);
        }
        else if (itemType == 1000 || itemType == 10001){
            loadMoreRecyclerView.setLoadMoreComplete(false);
            presenter.loadSpecialDoctors(doctorCategoryId);
        }
        else {
            if (deptConfig != null) {
                presenter.loadDoctors(0, 0, deptConfig.id, 0);
            } else {
                presenter.loadDoctors(0, 0, doctorCategoryId, 0);
            }
            loadMoreRecyclerView.setOnLoadMoreListener(new LoadMoreRecyclerListView.OnLoadMoreListener() {
                @Override
                public void onLoadMoreBegin() {
                    // The current list size is the offset of the next page. For example, with 20
                    // doctors already shown the request starts at 20.
                    presenter.loadDoctors(commonDoctors.size(), 0, doctorCategoryId, 0);
                }
            });
        }
    }

    @Override
    public void onRefreshDoctorsSuccess(List<Doctor> doctors) {
        // Cleared and refilled in place so that the adapter keeps seeing the same list.
        commonDoctors.clear();
        commonDoctors.addAll(doctors);
        // itemType 3 has no load-more listener, so its footer is left unchanged.
        if (itemType != 3 ) {
            loadMoreRecyclerView.setLoadMoreComplete(!doctors.isEmpty());
        }
        pullToRefereshView.refreshComplete();
        doctorAdapter.notifyDataSetChanged();
        UmengAction.onEvent("18106");
        UmengAction.onEvent("18110");
    }

    @Override
    public void onRefreshSpecialDoctorsSuccess(DoctorCollection doctorCollection) {
        commonDoctors.clear();
        Logger.i("doctor id = "+doctorCollection.getId());
        List<Doctor> doctors = doctorCollection.getContents();
        // A collection with null contents leaves the list empty instead of failing.
        if (doctors != null) {
            commonDoctors.addAll(doctors);
        }
        pullToRefereshView.refreshComplete();
        // The header image comes from the collection, replacing the imageURL from onCreate.
        // Visibility is computed again so the row offset in the click handler matches what is
        // drawn.
        doctorAdapter.setHeaderViewUrl(doctorCollection.getImageURL());
        if (doctorCollection.getImageURL() == null || doctorCollection.getImageURL().equals("")) {
            doctorAdapter.setHeaderVisible(false);
        }else {
            doctorAdapter.setHeaderVisible(true);
        }
        doctorAdapter.notifyDataSetChanged();
        String title = doctorCollection.getTitle();
        // The collection's title replaces the title set in onCreate.
        setTitle(title);

        UmengAction.onEvent("18106");
        UmengAction.onEvent("18110");
    }

    @Override
    public void onRefreshDoctorsFailed() {
        // The refresh spinner always stops. The full-screen error appears only when nothing is
        // listed, so a failed refresh keeps the earlier rows on screen.
        pullToRefereshView.refreshComplete();
        if (commonDoctors.size() == 0) {
            showError(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Retry repeats the same itemType-based request that pull-to-refresh sends.
                    if (itemType == 3){
                        presenter.loadDoctors(doctorCategoryId);
                    }else if (itemType == 1000 || itemType == 10001){
                        presenter.loadSpecialDoctors(doctorCategoryId);
                    }else {
                        if (deptConfig != null) {
                            presenter.loadDoctors(0, 0, deptConfig.id, 0);
                        } else {
                            presenter.loadDoctors(0, 0, doctorCategoryId, 0);
                        }
                    }
                }
            }, "医生列表加载失败，", "点击重试");
        }
    }

    @Override
    public void onLoadMoreDoctorsSuccess(List<Doctor> doctors) {
        // Appends to the rows already shown, unlike a refresh, which replaces them.
        commonDoctors.addAll(doctors);
        doctorAdapter.notifyDataSetChanged();
        loadMoreRecyclerView.setLoadMoreComplete(!doctors.isEmpty());
    }

    @Override
    public void onLoadMoreDoctorsFailed() {
        // The footer shows a load-more error. The full-screen retry appears only when the list is
        // still empty.
        loadMoreRecyclerView.setLoadMoreError();
        if (commonDoctors.size() == 0) {
            showError(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemType == 3){
                        presenter.loadDoctors(doctorCategoryId);
                    }else if (itemType == 1000 || itemType == 10001){
                        presenter.loadSpecialDoctors(doctorCategoryId);
                    }else {
                        if (deptConfig != null) {
                            presenter.loadDoctors(0, 0, deptConfig.id, 0);
                        } else {
                            presenter.loadDoctors(0, 0, doctorCategoryId, 0);
                        }
                    }
                }
            }, "医生列表加载失败，", "点击重试");
        }
    }
}
