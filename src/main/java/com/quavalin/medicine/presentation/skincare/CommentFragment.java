/*
 * Shows the comment list for one discovery day inside CommentActivity and posts new comments to
 * it. newInstance stores the id in the arguments, onCreate copies it into a field, and
 * createPresenter builds a CommentDragmentPresenter for that id, which supplies the list data and
 * the adapter. addCommetnt sends a comment, then asks the presenter to reload and tells the host
 * activity to clear its input. onDestroy cancels that request if it is still running.
 */
package com.quavalin.medicine.presentation.skincare;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.quavalin.medicine.AppException;
import com.quavalin.medicine.R;
import com.quavalin.medicine.base.BaseListContract;
import com.quavalin.medicine.base.BaseListFragment;
import com.quavalin.medicine.data.DataManager;
import com.quavalin.medicine.data.model.Comment;
import com.quavalin.medicine.data.model.HttpResp;
import com.quavalin.medicine.rx.ProgressSubscriber;
import com.quavalin.medicine.rx.SchedulersCompat;
import com.quavalin.medicine.ui.helper.RecyclerViewItemDecoration;
import com.quavalin.medicine.utils.ToastUtil;

import rx.Subscription;

public class CommentFragment extends BaseListFragment<BaseListContract.Presenter> {

    Subscription subscribe;
    private long discoveryDayId;

    /**
     * The id travels in the arguments so it is still there when the system recreates the fragment.
     */
    public static CommentFragment newInstance(long discoveryDayId) {
        CommentFragment fragment = new CommentFragment();
        Bundle args = new Bundle();
        args.putLong("discoveryDayId", discoveryDayId);
        fragment.setArguments(args);
        return fragment;
    }


    BaseQuickAdapter quickAdapter;
    private int pressIndex = 0;
    private Comment drugGoods;


    @Override
    public void setAdapter(BaseQuickAdapter adapter) {
        super.setAdapter(adapter);
        // Shows the default empty layout inside recyclerView when the adapter has no data.
        adapter.setEmptyView(R.layout.view_empty_default, recyclerView);
        quickAdapter = adapter;
        // A long press records the pressed position and comment in pressIndex and drugGoods, then
        // opens the context menu registered in onViewCreated.
        recyclerView.addOnItemTouchListener(new OnItemLongClickListener() {
            @Override
            public void onSimpleItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                pressIndex = position;
                drugGoods = (Comment) adapter.getData().get(position);
                recyclerView.showContextMenu();
            }
        });
    }

    @Override
    @NonNull
    public BaseListContract.Presenter createPresenter() {
        // Reads the discoveryDayId field, so this relies on onCreate having already set it from
        // the arguments.
        return new CommentDragmentPresenter(discoveryDayId);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        discoveryDayId = getArguments().getLong("discoveryDayId");
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without this registration, showContextMenu on the list would have no menu to show.
        registerForContextMenu(recyclerView);
    }

    @Override
    public void showContent(boolean hasContent) {
        contentView.setVisibility(View.VISIBLE);
        loadErrorView.setVisibility(View.GONE);
        // Posting defers stopping the refresh indicator until the view's message queue runs it.
        contentView.post(new Runnable() {
            @Override
            public void run() {
                contentView.setRefreshing(false);
            }
        });
    }

    @Override
    public void setRecyclerView(RecyclerView recyclerView) {
        super.setRecyclerView(recyclerView);
        recyclerView.addItemDecoration(new RecyclerViewItemDecoration.Builder(getContext())
                .color(ContextCompat.getColor(getContext(), R.color.colorGrounding))
                .thickness(1)
                .create());
    }

    //添加评论
    public void addCommetnt(long discoveryDayId, String content) {
        // Only the latest request is held in subscribe, and that is the one onDestroy cancels.
        subscribe = DataManager.getInstance()
                .addComment(discoveryDayId, content)
                .compose(SchedulersCompat.<HttpResp>applyIoSchedulers())
                .subscribe(new ProgressSubscriber<HttpResp>(getContext()) {
                    @Override
                    public void onNext(HttpResp response) {
                        ToastUtil.showToast("评论成功,审核通过后展示");
                        // Reloads from the first page after success; the toast tells the user the
                        // comment appears once reviewed. The cast that follows assumes the host is
                        // CommentActivity, whose dataTransmission clears the reply box and hides
                        // the keyboard.
                        getPresenter().loadData(true);//发布成功则刷新数据
                        ((CommentActivity)getActivity()).dataTransmission();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastUtil.showToast(AppException.getExceptionMessage(e));
                    }
                });
    }

    /**
     * Lets the host reset its reply input after a comment is posted; CommentActivity and
     * PublicConsultationActivity implement it.
     */
    public interface OnDataTransmissionListener {
        void dataTransmission();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (subscribe != null && !subscribe.isUnsubscribed()) {
            subscribe.unsubscribe();
        }
    }
}
