/*
 * Shows the user's own articles with QAListAdapter's rows and adds a long-press action. The long
 * press opens a confirm dialog. On confirm, the article is removed from the list, its row is
 * animated out, and its id is passed to MyReleaseFragment.deleteMyRelease.
 */
package com.quavalin.medicine.presentation.adapter;

import android.content.Context;
import android.view.View;

import com.quavalin.medicine.data.model.ArticleInfo;
import com.quavalin.medicine.presentation.fragment.MyReleaseFragment;
import com.quavalin.medicine.ui.widget.PFBAlertDialog;

import java.util.List;

/**
 * 我的发布：行与 QAListAdapter 相同，长按确认后删除这篇文章
 */
public class MyReleaseAdapter extends QAListAdapter {

    private Context context;
    private List<ArticleInfo> articleInfos;
    private MyReleaseFragment fragment;

    public MyReleaseAdapter(Context context, List<ArticleInfo> articleInfos, MyReleaseFragment fragment) {
        super(context, articleInfos);
        this.context = context;
        this.articleInfos = articleInfos;
        this.fragment = fragment;
    }

    @Override
    public void onBindViewHolder(final QAListViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // The listener is set on every bind so that it captures the holder currently shown.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                PFBAlertDialog dialog = new PFBAlertDialog(context);
                dialog.setTitle("是否确认删除此记录？");
                dialog.setPositiveButton("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 按确认时的位置删除，之前删掉的行会让后面的行前移
                        int index = holder.getLayoutPosition();
                        // The id is read from the removed item itself, and the row leaves the list
                        // before the fragment is called, so the screen updates without waiting on
                        // the delete.
                        String articleId = articleInfos.remove(index).getId();
                        notifyItemRemoved(index);
                        fragment.deleteMyRelease(articleId);
                    }
                });
                dialog.setNegativeButton("取消", null);
                dialog.show();
                // Returning true marks the long press as consumed.
                return true;
            }
        });
    }
}
