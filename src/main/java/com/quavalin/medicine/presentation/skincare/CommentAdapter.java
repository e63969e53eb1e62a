/*
 * Binds each top-level comment row: the support icon and count, the author block, and a nested
 * list of replies. Doctor comments show name, title and hospital, while other comments show only
 * the user's phone field. Clicks on the support area are registered as child clicks, so the
 * listener set by CommentDragmentPresenter receives them.
 */
package com.quavalin.medicine.presentation.skincare;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.quavalin.medicine.R;
import com.quavalin.medicine.data.model.Comment;
import com.quavalin.medicine.ui.helper.CommonAdapter;
import com.quavalin.medicine.ui.helper.CommonViewHolder;
import com.quavalin.medicine.utils.GlideApp;

import java.util.List;

public class CommentAdapter extends CommonAdapter<Comment> {

    public CommentAdapter(List<Comment> data) {
        super(R.layout.item_comment, data);
    }

    @Override
    protected void convert(CommonViewHolder helper, Comment item) {
        // An isSupport of 1 picks the selected icon; any other value shows the unselected one.
        GlideApp.with(mContext)
                .load(1 == item.getIsSupport() ? R.drawable.support_selected : R.drawable.support_unselected)
                .placeholder(R.drawable.ic_default_placeholder)
                .into((ImageView) helper.getView(R.id.iv_praise_icon));
        helper.setText(R.id.tv_content, item.getContent());
        // A count of 0 shows blank text rather than "0".
        helper.setText(R.id.tv_num, item.getSupportCount() == 0 ? "" : item.getSupportCount() + "");
        helper.addOnClickListener(R.id.layout_support);
        // Both branches set the visibility of every view because rows are recycled. Setting only
        // one side would leave a previous row's doctor fields visible.
        if(1 == item.getIsDoctor()){
            helper.setText(R.id.tv_name, item.getDoctorName()).setText(R.id.tv_job, item.getDoctorTitle())
                    .setText(R.id.tv_hospital, item.getDoctorHospital());
            helper.setVisible(R.id.tv_name, true).setVisible(R.id.tv_job, true).setVisible(R.id.tv_hospital, true)
                    .setVisible(R.id.line, true).setVisible(R.id.tv_phone, false);
        }else{
            helper.setText(R.id.tv_phone, item.getUserPhone());
            helper.setVisible(R.id.tv_name, false).setVisible(R.id.tv_job, false).setVisible(R.id.tv_hospital, false)
                    .setVisible(R.id.line, false).setVisible(R.id.tv_phone, true);
        }

        RecyclerView recyclerView = helper.getView(R.id.recycler_view);
        // Each bind gives the nested RecyclerView a fresh layout manager and a CommentChildAdapter
        // over this comment's child list.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(new CommentChildAdapter(item.getChildCommentList()));

    }

}
