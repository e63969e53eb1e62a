/*
 * Binds points-history rows of two kinds. Header rows show a formatted date, and data rows show
 * the entry name, the score with a suffix label and the time. All values are read from the item's
 * ListBean.
 */
package com.quavalin.medicine.presentation.points;

import com.quavalin.medicine.R;
import com.quavalin.medicine.data.model.MinePoint;
import com.quavalin.medicine.ui.helper.CommonMultiItemAdapter;
import com.quavalin.medicine.ui.helper.CommonViewHolder;
import com.quavalin.medicine.utils.StringUtil;
import com.quavalin.medicine.utils.TimeUtil;

import java.util.List;

public class MinePointsAdapter extends CommonMultiItemAdapter<MinePoints> {


    public MinePointsAdapter(List<MinePoints> data) {
        super(data);
        // Each view type maps to its own layout, and convert switches on the same type constants.
        addItemType(MinePoints.TYPE_TIME, R.layout.item_mine_points_head);
        addItemType(MinePoints.TYPE_DATA, R.layout.item_mine_points);
    }

    @Override
    protected void convert(CommonViewHolder helper, MinePoints item) {
        MinePoint.ListBean listBean = item.getListBean();
        // Items without a ListBean return here before any text is set.
        if (listBean == null) return;
        switch (helper.getItemViewType()) {
            case MinePoints.TYPE_TIME:
                helper.setText(R.id.tv_headname, TimeUtil.showPointTimeFormat(listBean.getCreateAt()));
                break;
            case MinePoints.TYPE_DATA:
                // setText returns the holder, so the three calls chain on one row.
                helper.setText(R.id.tv_name, listBean.getFlowName()).
                        setText(R.id.tv_points, StringUtil.joinString(listBean.getScore(), " 积分")).
                        setText(R.id.tv_time, TimeUtil.getHMWithMillisecond(listBean.getCreateAt()));
                break;
            default:
                break;
        }

    }
}
