/*
 * Loads pages of doctors for the list fragment and handles taps on rows and on the ask button. The
 * stored filters choose the source: type 5 reads a disease-specific list, path "search" reads
 * search results, and anything else reads the filtered doctor list; refresh and load-more make the
 * same choice. The loaders receive page and size as arguments and emit plain DoctorBean lists.
 * createAdapter builds the adapter with this type, which also decides the row layout and what a
 * tap opens.
 */
package com.quavalin.medicine.presentation.doctors;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quavalin.medicine.AppRouter;
import com.quavalin.medicine.R;
import com.quavalin.medicine.action.UmengAction;
import com.quavalin.medicine.base.BaseListContract;
import com.quavalin.medicine.base.BaseListPresenter;
import com.quavalin.medicine.data.DataManager;
import com.quavalin.medicine.data.model.DoctorBean;
import com.quavalin.medicine.data.model.SearchContentBean;
import com.quavalin.medicine.data.model.WhelkDoctorBean;
import com.quavalin.medicine.rx.RxBus;
import com.quavalin.medicine.rx.SchedulersCompat;

import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class DoctorsFragmentPresenter extends BaseListPresenter<BaseListContract.View, DoctorBean>
        implements BaseQuickAdapter.OnItemClickListener
        , BaseQuickAdapter.OnItemChildClickListener{
    /**
     * Mirror of the fragment's filters; the fragment's setSearchCondition updates both together.
     */
    private String path;
    int type;
    private long diseaseId;
    int orderBy;
    private String doctorLevelName;
    private long jobTitleId;

    public DoctorsFragmentPresenter(String path, int type, long diseaseId,
                                    int orderBy, String doctorLevelName, long jobTitleId, int pageSize) {
        super(pageSize);
        this.path = path;
        this.type = type;
        this.diseaseId = diseaseId;
        this.orderBy = orderBy;
        this.doctorLevelName = doctorLevelName;
        this.jobTitleId = jobTitleId;
    }

    /**
     * Only stores the values, so nothing reloads until loadData runs; the adapter keeps the type
     * it was built with.
     */
    public void setSearchCondition(String path, int type, long diseaseId,
                                   int orderBy, String doctorLevelName, long jobTitleId){
        this.path = path;
        this.type = type;
        this.diseaseId = diseaseId;
        this.orderBy = orderBy;
        this.doctorLevelName = doctorLevelName;
        this.jobTitleId = jobTitleId;
    }

    @Override
    protected Observable<List<DoctorBean>> doLoadData(boolean isRefresh, int pageSize, int page) {
        // Refresh passes 1 as the second query argument where load-more passes 0, and only refresh
        // posts the whole WhelkDoctorBean on the RxBus so subscribers elsewhere get the full
        // response, not just its doctor list.
        if (type == 5) {
            return DataManager.getInstance().queryWhelkDoctorList(diseaseId, 1, page, pageSize)
                    .doOnNext(new Action1<WhelkDoctorBean>() {
                        @Override
                        public void call(WhelkDoctorBean whelkDoctorBean) {
                            RxBus.getDefault().post(whelkDoctorBean);
                        }
                    }).map(new Func1<WhelkDoctorBean, List<DoctorBean>>() {
                        @Override
                        public List<DoctorBean> call(WhelkDoctorBean whelkDoctorBean) {
                            try {
                                // Blocks the thread running this mapping for one second before the
                                // list is emitted.
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            return whelkDoctorBean.getDoctorList();
                        }
                    }).compose(SchedulersCompat.<List<DoctorBean>>applyIoSchedulers());
        }
        else if(!path.equals("search")) {
            // Used for any path other than "search" when type isn't 5; path must be non-null,
            // since the check calls equals on it.
            return DataManager.getInstance()
                    .queryDoctorList(path, diseaseId, orderBy, doctorLevelName, jobTitleId, page, pageSize)
                    .compose(SchedulersCompat.<List<DoctorBean>>applyIoSchedulers());
        }
        else{
            // doLevelName is passed as the first search argument, and the result is unwrapped to
            // its doctor items.
            return DataManager.getInstance().searchList(doctorLevelName, 1 , page, pageSize)
                    .map(new Func1<SearchContentBean, List<DoctorBean>>() {
                        @Override
                        public List<DoctorBean> call(SearchContentBean searchContentBean) {
                            return searchContentBean.getDoctorListItems();
                        }
                    })
                    .compose(SchedulersCompat.<List<DoctorBean>>applyIoSchedulers());
        }
    }

    @Override
    protected Observable<List<DoctorBean>> doLoadMoreData(int pageSize, int page) {
        if (type == 5) {
            // Mirrors doLoadData's three branches but neither posts on the RxBus nor waits.
            return DataManager.getInstance().queryWhelkDoctorList(diseaseId, 0, page, pageSize)
                    .map(new Func1<WhelkDoctorBean, List<DoctorBean>>() {
                        @Override
                        public List<DoctorBean> call(WhelkDoctorBean whelkDoctorBean) {
                            return whelkDoctorBean.getDoctorList();
                        }
                    }).compose(SchedulersCompat.<List<DoctorBean>>applyIoSchedulers());
        }
        else if(!path.equals("search")) {
            return DataManager.getInstance()
                    .queryDoctorList(path, diseaseId, orderBy, doctorLevelName, jobTitleId, page, pageSize)
                    .compose(SchedulersCompat.<List<DoctorBean>>applyIoSchedulers());
        }
        else{
            return DataManager.getInstance().searchList(doctorLevelName, 1, page, pageSize)
                    .map(new Func1<SearchContentBean, List<DoctorBean>>() {
                        @Override
                        public List<DoctorBean> call(SearchContentBean s) {
                            return s.getDoctorListItems();
                        }
                    })
                    .compose(SchedulersCompat.<List<DoctorBean>>applyIoSchedulers());
        }
    }

    DoctorsAdapter doctorsAdapter;
    @Override
    protected BaseQuickAdapter createAdapter(List<DoctorBean> data) {
        // Type 5 rows use the whelk layout with an ask button; all other types share the standard
        // doctor row.
        int resId = type == 5 ? R.layout.item_doctor_whelk
                : R.layout.item_doctor_new;
        doctorsAdapter = new DoctorsAdapter(data, resId, type);
        // This presenter handles both whole-row clicks and child-view clicks for the adapter.
        doctorsAdapter.setOnItemClickListener(this);
        doctorsAdapter.setOnItemChildClickListener(this);
        return doctorsAdapter;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        DoctorBean doctorBean = (DoctorBean) adapter.getItem(position);
        // getItem yields null for a position outside the data, and then the tap is ignored.
        if (doctorBean != null) {
            if(type == 5){
                // Type 5 logs an analytics event and opens the whelk detail screen with diseaseId;
                // other types open the doctor home screen.
                UmengAction.onEvent("2018112306");
                AppRouter.showWhelkDoctorDetailActivity(getView().provideContext(), doctorBean,
                        doctorBean.getId(),
                        diseaseId);
            }
            else {
                AppRouter.showDoctorHomeActivity(getView().provideContext(),
                        doctorBean, doctorBean.getId());
            }
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        final DoctorBean doctorBean = (DoctorBean) adapter.getItem(position);
        // Only the ask button registered in DoctorsAdapter.convert opens the dialog; other child
        // clicks are ignored.
        if (R.id.tv_toask == view.getId() && doctorBean != null) {
            final AlertDialog.Builder dialog = new AlertDialog.Builder(getView().provideContext());
            dialog.setTitle("   ");
            // Not cancelable, so back presses and outside taps don't close it and the user must
            // choose a button.
            dialog.setCancelable(false);
            dialog.setMessage(doctorBean.getOnclickTip());
            dialog.setPositiveButton("立即咨询", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    // Confirming logs an event and opens the question screen with the current
                    // disease and level name filters.
                    UmengAction.onEvent("2018112307");
                    AppRouter.showWhelkQuestionsActivity(getView().provideContext(),
                            diseaseId, doctorLevelName);
                }
            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    dialog.create().dismiss();
                }
            });
            dialog.create().show();
        }
    }
}
