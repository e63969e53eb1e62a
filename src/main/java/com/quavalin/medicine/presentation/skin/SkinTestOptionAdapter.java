/*
 * Shows one answer option of a skin question per row: a letter mark chosen from the row's position
 * and the option's title. Selected options get the checked background, primary-colored title and
 * white mark; others get the unchecked background and the daily_detail_content color on both
 * texts.
 */
package com.quavalin.medicine.presentation.skin;

import android.widget.TextView;

import com.quavalin.medicine.R;
import com.quavalin.medicine.data.model.SkinIssueOption;
import com.quavalin.medicine.ui.helper.CommonAdapter;
import com.quavalin.medicine.ui.helper.CommonViewHolder;

import java.util.List;

public class SkinTestOptionAdapter extends CommonAdapter<SkinIssueOption> {

  public SkinTestOptionAdapter(List<SkinIssueOption> datas) {
    super(R.layout.item_skin_ask_options, datas);
  }

  @Override protected void convert(CommonViewHolder holder, SkinIssueOption item) {
    TextView mark = (TextView) holder.getView(R.id.tv_options_mark);
    TextView content = (TextView) holder.getView(R.id.tv_options_content);
    content.setText(item.getTitle());
    // Row 0 gets A and row 6 gets G; a position past 6 matches no case, so its mark keeps whatever
    // text the view already had.
    switch (holder.getLayoutPosition()){
      case 0:
        mark.setText("A");
        break;
      case 1:
        mark.setText("B");
        break;
      case 2:
        mark.setText("C");
        break;
      case 3:
        mark.setText("D");
        break;
      case 4:
        mark.setText("E");
        break;
      case 5:
        mark.setText("F");
        break;
      case 6:
        mark.setText("G");
        break;
    }
    // Both branches set background and both text colors, so a recycled row never keeps the other
    // state's style; a change to the item's selection shows only once its row is bound again.
    if(item.isSelected()){
      mark.setBackground(mContext.getResources().getDrawable(R.drawable.skin_question_radio_checked));
      content.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
      mark.setTextColor(mContext.getResources().getColor(R.color.white));
    }else {
      mark.setBackground(mContext.getResources().getDrawable(R.drawable.skin_question_radio_unchecked));
      content.setTextColor(mContext.getResources().getColor(R.color.daily_detail_content));
      mark.setTextColor(mContext.getResources().getColor(R.color.daily_detail_content));
    }
  }
}
