/*
 * Renders a reply line as sender, the three-character reply marker, receiver and content, and
 * passes both name ranges to StringUtil.formatString with colorPrimary.
 */
package com.quavalin.medicine.presentation.skincare;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.quavalin.medicine.R;
import com.quavalin.medicine.data.model.CommentChildBean;
import com.quavalin.medicine.ui.helper.CommonAdapter;
import com.quavalin.medicine.ui.helper.CommonViewHolder;
import com.quavalin.medicine.utils.StringUtil;

import java.util.List;

public class CommentChildAdapter extends CommonAdapter<CommentChildBean> {

    public CommentChildAdapter(List<CommentChildBean> data) {
        super(R.layout.item_comment_child, data);
    }

    @Override
    protected void convert(CommonViewHolder helper, CommentChildBean item) {
        String fromUserName = item.getFromUserName();
        String toUserName = item.getToUserName();
        String content = item.getContent();

        // A null or empty name counts as length 0, so its highlight range collapses to nothing.
        int fromUserNameLength = 0;
        int toUserNameLength = 0;

        if (!TextUtils.isEmpty(fromUserName)) {
            fromUserNameLength = fromUserName.length();
        }
        if (!TextUtils.isEmpty(toUserName)) {
            toUserNameLength = toUserName.length();
        }

        Context context = this.mContext;
        View textView = helper.getView(R.id.tv_content);
        String s = StringUtil.joinString(fromUserName, "回复了", toUserName, content);

        // The ranges assume the marker follows the sender directly. With sender "Amy" (3) and
        // receiver "Bo" (2), the first span is 0 to 3 and the second is 6 to 8, skipping the
        // marker at 3 to 6.
        StringUtil.formatString(context, R.color.colorPrimary, (TextView) textView, s, 0, fromUserNameLength,
                fromUserNameLength  + 3, fromUserNameLength  + 3 + toUserNameLength);

    }

}
