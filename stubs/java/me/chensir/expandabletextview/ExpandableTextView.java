package me.chensir.expandabletextview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * Stand-in for the unserved library ExpandableTextView (me.chensir): a text view that shows its
 * text folded to a few lines, ending in an ellipsis, and unfolds or folds it again on a tap.
 */
public class ExpandableTextView extends TextView {

    private static final int COLLAPSED_LINES = 4;
    private boolean mExpanded;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMaxLines(COLLAPSED_LINES);
        setEllipsize(TextUtils.TruncateAt.END);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mExpanded = !mExpanded;
                setMaxLines(mExpanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
            }
        });
    }

    /** New text starts folded, so a recycled row does not keep an earlier unfolding. */
    @Override
    public void setText(CharSequence text, BufferType type) {
        mExpanded = false;
        setMaxLines(COLLAPSED_LINES);
        super.setText(text, type);
    }
}
