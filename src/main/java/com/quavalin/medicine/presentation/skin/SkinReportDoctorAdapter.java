/*
 * Fills one row of a doctor list from a recommendation item: name, title, summary, skill, comment
 * and consult counts, prices converted from fen, and a circle-cropped photo. The old price is
 * shown struck through only when it is above the current price. The consult button is registered
 * with the adapter for child-click handling, so taps on it go to whoever listens on this adapter.
 */
package com.quavalin.medicine.presentation.skin;

import android.graphics.Paint;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavalin.medicine.R;
import com.quavalin.medicine.data.model.SkinAnalysisResult;
import com.quavalin.medicine.ui.helper.CommonAdapter;
import com.quavalin.medicine.ui.helper.CommonViewHolder;
import com.quavalin.medicine.utils.GlideApp;
import com.quavalin.medicine.utils.PriceUtil;
import com.quavalin.medicine.utils.StringUtil;

import java.util.List;

public class SkinReportDoctorAdapter extends CommonAdapter<SkinAnalysisResult.DoctorRecommendBean> {

  public SkinReportDoctorAdapter(List<SkinAnalysisResult.DoctorRecommendBean> datas) {
    super(R.layout.item_skinreport_doctor, datas);
  }

  @Override protected void convert(CommonViewHolder holder, SkinAnalysisResult.DoctorRecommendBean item) {
    // Both prices are cast to int for fen2YuanRMB, while the comparison below uses the uncast
    // values.
    holder
            .setText(R.id.tv_name,item.name)
            .setText(R.id.tv_work,item.jobTitle)
            .setText(R.id.tv_desc,item.abstractStr)
            .setText(R.id.tv_skill, StringUtil.joinString("擅长：",item.skill))
            .setText(R.id.tv_comment,StringUtil.joinString(String.valueOf(item.commentCount),"人好评"))
            .setText(R.id.tv_consult,StringUtil.joinString(String.valueOf(item.consultationCount),"次咨询"))
            .setText(R.id.tv_price, PriceUtil.fen2YuanRMB((int)item.presentPrice))
            .setText(R.id.tv_oldprice,PriceUtil.fen2YuanRMB((int)item.originalPrice));
    // Strictly greater: an original 2000 against a present 1500 shows the old price, but equal
    // prices hide it.
    if(item.originalPrice > item.presentPrice){
      holder.setVisible(R.id.tv_oldprice, true);
      TextView tv = (TextView) holder.getView(R.id.tv_oldprice);
      // Strike-through is added to the paint's existing flags.
      tv.getPaint().setFlags(tv.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }else {
      // Hiding covers rows recycled from a discounted item, whose strike flag is never cleared but
      // is no longer visible.
      holder.setVisible(R.id.tv_oldprice, false);
    }
    // Loads the photo into this row's image view, cropped to a circle.
    GlideApp.with(mContext).load(item.figureUrl).circleCrop().into((ImageView)holder.getView(R.id.iv_doctor_icon));
    holder.addOnClickListener(R.id.sb_toconsult);
  }
}
