/*
 * Shows the static points-instructions layout under a toolbar that has a title and a back button.
 */
package com.quavalin.medicine.presentation.points;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.quavalin.medicine.R;
import com.quavalin.medicine.base.BaseSuperActivity;
import com.quavalin.medicine.ui.helper.ToolbarHelper;

public class PointsManualActivity extends BaseSuperActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_points_manual);
        // The helper is given the layout's toolbar and title view ids, so both must exist in
        // activity_points_manual.
        new ToolbarHelper(this)
                .toolbar(R.id.toolbar)
                .titleView(R.id.toolbar_title)
                .title("积分说明")
                .canBack(true)
                .build();
    }
}
