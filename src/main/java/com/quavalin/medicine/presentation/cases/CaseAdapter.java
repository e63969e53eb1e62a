/*
 * Renders each CaseBean as a case row. A row has a gender and age line, a date, a single line of
 * tag chips, the consultation text with a leading icon, and a star rating. Tag chips are rebuilt
 * from scratch on each bind because holders are reused across items.
 */
package com.quavalin.medicine.presentation.cases;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.RatingBar;
import android.widget.TextView;

import com.quavalin.medicine.R;
import com.quavalin.medicine.data.model.CaseBean;
import com.quavalin.medicine.ui.helper.CommonAdapter;
import com.quavalin.medicine.ui.helper.CommonViewHolder;
import com.quavalin.medicine.ui.widget.AutoLineFitLayout;
import com.quavalin.medicine.utils.DateUtil;
import com.quavalin.medicine.utils.ScreenUtil;
import com.quavalin.medicine.utils.StringUtil;

import java.util.List;

public class CaseAdapter extends CommonAdapter<CaseBean> {

    private Context context;
    /**
     * Chip padding in pixels, computed once from 5 dp in the constructor.
     */
    int padding=0;

    public CaseAdapter(Context context, List<CaseBean> data) {
        super(R.layout.item_case, data);
        this.context = context;
        padding = ScreenUtil.dip2px(context, 5);
    }

    @Override
    protected void convert(CommonViewHolder helper, CaseBean item) {
        if(item!=null) {
            // Gender 1 shows 男 and any other value shows 女. The date uses consultTime unless it is
            // 0, in which case createAt is used.
            helper.setText(R.id.tv_name,StringUtil.joinString(item.getGender()==1?"男":"女","、",String.valueOf(item.getAge()),"岁"))
                    .setText(R.id.tv_time,DateUtil.getDateString(0L==item.getConsultTime()?item.getCreateAt():item.getConsultTime()));
            String tags = item.getTags();
            AutoLineFitLayout comment = helper.getView(R.id.alf_comment);
            // Old chips are removed before any new ones are added, so a reused row does not keep
            // the previous item's tags even when this item has none.
            comment.removeAllViews();
            if(!TextUtils.isEmpty(tags)){
                // Comma-separated tags become one chip each, so "a,b" gives two chips.
                String[] lables = tags.split(",");
                comment.setSingleLine(true);
                comment.setHorizontalSpacing(1, 10);
                if(lables!=null&&lables.length>0) {
                    for (int i = 0; i < lables.length; i++) {
                        TextView tv = new TextView(context);
                        tv.setText(lables[i]);
                        // Vertical padding is half the horizontal padding, rounded down by integer
                        // division; 15 px gives 7.
                        tv.setPadding(padding, padding / 2, padding, padding / 2);
                        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
                        tv.setTextColor(context.getResources().getColor(R.color.text_yellow));
                        tv.setBackgroundResource(R.drawable.bg_case_yellow);
                        comment.addView(tv);
                    }
                }
            }
            TextView content = helper.getView(R.id.tv_content);
            //间隔符为两个空格，便于对齐
            StringUtil.formatStringAddImage(context,R.drawable.case_ask_icon,content,StringUtil.joinString("x  ",item.getConsultContent()));
            ((RatingBar)helper.getView(R.id.rb_star)).setRating(item.getScore());
        }
    }
}
