package zrc.widget;

import android.content.Context;

/**
 * Stand-in for the unserved library ZrcListView (zrc.widget): the load-more footer that a
 * ZrcListView draws below its rows while the next page loads; it draws like SimpleHeader.
 */
public class SimpleFooter extends SimpleHeader {

    public SimpleFooter(Context context) {
        super(context);
    }
}
