/*
 * Binds DiseaseBean items into item_disease_classify rows and picks the row's look by id. A
 * non-zero id shows one round icon with the name, description and diagnosis counter text. Id 0
 * hides those two texts and shows one or two round images taken from the icon URI. Each branch
 * sets the visibility of iv_image_two, tv_subname and tv_desc explicitly, because recycled rows
 * keep whatever state the previous item left.
 */
package com.quavalin.medicine.presentation.illness;

import android.widget.ImageView;

import com.quavalin.medicine.R;
import com.quavalin.medicine.data.model.DiseaseBean;
import com.quavalin.medicine.ui.helper.CommonAdapter;
import com.quavalin.medicine.ui.helper.CommonViewHolder;
import com.quavalin.medicine.utils.GlideApp;

import java.util.List;

public class IllnessClassifyAdapter extends CommonAdapter<DiseaseBean> {
    public IllnessClassifyAdapter(List<DiseaseBean> bases) {
        super(R.layout.item_disease_classify, bases);
    }

    @Override
    protected void convert(CommonViewHolder holder, DiseaseBean item) {
        if(item!=null){
            holder.setText(R.id.tv_name,item.getName())
                    .setText(R.id.tv_subname,item.getDescription())
                    .setText(R.id.tv_desc,item.getDiagnosisCounterStr());
            if(item.getId()!=0){
                // circleCrop makes the Glide request draw the image cropped to a circle.
                GlideApp.with(mContext).load(item.getIconUri()).circleCrop().into((ImageView)holder.getView(R.id.iv_image_one));
                holder.setVisible(R.id.iv_image_two,false).setVisible(R.id.tv_subname,true).setVisible(R.id.tv_desc,true);
            }else{
                // For id 0 the icon URI holds image URLs separated by "|". Without a "|",
                // the single URL is loaded into the first image. A null URI
                // throws here.
                if(item.getIconUri().contains("|")){
                    String[] imgs=item.getIconUri().split("\\|");
                    // split drops trailing empty strings, so "a|" gives one part and loads only
                    // the first image, and "a|b" loads both. Three or more parts, as in "a|b|c",
                    // load no image in this bind.
                    switch (imgs.length){
                        case 1:
                                GlideApp.with(mContext).load(imgs[0]).circleCrop().into((ImageView)holder.getView(R.id.iv_image_one));
                                break;
                        case 2:
                            GlideApp.with(mContext).load(imgs[0]).circleCrop().into((ImageView)holder.getView(R.id.iv_image_one));
                            GlideApp.with(mContext).load(imgs[1]).circleCrop().into((ImageView)holder.getView(R.id.iv_image_two));
                            break;
                        default:
                            break;
                    }
                    // Any URI containing "|" shows the second image view, including the one-part
                    // and three-or-more cases.
                    holder.setVisible(R.id.iv_image_two,true).setVisible(R.id.tv_subname,false).setVisible(R.id.tv_desc,false);
                }else{
                    GlideApp.with(mContext).load(item.getIconUri()).circleCrop().into((ImageView)holder.getView(R.id.iv_image_one));
                    holder.setVisible(R.id.iv_image_two,false).setVisible(R.id.tv_subname,false).setVisible(R.id.tv_desc,false);
                }
            }
        }
    }
}
