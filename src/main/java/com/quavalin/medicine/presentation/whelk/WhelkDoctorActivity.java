/*
 * Screen that shows a banner carousel under a back-enabled toolbar whose title comes from the
 * launching intent. onCreate inflates the layout, binds views, starts the presenter and asks it
 * for banners. The presenter answers asynchronously through setBanner, which either fills the
 * pager or hides it. Intents for this screen are built with newIntent, which supplies the title
 * extra that onCreate reads.
 */
package com.quavalin.medicine.presentation.whelk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.quavalin.medicine.R;
import com.quavalin.medicine.action.UISkipAction;
import com.quavalin.medicine.data.model.DoctorBean;
import com.quavalin.medicine.data.model.JumpBean;
import com.quavalin.medicine.mvp.MvpBaseActivity;
import com.quavalin.medicine.ui.helper.ToolbarHelper;
import com.quavalin.medicine.ui.widget.BannerPager;

import java.util.List;

public class WhelkDoctorActivity extends MvpBaseActivity<WhelkDoctorContract.Presenter> implements WhelkDoctorContract.View{

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.layout_entrance)
    LinearLayout layoutEntrance;
    @BindView(R.id.banner)
    BannerPager bannerPager;
    @BindView(R.id.state_bar)
    TextView stateBar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.line)
    View line;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before ButterKnife.bind, otherwise the required-view lookups
        // find nothing and binding fails.
        setContentView(R.layout.activity_whelk_doctor);
        ButterKnife.bind(this);
        new ToolbarHelper(this).title(getIntent().getStringExtra("titleName")).canBack(true).build();
        // start registers the presenter's event subscription before the banner request is made;
        // getBanners(3) returns at once and its result arrives later in setBanner.
        getPresenter().start();
        getPresenter().getBanners(3);
    }

    /**
     * Stores both values under the keys read elsewhere; "titleName" is the extra that onCreate
     * passes to the toolbar.
     */
    public static Intent newIntent(Context context,long diseaseId,String titleName){
        Intent intent = new Intent(context,WhelkDoctorActivity.class);
        intent.putExtra("diseaseId",diseaseId);
        intent.putExtra("titleName",titleName);
        return intent;
    }

    @NonNull
    @Override
    public WhelkDoctorContract.Presenter createPresenter() {
        return new WhelkDoctorPresenter();
    }

    @Override
    public void setContent(List<DoctorBean> doctorBeans) {

    }

    @Override
    public void setBanner(List<JumpBean> banners) {
        // A null or empty list hides the pager entirely, so no blank carousel space is left.
        if (banners != null && banners.size() > 0){
            bannerPager.setVisibility(View.VISIBLE);
            bannerPager.setData(banners);
            // Each page's image view is filled here: it is stretched to the view bounds with
            // FIT_XY and loaded by Glide, with a placeholder shown until the image arrives. The
            // cast relies on the items being the JumpBean list just passed to setData.
            bannerPager.setOnPageSelectedListener(new BannerPager.OnItemInstantiateListener() {
                @Override
                public void onItemInstantiate(ImageView imageView, Object item, int position) {
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    JumpBean jumpBean = (JumpBean) item;
                    Glide.with(imageView.getContext())
                            .load(jumpBean.getImageURL())
                            .apply(new RequestOptions()
                                    .placeholder(R.drawable.ic_default_placeholder))
                            .into(imageView);
                }
            });
            // A tap passes the banner's command and parameter to UISkipAction.goTo, together with
            // the context from provideContext.
            bannerPager.setOnItemClickListener(new BannerPager.OnItemClickListener() {
                @Override
                public void onItemClick(View view, Object item, int position) {
                    JumpBean jumpBean = (JumpBean) item;
                    UISkipAction.goTo(provideContext(),jumpBean.getCmd(),jumpBean.getParam());
                }
            });
        }else{
            bannerPager.setVisibility(View.GONE);
        }
    }
}
