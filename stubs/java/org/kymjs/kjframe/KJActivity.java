package org.kymjs.kjframe;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

/**
 * Stand-in for the unserved library KJFrameForAndroid (org.kymjs.kjframe): a base activity that
 * asks its subclass for the content view (setRootView) on creation and hears its views' clicks.
 */
public abstract class KJActivity extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRootView();
    }

    /** Sets the content view. */
    public abstract void setRootView();

    @Override
    public void onClick(View v) {
    }
}
