/*
 * Fills each row of a recommended-program list with the program's name and image. A tap on the row
 * opens the goods details page for that program, but only when it has a detail URL.
 */
package com.quavalin.medicine.presentation.skin;

import android.view.View;
import android.widget.ImageView;

import com.quavalin.medicine.AppRouter;
import com.quavalin.medicine.R;
import com.quavalin.medicine.data.model.SkinAnalysisResult;
import com.quavalin.medicine.ui.helper.CommonAdapter;
import com.quavalin.medicine.ui.helper.CommonViewHolder;
import com.quavalin.medicine.utils.GlideApp;

import java.util.List;

public class SkinTestInterestAdapter extends CommonAdapter<SkinAnalysisResult.ProgramRecommendBean> {

  public SkinTestInterestAdapter(List<SkinAnalysisResult.ProgramRecommendBean> datas) {
    super(R.layout.item_skin_analysis_result_interested, datas);
  }

  @Override protected void convert(CommonViewHolder holder, SkinAnalysisResult.ProgramRecommendBean item) {
    holder
            .setText(R.id.tv_goods_name,item.name);
    // The placeholder drawable shows in the row's image until the program image has loaded.
    GlideApp.with(mContext).load(item.imgUrl)
            .placeholder(R.drawable.ic_default_placeholder)
            .into((ImageView)holder.getView(R.id.iv_goods_image));
    // Set on every bind, so a recycled row's listener is replaced and always captures the current
    // item.
    holder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // A program without a detail URL ignores taps; the id alone is not used.
        if(item.detailUrl != null) {
          AppRouter.showGoodsDetailsActivity(mContext, item.id,item.detailUrl);
        }
      }
    });
  }
}
