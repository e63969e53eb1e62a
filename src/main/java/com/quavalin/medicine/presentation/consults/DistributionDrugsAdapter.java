/*
 * Adapter for the drug list on the distribution screen, with two row layouts. Type-0 rows show
 * title, price, count, an optional checkbox, a plus/minus button with an optional purchase limit,
 * and forward add/delete presses to an external listener. Type-1 rows show only title, count and
 * price. The constructor's status and type decide checkbox visibility and the type-1 layout.
 */
package com.quavalin.medicine.presentation.consults;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import com.quavalin.medicine.R;
import com.quavalin.medicine.data.model.DrugGoods;
import com.quavalin.medicine.ui.helper.CommonMultiItemAdapter;
import com.quavalin.medicine.ui.helper.CommonViewHolder;
import com.quavalin.medicine.ui.widget.shop.AnimShopButton;
import com.quavalin.medicine.ui.widget.shop.OnAddDelInterceptListener;
import com.quavalin.medicine.utils.PriceUtil;
import com.quavalin.medicine.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class DistributionDrugsAdapter extends CommonMultiItemAdapter<DrugGoods> {

    /**
     * Optional listener. While it is null, add and delete presses return false without calling
     * anything.
     */
    private OnAddDelListener listener;
    /**
     * Only 0 shows the checkbox on type-0 rows. Any other value hides it.
     */
    private int status = 0;
    /**
     * Only picks the type-1 layout: 0 selects item_distribution_drugs_two, any other value selects
     * item_distribution_drugs_detail.
     */
    private int type = 0;

    public DistributionDrugsAdapter(List<DrugGoods> data, int status, int type) {
        super(data);
        this.status = status;
        this.type = type;
        addItemType(0, R.layout.item_distribution_drugs);
        if (type == 0) {
            addItemType(1, R.layout.item_distribution_drugs_two);
        } else {
            addItemType(1, R.layout.item_distribution_drugs_detail);
        }
    }

    @Override
    protected void convert(final CommonViewHolder helper, final DrugGoods item) {
        // Null items are skipped, so nothing on the row is set.
        if (null != item) {
            helper.setText(R.id.tv_name, item.getTitle());
            switch (helper.getItemViewType()) {
                case 0:

                    // The price is formatted by PriceUtil.fen2YuanRMB, and the count is joined
                    // after "x" with no space. Type-1 rows use "x " with a space.
                    helper.setText(R.id.tv_price, PriceUtil.fen2YuanRMB(item.getPrice())).
                            setText(R.id.tv_num, StringUtil.joinString("x", String.valueOf(item.getCount())));

                    final ImageView checkbox = helper.getView(R.id.ck_checkbox);

                    AnimShopButton btnNum = helper.getView(R.id.btn_num);
                    btnNum.setCount(item.getCount());
                    // The listener's boolean result is passed back to the button unchanged.
                    btnNum.setOnAddDelInterceptListener(new OnAddDelInterceptListener() {
                        @Override
                        public boolean onAddClick(AnimShopButton animShopButton) {
                            if (listener != null) {
                                return listener.onAddClick(helper, item, animShopButton);
                            }
                            return false;
                        }

                        @Override
                        public boolean onDelClick(AnimShopButton animShopButton) {
                            // Delete is forwarded only while the button count is at least 1. At 0
                            // it returns false without calling the listener.
                            if (listener != null && animShopButton.getCount() >= 1) {
                                return listener.onDelClick(helper, item, animShopButton);
                            }
                            return false;
                        }
                    });
                    // The selected state mirrors item.getIsChecked(). Both branches set it,
                    // because a recycled row may carry the previous item's state.
                    if (status == 0) {
                        checkbox.setVisibility(View.VISIBLE);
                        if (item.getIsChecked()) {
                            checkbox.setSelected(true);
                        } else {
                            checkbox.setSelected(false);
                        }
                    } else {
                        checkbox.setVisibility(View.GONE);
                    }
                    // For example, maximum 5 shows "限购5件" and caps the button at 5. A value of 0
                    // or below clears the label and lifts the cap to Integer.MAX_VALUE, and both
                    // must be reset for reused rows.
                    if (item.getMaximum() > 0) {
                        helper.setText(R.id.tv_num_desc, "限购" + String.valueOf(item.getMaximum()) + "件");
                        btnNum.setMaxCount(item.getMaximum());
                    } else {
                        helper.setText(R.id.tv_num_desc, "");
                        btnNum.setMaxCount(Integer.MAX_VALUE);
                    }

                    // Registers the checkbox for the adapter's child-click handling. This adapter
                    // never changes isChecked itself.
                    helper.addOnClickListener(R.id.ck_checkbox);
                    break;
                case 1:
                    helper.setText(R.id.tv_num, StringUtil.joinString("x ", String.valueOf(item.getCount())))
                            .setText(R.id.tv_price, PriceUtil.fen2YuanRMB(item.getPrice()));
                    break;
            }
        }
    }

    @NonNull
    public List<DrugGoods> getCheckedItems() {
        List<DrugGoods> checked = new ArrayList();
        List<DrugGoods> items = getData();
        if (items.size() > 0) {
            for (DrugGoods drug : items) {
                if (drug.getIsChecked()) {
                    checked.add(drug);
                }
            }
        }
        return checked;
    }

    /**
     * Callback for the plus/minus button on type-0 rows. Each method gets the row's holder, its
     * item and the button.
     */
    public interface OnAddDelListener {

        boolean onAddClick(CommonViewHolder helper, DrugGoods item, AnimShopButton animShopButton);

        boolean onDelClick(CommonViewHolder helper, DrugGoods item, AnimShopButton animShopButton);
    }

    public void setOnAddDelListener(OnAddDelListener listener) {
        this.listener = listener;
    }
}
