/*
 * Fills the view fields of a QADetailViewHolder, the comment row, from an inflated item layout,
 * and clears them again on unbind. The constructor stores the holder and resolves twelve required
 * ids, including the like toggle bound as a RadioButton. unbind nulls the same twelve fields and
 * may be called only once, since a second call finds target already null and throws.
 */
package com.quavalin.medicine.presentation.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavalin.medicine.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class QADetailAdapter$QADetailViewHolder_ViewBinding implements Unbinder {
    private QADetailAdapter.QADetailViewHolder target;

    @UiThread
    public QADetailAdapter$QADetailViewHolder_ViewBinding(QADetailAdapter.QADetailViewHolder target, View source) {
        this.target = target;

        // vHeader is only used for its visibility, so it is looked up as a plain View without a
        // type check.
        target.vHeader = Utils.findRequiredView(source, R.id.v_header, "field 'vHeader'");
        target.ivQaInfoHead = Utils.findRequiredViewAsType(source, R.id.iv_qa_info_head, "field 'ivQaInfoHead'", CircleImageView.class);
        target.tvQaInfoName = Utils.findRequiredViewAsType(source, R.id.tv_qa_info_name, "field 'tvQaInfoName'", TextView.class);
        target.tvQaDoctorIcon = Utils.findRequiredViewAsType(source, R.id.tv_qa_doctor_icon, "field 'tvQaDoctorIcon'", TextView.class);
        target.tvQaUserIcon = Utils.findRequiredViewAsType(source, R.id.tv_qa_user_icon, "field 'tvQaUserIcon'", TextView.class);
        target.llQaInfoDoctor = Utils.findRequiredViewAsType(source, R.id.ll_qa_info_doctor, "field 'llQaInfoDoctor'", LinearLayout.class);
        target.tvQaInfoContext = Utils.findRequiredViewAsType(source, R.id.tv_qa_info_context, "field 'tvQaInfoContext'", TextView.class);
        target.tvQaInfoCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_qa_info_commentCount, "field 'tvQaInfoCommentCount'", TextView.class);
        target.tvQaPublishTime = Utils.findRequiredViewAsType(source, R.id.tv_qa_publishTime, "field 'tvQaPublishTime'", TextView.class);
        target.tvConsult = Utils.findRequiredViewAsType(source, R.id.tv_consult, "field 'tvConsult'", TextView.class);
        target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tvDelete'", TextView.class);
        // This view is a RadioButton whose checked state the adapter uses as the like toggle. A
        // view of another class under this id makes binding fail here.
        target.ivQaInfoCommentCount = Utils.findRequiredViewAsType(source, R.id.iv_qa_info_commentCount, "field 'ivQaInfoCommentCount'", RadioButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        QADetailAdapter.QADetailViewHolder target = this.target;
        // A second call throws because the previous one left target null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing every field, vHeader included, means the holder keeps no view of the row
        // through these fields once bindings are cleared.
        target.vHeader = null;
        target.ivQaInfoHead = null;
        target.tvQaInfoName = null;
        target.tvQaDoctorIcon = null;
        target.tvQaUserIcon = null;
        target.llQaInfoDoctor = null;
        target.tvQaInfoContext = null;
        target.tvQaInfoCommentCount = null;
        target.tvQaPublishTime = null;
        target.tvConsult = null;
        target.tvDelete = null;
        target.ivQaInfoCommentCount = null;
    }
}
