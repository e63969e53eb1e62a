/*
 * Renders a list of questions, each row holding its own nested option list built from that
 * question's options. Tapping an option toggles it in the beans and in the question's askList of
 * selected ids. It then rebinds the whole list, which builds fresh option adapters that show the
 * new state.
 */
package com.quavalin.medicine.presentation.whelk;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quavalin.medicine.R;
import com.quavalin.medicine.data.model.WhelkQuestionBean;
import com.quavalin.medicine.data.model.WhelkQuestionOptionsBean;
import com.quavalin.medicine.ui.helper.CommonAdapter;
import com.quavalin.medicine.ui.helper.CommonViewHolder;

import java.util.List;

public class WhelkQuestionAdapter extends CommonAdapter<WhelkQuestionBean> {

    /**
     * Replaced on every bind, so it refers only to the adapter of the most recently bound row.
     */
    WhelkOptionsAdapter optionsAdapter;

    public WhelkQuestionAdapter(List<WhelkQuestionBean> data) {
        super(R.layout.item_whelk_question, data);

    }

    @Override
    protected void convert(CommonViewHolder holder, final WhelkQuestionBean item) {
        holder.setText(R.id.tv_index,String.valueOf(item.getTopIndex()))
                .setText(R.id.tv_count,"/" + getItemCount());
        holder.setText(R.id.tv_title,item.getTitle());
        RecyclerView recyclerView = holder.getView(R.id.rc_options);
        optionsAdapter = new WhelkOptionsAdapter(item.getOptions(),item.getSelectType());
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext){
            // Vertical scrolling is turned off so the option list does not scroll by itself within
            // the question row.
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recyclerView.setAdapter(optionsAdapter);
        optionsAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                WhelkQuestionOptionsBean option = (WhelkQuestionOptionsBean)adapter.getItem(position);
                if (option != null){
                    // Ids are kept as strings, so removal matches by String equality; tapping a
                    // checked option with id 7 removes "7".
                    if (option.isChecked()){
                        option.setChecked(false);
                        item.getAskList().remove(String.valueOf(option.getId()));
                    }else{
                        // single choice: clear any previous selection first
                        if (item.getSelectType() == 1){
                            for (WhelkQuestionOptionsBean optionsBean : item.getOptions()){
                                optionsBean.setChecked(false);
                            }
                            item.getAskList().clear();
                        }
                        // With selectType 1, tapping id 9 while 7 is checked leaves askList as
                        // ["9"]; other types append, giving ["7", "9"].
                        option.setChecked(true);
                        item.getAskList().add(String.valueOf(option.getId()));
                    }
                    notifyDataSetChanged();
                }
            }
        });
    }

}
