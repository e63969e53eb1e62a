/*
 * Binds DrugGoods rows for the collection list. The adapter holds the list it was last given
 * through notifyDataSetChanged(List) and reports zero rows until then. Each row shows the name,
 * specification, one price and an image loaded with Glide.
 */
package com.quavalin.medicine.presentation.collect;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quavalin.medicine.R;
import com.quavalin.medicine.data.model.DrugGoods;
import com.quavalin.medicine.utils.PriceUtil;

import java.util.List;

public class MineCollectNewAdapter extends BaseAdapter<MineCollectNewAdapter.ViewHolder> {

    /**
     * Null until the first notifyDataSetChanged(List); getItemCount and binding depend on that
     * call having been made.
     */
    private List<DrugGoods> mDataList;
    private Context context;

    public MineCollectNewAdapter(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Stores the caller's list reference, so later changes to that list appear after any plain
     * notifyDataSetChanged, as deleteOk in the activity relies on.
     */
    public void notifyDataSetChanged(List<DrugGoods> dataList) {
        this.mDataList = dataList;
        super.notifyDataSetChanged();
    }

    @Override
    public MineCollectNewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(getInflater().inflate(R.layout.adapter_mine_collect, parent, false));
    }

    @Override
    public void onBindViewHolder(MineCollectNewAdapter.ViewHolder holder, int position) {
        DrugGoods drugGoods = mDataList.get(position);
        if (drugGoods != null) {
            holder.tv_name.setText(drugGoods.getDrugName());
            holder.tv_specification.setText(drugGoods.getSpecification());

            // presentPrice is shown unless it is 0, and then originPrice is used instead. With
            // origin 2500 and present 0 the row shows 2500 formatted by PriceUtil; with present
            // 1800 it shows 1800.
            int originPrice = drugGoods.getOriginPrice();
            int presentPrice = drugGoods.getPresentPrice();
            if (presentPrice == 0) {
                holder.tv_price.setText(PriceUtil.fen2YuanRMB(originPrice));
            } else {
                holder.tv_price.setText(PriceUtil.fen2YuanRMB(presentPrice));
            }

            Glide.with(context).load(drugGoods.getImageURL()).into(holder.iv_image);

            holder.tv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Guards the period before a list has been supplied.
        return mDataList == null ? 0 : mDataList.size();
    }

    /**
     * Looks up each row's views once when the row is inflated, so binding only sets values.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_name;
        TextView tv_specification;
        TextView tv_price;
        TextView tv_delete;
        ImageView iv_image;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_specification = itemView.findViewById(R.id.tv_specification);
            tv_price = itemView.findViewById(R.id.tv_price);
            tv_delete = itemView.findViewById(R.id.tv_delete);
            iv_image = itemView.findViewById(R.id.iv_image);
        }
    }
}
