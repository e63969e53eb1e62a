/*
 * QA detail screen contract for the ArticleInfo, comments loaded with a hasMore flag, comment
 * sending, and an article support result string.
 */
package com.quavalin.medicine.presentation.view;

import com.quavalin.medicine.data.model.ArticleInfo;

public interface QADetailView extends LoadDataView {
    void onLoadDetailSuccess(ArticleInfo articleInfo);
    void onLoadDetailFailed();
    void onLoadCommentSuccess(boolean hasMore);
    void onLoadCommentFailed();
    void onSendCommentSuccess();
    void onSupportArticleSuccess(String result);
}
