/*
 * Binds the fields of CommentDetailAdapter.CommentHolder to the views inside one list row and
 * releases them again. The constructor searches the given source view, which is the row's item
 * view, for each id and stores the typed view in the holder. unbind sets every one of those fields
 * back to null. There is no parent binding here, so these fields are the whole set to bind and
 * clear.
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

public class CommentDetailAdapter$CommentHolder_ViewBinding implements Unbinder {
    /**
     * Cleared on the first unbind; the null check at the start of unbind depends on it.
     */
    private CommentDetailAdapter.CommentHolder target;

    @UiThread
    public CommentDetailAdapter$CommentHolder_ViewBinding(CommentDetailAdapter.CommentHolder target, View source) {
        this.target = target;

        // Throws when the row layout lacks the id or holds a different view class, naming the
        // field from the quoted text.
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
        // Typed as RadioButton, so the view with this id must be a RadioButton or this lookup
        // fails.
        target.ivQaInfoCommentCount = Utils.findRequiredViewAsType(source, R.id.iv_qa_info_commentCount, "field 'ivQaInfoCommentCount'", RadioButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CommentDetailAdapter.CommentHolder target = this.target;
        // Calling unbind twice is an error, not a no-op.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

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
