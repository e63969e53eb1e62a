package com.quavalin.medicine.presentation.view;

/**
 * Comment detail screen contract with two success and failure pairs for article info, each success
 * carrying an isRefresh flag.
 */
public interface CommentDetailView extends LoadDataView {

    void onLoadArticleInfoSuccess(boolean isRefresh);
    void onLoadArticleInfoFailed();

    void loadArticleInfoSuccess(boolean isRefresh);

    void loadArticleInfoFailed();
}
