/*
 * Binds each DoctorVideoBean to an item_doctor_video row. The title and tag go to the text fields,
 * the praise, play and share counts are turned into strings, and the cover is loaded into the
 * image with GlideApp.
 */
package com.quavalin.medicine.presentation.doctors;

import android.widget.ImageView;

import com.quavalin.medicine.R;
import com.quavalin.medicine.data.model.DoctorVideoBean;
import com.quavalin.medicine.ui.helper.CommonAdapter;
import com.quavalin.medicine.ui.helper.CommonViewHolder;
import com.quavalin.medicine.utils.GlideApp;

import java.util.List;

//明星专访专家
public class StarsAdapter extends CommonAdapter<DoctorVideoBean> {
    public StarsAdapter(List<DoctorVideoBean> data) {
        super(R.layout.item_doctor_video, data);
    }

    @Override
    protected void convert(CommonViewHolder helper, DoctorVideoBean item) {
        // A null item leaves the recycled row as it was, with whatever the previous binding set.
        if (item != null) {
            helper.setText(R.id.tv_name, item.getTitle())
                    .setText(R.id.tv_desc, item.getTag())
                    .setText(R.id.tv_support_count, String.valueOf(item.getPraiseTimes()))
                    .setText(R.id.tv_play_count, String.valueOf(item.getPlayTimes()))
                    .setText(R.id.tv_share_count, String.valueOf(item.getShareTimes()));
            GlideApp.with(mContext).load(item.getCover()).into((ImageView) helper.getView(R.id.iv_image));
        }
    }
}
