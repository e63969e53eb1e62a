/*
 * Shows the user's replies with MyReplyPostAdapter's rows. A long press opens a confirm dialog
 * that removes the reply and passes its id to MyReplyFragment.deleteComment. The single long-click
 * listener is set once in the constructor and serves every row.
 */
package com.quavalin.medicine.presentation.adapter;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quavalin.medicine.data.model.QAComment;
import com.quavalin.medicine.presentation.fragment.MyReplyFragment;
import com.quavalin.medicine.presentation.post.MyReplyPostAdapter;
import com.quavalin.medicine.ui.widget.PFBAlertDialog;

import java.util.List;

/**
 * 我的回复：行与 MyReplyPostAdapter 相同，长按确认后删除这条回复
 */
public class MyReplyAdapter extends MyReplyPostAdapter {

    public MyReplyAdapter(final Context context, List<QAComment> comments, final MyReplyFragment fragment) {
        super(comments);
        setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, final int position) {
                PFBAlertDialog dialog = new PFBAlertDialog(context);
                dialog.setTitle("是否确认删除此记录？");
                dialog.setPositiveButton("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The id is read before remove, because after remove(position) a different
                        // item sits at that index. The position used is the one captured when the
                        // long press happened.
                        String commentId = getItem(position).getId();
                        remove(position);
                        fragment.deleteComment(commentId);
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
