/*
 * Pages through the user's reply comments ten at a time and builds the adapter that handles clicks
 * on them. A tap opens the replied post by its article id; a long press asks for confirmation and
 * then sends a delete request for that comment. The pressed position is held in a field between
 * the dialog and the response, and the row at that position is removed only when the server
 * answers with code 1.
 */
package com.quavalin.medicine.presentation.post;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quavalin.medicine.AppRouter;
import com.quavalin.medicine.base.BaseListPresenter;
import com.quavalin.medicine.data.DataManager;
import com.quavalin.medicine.data.model.HttpResp;
import com.quavalin.medicine.data.model.QAComment;
import com.quavalin.medicine.rx.ProgressSubscriber;
import com.quavalin.medicine.rx.SchedulersCompat;
import com.quavalin.medicine.ui.widget.PFBAlertDialog;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyReplyPostPresenter extends BaseListPresenter<PostListContract.View,QAComment> {

    private int mType;

    public MyReplyPostPresenter(int type) {
        super(10);
        mType=type;
    }

    @Override
    protected Observable<List<QAComment>> doLoadData(boolean pullToRefresh, int page, int pageSize) {
        // Initial loads, refreshes and load-more send the same request, with the arguments in page
        // size, page order, passed through the shared IO scheduler transformer.
        return DataManager.getInstance()
                .myReplyPost(pageSize,page)
                .compose(SchedulersCompat.applyIoSchedulers());
    }

    @Override
    protected Observable<List<QAComment>> doLoadMoreData(int page, int pageSize) {
        return DataManager.getInstance()
                .myReplyPost(pageSize,page)
                .compose(SchedulersCompat.applyIoSchedulers());
    }

    /**
     * Kept so the delete response can remove the row from the same adapter the list shows.
     */
    private MyReplyPostAdapter myPostAdapter;
    @Override
    protected BaseQuickAdapter createAdapter(List<QAComment> dataList) {
        myPostAdapter = new MyReplyPostAdapter(dataList);
        myPostAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });

        myPostAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                QAComment item= (QAComment) adapter.getData().get(position);
                // The article id arrives as a string and is parsed to a long for the detail
                // screen; a non-numeric id would throw NumberFormatException.
                if(item!=null&&item.getArticle()!=null)
                    AppRouter.showPostDetailsActivity(view.getContext(),Long.parseLong(item.getArticle().getId()));
            }
        });

        myPostAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(final BaseQuickAdapter adapter, View view, final int position) {
                PFBAlertDialog dialog=new PFBAlertDialog(getView().provideContext());
                dialog.setTitle("是否确认删除此记录？");
                dialog.setPositiveButton("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The item is looked up again when confirm is pressed, and its position is
                        // stored in index before the request starts, because the response handler
                        // reads it later.
                        QAComment item= (QAComment) adapter.getItem(position);
                        if (item!=null){
                            index = position;
                            deleteComment(item.getId());
                        }
                    }
                });
                dialog.setNegativeButton("取消", null);
                dialog.show();
                // Returning true consumes the long press, so the normal item click does not also
                // open the post.
                return true;
            }
        });
        return myPostAdapter;
    }

    // position of the comment being deleted, removed from the list once the request succeeds
    private int index = 0;
    protected void  deleteComment(String commentId){
        addSubscription2Destroy(DataManager.getInstance().deleteComment(commentId)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new ProgressSubscriber<HttpResp>(getView().provideContext()){

            @Override
            public void onNext(HttpResp httpResp) {
                // A null response or any code other than 1 is reported as a failed deletion and
                // leaves the list unchanged.
                if (httpResp != null && 1 == httpResp.code){
                    getView().showToast("数据删除成功");
                    myPostAdapter.remove(index);
                }
                else
                    getView().showToast("数据删除失败");
            }

            @Override
            public void onError(Throwable e) {
                // The base subscriber's error handling runs first, then the exception message is
                // shown as a toast.
                super.onError(e);
                getView().showToast(e.getMessage());
            }


        }));

    }
}
