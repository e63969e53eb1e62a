/*
 * QA list contract with the same two hasMore result pairs as MyDialyView, but without the delete
 * callback.
 */
package com.quavalin.medicine.presentation.view;

public interface QAListView extends LoadDataView {
    void onLoadArticleInfoSuccess(boolean hasMore);
    void onLoadArticleInfoFailed();

    void loadArticleInfoSuccess(boolean hasMore);

    void loadArticleInfoFailed();

}
