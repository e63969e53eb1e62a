/*
 * Binds skin test history rows of three view types. Type 0 is a record with score, date, ranking
 * text and tag chips that opens its report on tap; type 1 is a question prompt that logs analytics
 * and opens the issue test list. Type 2 is a title row with no binding here. The constructor
 * converts a 5 dp padding to pixels once for all tag chips and keeps testType for the question
 * prompt.
 */
package com.quavalin.medicine.presentation.skin;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.quavalin.medicine.AppRouter;
import com.quavalin.medicine.R;
import com.quavalin.medicine.action.DeviceAction;
import com.quavalin.medicine.action.StatisticsAction;
import com.quavalin.medicine.data.model.SkinAnalysisHistory;
import com.quavalin.medicine.ui.helper.CommonMultiItemAdapter;
import com.quavalin.medicine.ui.helper.CommonViewHolder;
import com.quavalin.medicine.ui.widget.AutoLineFitLayout;
import com.quavalin.medicine.utils.DateUtil;
import com.quavalin.medicine.utils.ScreenUtil;
import com.quavalin.medicine.utils.StringUtil;

import java.util.List;

public class SkinAnalysisHistoryAdapter
    extends CommonMultiItemAdapter<SkinAnalysisHistory> {
  private Context context;
  int padding = 0;
  /**
   * Holds the testType constructor argument, which the type 1 click handler passes to the issue
   * test list.
   */
  private int selfTest;

  public SkinAnalysisHistoryAdapter(Context context,
      List<SkinAnalysisHistory> data, boolean selfTest, int testType) {
    super(data);

    this.context = context;
    padding = ScreenUtil.dip2px(context, 5);
    this.selfTest = testType;
    addItemType(0, R.layout.list_item_skin_analysis_history);
    addItemType(2, R.layout.list_item_skin_analysis_history_title);
    addItemType(1, R.layout.list_item_skin_analysis_ask);
  }

  @Override protected void convert(CommonViewHolder helper, SkinAnalysisHistory item) {
   if(item == null) return;
    switch (helper.getItemViewType()) {
      case 0:
        helper.setText(R.id.tv_score, String.valueOf(item.getScore()))
            .setText(R.id.tv_day,StringUtil.joinString(DateUtil.getDateDayString(item.getCreateAt()),"日"))
            .setText(R.id.tv_desc, StringUtil.joinString("颜值超过全国",item.getDefeatRatio(),"%的用户"))
            .setText(R.id.tv_year,DateUtil.getDateYMString(item.getCreateAt()));
        AutoLineFitLayout view = helper.getView(R.id.vg_question);
        view.setSingleLine(true);
        // Rows are recycled, so old chips are removed before this item's tags are added; an empty
        // tag list leaves the row with no chips.
        view.removeAllViews();
        view.setHorizontalSpacing(1,10);

        for (String tag : item.getTags()) {
          TextView tv = new TextView(context);
          tv.setText(tag);
          // Chips get the full padding on the sides and half of it top and bottom; a padding of 10
          // px gives 10, 5, 10, 5.
          tv.setPadding(padding, padding / 2, padding, padding / 2);
          tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
          tv.setTextColor(context.getResources().getColor(R.color.white));
          tv.setBackgroundResource(R.drawable.bg_shape_testskin_question);
          view.addView(tv);
        }

        helper.itemView.setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View v) {
            AppRouter.showSkinReportActivity(mContext,item.getSkinTestId(),item.getUserId());
          }
        });
        break;
      case 1:
        // This row type reuses the score field as a day count, shown with a day suffix.
        helper.setText(R.id.tv_days, item.getScore()+"天");
        helper.getView(R.id.tv_ask).setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View v) {
            // An analytics event and a statistics call are both sent before the issue list opens.
            MobclickAgent.onEvent(mContext, "test_skin_questions", DeviceAction.getStatisticsMaps());
            StatisticsAction.statistics(17);
            AppRouter.showSkinIssueTestListActivity(mContext,selfTest,false);
          }
        });
        break;
    }
  }
}
