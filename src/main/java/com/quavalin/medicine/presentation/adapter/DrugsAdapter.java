/*
 * Lists drugs by name; tapping a name passes that drug's name to the hosting DrugAddActivity.
 * BaseListAdapter supplies context and getItem. Each bind stores the DrugInfo as a tag on the name
 * view, and the holder's click handler reads it back.
 */
package com.quavalin.medicine.presentation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavalin.medicine.R;
import com.quavalin.medicine.data.model.DrugInfo;
import com.quavalin.medicine.presentation.activity.DrugAddActivity;
import com.quavalin.medicine.ui.helper.BaseListAdapter;

import java.util.List;

public class DrugsAdapter extends BaseListAdapter<DrugInfo, DrugsAdapter.DrugsAdapterHolder> {
    public DrugsAdapter(Context context, List<DrugInfo> content) {
        super(context, content);
    }

    @Override
    public DrugsAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=LayoutInflater.from(context).inflate(R.layout.adapter_item_drugs,parent,false);
        return new DrugsAdapterHolder(view);
    }

    @Override
    public void onBindViewHolder(DrugsAdapterHolder holder, int position) {
        DrugInfo drugInfo= getItem(position);
        holder.tvName.setText(drugInfo.name);
        // Stored under key 2131558528, the same key onClick reads.
        holder.tvName.setTag(2131558528, drugInfo);
    }

    public class DrugsAdapterHolder extends BaseListAdapter.ViewHolder implements View.OnClickListener {
        @BindView(R.id.tv_drug_name)
        TextView tvName;
        public DrugsAdapterHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Only the name text in the row is clickable.
            tvName.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            Object extra = v.getTag(2131558528);
            // Views without a DrugInfo tag are ignored. context must be a DrugAddActivity, or the
            // cast throws ClassCastException.
            if (extra != null && extra instanceof DrugInfo) {
                ((DrugAddActivity)context).setSelectedDrug(((DrugInfo) extra).getName());
            }
        }
    }
}
