/*
 * Lists the user's consultations, optionally narrowed by six nullable status filters, in a
 * pull-to-refresh list with paging. The filters go from newFragment into the arguments and back
 * out in onCreateView, where they configure MyConsultationPresenter. The adapter shows the
 * presenter's own list, and the load, refresh and item-click paths all go through that presenter.
 * The presenter answers through the four success and failure callbacks, which redraw the adapter
 * and end the refresh or load-more states. A consultation status event on RxBus only raises
 * needRefresh; the list reloads when a caller invokes refreshMyConsultations.
 */
package com.quavalin.medicine.presentation.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavalin.medicine.R;
import com.quavalin.medicine.action.UmengAction;
import com.quavalin.medicine.base.BaseFragment;
import com.quavalin.medicine.data.model.ConsultationInfo;
import com.quavalin.medicine.eventbus.EventConsultationStatusChanged;
import com.quavalin.medicine.presentation.activity.ConsultationActivity;
import com.quavalin.medicine.presentation.adapter.ConsultationAdapter;
import com.quavalin.medicine.presentation.presenter.MyConsultationPresenter;
import com.quavalin.medicine.presentation.view.MyConsultationView;
import com.quavalin.medicine.rx.RxBus;
import com.quavalin.medicine.ui.widget.recylerview.BaseRecyclerView;
import com.quavalin.medicine.ui.widget.recylerview.LoadMoreRecyclerListView;
import com.talriren.log.Logger;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 我的问诊
 */

public class MyConsultationFragment extends BaseFragment<MyConsultationPresenter> implements
        MyConsultationView {
    @BindView(R.id.load_more_recycler_view)
    LoadMoreRecyclerListView loadMoreRecyclerView;
    @BindView(R.id.pull_to_referesh_view)
    PtrClassicFrameLayout    pullToRefereshView;
    private ConsultationAdapter consultationAdapter;
    private Subscription        consultationSubscription;
    /**
     * Written by the bus subscriber and read and cleared in refreshMyConsultations; volatile makes
     * each write visible to a read from another thread.
     */
    private volatile boolean            needRefresh = false;

    /**
     * A null filter is not written to the bundle at all, so onCreateView can tell an unset filter
     * from an explicit false.
     */
    public static MyConsultationFragment newFragment(
            @Nullable Boolean payStatus,
            @Nullable Boolean diagnoseStatus,
            @Nullable Boolean closeStatus,
            @Nullable Boolean refundStatus,
            @Nullable Boolean buyDrugStatus,
            @Nullable Boolean hasDrugStatus) {
        MyConsultationFragment f = new MyConsultationFragment();
        Bundle args = new Bundle();

        if (payStatus != null) {
            args.putBoolean("payStatus", payStatus.booleanValue());
        }

        if (diagnoseStatus != null) {
            args.putBoolean("diagnoseStatus", diagnoseStatus.booleanValue());
        }

        if (closeStatus != null) {
            args.putBoolean("closeStatus", closeStatus.booleanValue());
        }

        if (refundStatus != null) {
            args.putBoolean("refundStatus", refundStatus.booleanValue());
        }

        if (buyDrugStatus != null) {
            args.putBoolean("buyDrugStatus", buyDrugStatus.booleanValue());
        }

        if (hasDrugStatus != null) {
            args.putBoolean("hasDrugStatus", hasDrugStatus.booleanValue());
        }

        f.setArguments(args);

        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_consultation, null);
        ButterKnife.bind(this, view);

        Boolean payStatus = null;
        Boolean diagnoseStatus = null;
        Boolean closeStatus = null;
        Boolean refundStatus = null;
        Boolean buyDrugStatus = null;
        Boolean hasDrugStatus = null;
        Bundle args = this.getArguments();
        if (args != null) {
            // containsKey keeps absent filters null; the false default of getBoolean is never
            // used, because the key is known to exist at that point.
            if (args.containsKey("payStatus")) {
                payStatus = args.getBoolean("payStatus", false);
            }

            if (args.containsKey("diagnoseStatus")) {
                diagnoseStatus = args.getBoolean("diagnoseStatus", false);
            }

            if (args.containsKey("closeStatus")) {
                closeStatus = args.getBoolean("closeStatus", false);
            }

            if (args.containsKey("refundStatus")) {
                refundStatus = args.getBoolean("refundStatus", false);
            }

            if (args.containsKey("buyDrugStatus")) {
                buyDrugStatus = args.getBoolean("buyDrugStatus", false);
            }

            if (args.containsKey("hasDrugStatus")) {
                hasDrugStatus = args.getBoolean("hasDrugStatus", false);
            }
        }

        // The presenter, adapter and bus subscription are created only while null, so a view
        // rebuilt on the same instance reuses them along with the list already loaded.
        if (presenter == null) {
            presenter = new MyConsultationPresenter(this, payStatus, diagnoseStatus, closeStatus,
                    refundStatus, buyDrugStatus, hasDrugStatus);
        }

        if (consultationAdapter == null) {
            // The adapter is handed the presenter's list itself, which is why the callbacks below
            // only call notifyDataSetChanged instead of passing in new data.
            consultationAdapter = new ConsultationAdapter(getActivity(), presenter
                    .getMyConsultations(), this);
        }

        loadMoreRecyclerView.setAdapter(consultationAdapter);
        loadMoreRecyclerView.setDividerHeight(1, 10);
        loadMoreRecyclerView.setDividerColor(Color.TRANSPARENT);
        loadMoreRecyclerView.setOnItemClickListener(new BaseRecyclerView.OnItemClickListener() {
            @Override
            public void OnItemClick(int position) {
                // The clicked position indexes the same list the adapter shows, and that
                // consultation's id is passed to ConsultationActivity.
                ConsultationInfo consultation = presenter.getMyConsultations()
                        .get(position);
                MyConsultationFragment.this.startActivity(ConsultationActivity.newIntent
                        (getActivity(), consultation.id));
                UmengAction.onEvent("18059");
            }
        });
        loadMoreRecyclerView.setOnLoadMoreListener(new LoadMoreRecyclerListView
                .OnLoadMoreListener() {
            @Override
            public void onLoadMoreBegin() {
                presenter.loadMyConsultations();
            }
        });

        pullToRefereshView.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                presenter.refreshMyConsultations();
            }
        });

        if (consultationSubscription == null) {
            // Events are observed on the main thread, and each one only sets the flag; nothing
            // reloads until refreshMyConsultations is called.
            consultationSubscription = RxBus.getDefault().toObservable
                    (EventConsultationStatusChanged.class).observeOn(AndroidSchedulers
                    .mainThread())
                    .subscribe(new Action1<EventConsultationStatusChanged>() {
                        @Override
                        public void call(EventConsultationStatusChanged
                                                 eventConsultationStatusChanged) {
                            Logger.i("当前咨询列表需要刷新");
                            needRefresh = true;
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                        }
                    });
        }

        // The subscription is registered with the presenter through addSubscription on every view
        // creation, and then the first page is requested.
        presenter.addSubscription(consultationSubscription);
        presenter.loadMyConsultations();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onRefreshConsultationsSuccess() {
        // A refresh replaces the content, so load-more is reset with true to allow further pages
        // and the pull animation is ended.
        consultationAdapter.notifyDataSetChanged();
        pullToRefereshView.refreshComplete();
        loadMoreRecyclerView.setLoadMoreComplete(true);
    }

    @Override
    public void onRefreshConsultationsFailed() {
        pullToRefereshView.refreshComplete();
        // A failed refresh also ends the pull animation, but it passes false to the load-more
        // state.
        loadMoreRecyclerView.setLoadMoreComplete(false);
    }

    @Override
    public void onLoadConsultationsSuccess(boolean hasMore) {
        consultationAdapter.notifyDataSetChanged();
        // hasMore comes from the presenter and decides whether the list offers another page.
        loadMoreRecyclerView.setLoadMoreComplete(hasMore);
    }

    @Override
    public void onLoadConsultationsFailed() {
        // Unlike a failed refresh, a failed page load leaves the pull state alone and only puts
        // the list into its load-more error state.
        loadMoreRecyclerView.setLoadMoreError();
    }


    /**
     * Reloads only if a status event arrived since the last call, clearing the flag first so
     * repeated calls do not start repeated reloads; the loading indicator is shown after the
     * request is made.
     */
    public void refreshMyConsultations() {
        if(needRefresh){
            needRefresh = false;
            presenter.refreshMyConsultations();
            showLoading();
        }
    }

}
