/*
 * Shows the skin test help page, which is only a layout plus a toolbar with its own title view,
 * the help title and back navigation.
 */
package com.quavalin.medicine.presentation.skin;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.quavalin.medicine.R;
import com.quavalin.medicine.base.BaseSuperActivity;
import com.quavalin.medicine.ui.helper.ToolbarHelper;

public class SkinAnalysisHelpActivity extends BaseSuperActivity {
  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_skin_analysis_help);
    new ToolbarHelper(this).toolbar(R.id.toolbar)
        .titleView(R.id.toolbar_title)
        .title("测肤帮助")
        .canBack(true)
        .build();
  }

}
