/*
 * Article list screen contract whose refresh success reports only whether more items exist.
 */
package com.quavalin.medicine.presentation.view;

public interface MyArticleView extends LoadDataView {
    void onRefreshArticleSuccess(boolean hasMore);
    void onLoadArticleFailed();
    void onRefreshArticleFailed();
}
