/*
 * Article list contract with two result pairs whose successes carry hasMore, plus a deleteSuccess
 * callback given the deleted id.
 */
package com.quavalin.medicine.presentation.view;

public interface MyDialyView extends LoadDataView {
    void onLoadArticleInfoSuccess(boolean hasMore);

    void onLoadArticleInfoFailed();

    void loadArticleInfoSuccess(boolean hasMore);

    void loadArticleInfoFailed();

    void deleteSuccess(String id);
}
