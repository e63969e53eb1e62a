/*
 * Binds shopping cart rows and tracks which items are checked for checkout. Each bound row shows
 * the item's name, specification, price, image, checkbox state and count. Tapping the checkbox
 * flips the item's checked flag, tells the check listener, then redraws that row. Taps on the
 * count button's add and delete controls are forwarded, with the row holder, item and button, to
 * an OnAddDelListener. getCheckedItems, selectedAll and cleanSelectedItem all work on the
 * adapter's current list, and the last two also redraw every row and fire the check listener.
 */
package com.quavalin.medicine.presentation.shop;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import com.quavalin.medicine.R;
import com.quavalin.medicine.data.model.ShoppingCartItem;
import com.quavalin.medicine.ui.helper.CommonAdapter;
import com.quavalin.medicine.ui.helper.CommonViewHolder;
import com.quavalin.medicine.ui.widget.shop.AnimShopButton;
import com.quavalin.medicine.ui.widget.shop.OnAddDelInterceptListener;
import com.quavalin.medicine.utils.GlideApp;
import com.quavalin.medicine.utils.PriceUtil;

import java.util.ArrayList;
import java.util.List;

public class ShoppingCartAdapter extends CommonAdapter<ShoppingCartItem> {

    /**
     * Receives count button taps; when it is unset, both intercept callbacks return false.
     */
    private OnAddDelListener listener;
    private onCheckedListener onCheckedListener;

    public ShoppingCartAdapter(List<ShoppingCartItem> data) {
        super(R.layout.list_item_shopping_cart, data);
    }

    @Override
    protected void convert(final CommonViewHolder helper, final ShoppingCartItem item) {
        helper.setText(R.id.tv_goods_name, item.getName())
                .setText(R.id.tv_goods_content, item.getSpecification())
                .setText(R.id.tv_goods_price, PriceUtil.fen2Yuan(item.getPrice()));
        GlideApp.with(mContext)
                .load(item.getImageURL())
                .placeholder(R.drawable.ic_default_placeholder)
                .into((ImageView) helper.getView(R.id.iv_goods_image));
        // Selected state is applied again on every bind because rows are recycled, and the click
        // handler below relies on it matching item.isChecked().
        helper.setSelected(R.id.iv_checkbox, item.isChecked());
        helper.setOnClickListener(R.id.iv_checkbox, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view's selected state stands for the item's current flag, so the new flag is
                // its inverse.
                if (v.isSelected()) {
                    item.setChecked(false);
                } else {
                    item.setChecked(true);
                }
                // The listener runs before the row is redrawn, but the flag is already updated, so
                // getCheckedItems called inside it sees the change.
                if (onCheckedListener != null) {
                    onCheckedListener.onItemCheckedChange(ShoppingCartAdapter.this);
                }
                notifyItemChanged(helper.getLayoutPosition());
            }
        });
        final AnimShopButton view = helper.getView(R.id.btn_add_to_shopping_cart);
        // Count is set on every bind so a recycled button never shows another item's quantity.
        view.setCount(item.getCount());
        view.setOnAddDelInterceptListener(new OnAddDelInterceptListener() {

            @Override
            public boolean onAddClick(AnimShopButton addDelView) {
                if (listener != null) {
                    // The listener's result is handed back to the button unchanged.
                    return listener.onAddClick(helper, item, addDelView);
                }
                return false;
            }

            @Override
            public boolean onDelClick(AnimShopButton addDelView) {
                if (listener != null) {
                    return listener.onDelClick(helper, item, addDelView);
                }
                return false;
            }
        });
    }

    /**
     * Returns a new list in data order, which is empty when nothing is checked or the data is
     * empty.
     */
    @NonNull
    public List<ShoppingCartItem> getCheckedItems() {
        List<ShoppingCartItem> checkedItems = new ArrayList<>();
        List<ShoppingCartItem> data = getData();
        if (data.size() > 0) {
            for (ShoppingCartItem item : data) {
                if (item.isChecked()) {
                    checkedItems.add(item);
                }
            }
        }
        return checkedItems;
    }

    public void selectedAll() {
        List<ShoppingCartItem> data = getData();
        if (data.size() > 0) {
            for (ShoppingCartItem item : data) {
                item.setChecked(true);
            }
        }
        // Rows are redrawn before the listener runs, and the listener sees every item already
        // checked.
        notifyDataSetChanged();
        if (onCheckedListener != null) {
            onCheckedListener.onItemCheckedChange(this);
        }
    }

    public void cleanSelectedItem() {
        List<ShoppingCartItem> data = getData();
        if (data.size() > 0) {
            for (ShoppingCartItem item : data) {
                item.setChecked(false);
            }
        }
        notifyDataSetChanged();
        if (onCheckedListener != null) {
            onCheckedListener.onItemCheckedChange(this);
        }
    }

    public interface onCheckedListener {

        void onItemCheckedChange(ShoppingCartAdapter adapter);
    }

    public void setOnCheckedListener(onCheckedListener listener) {
        this.onCheckedListener = listener;
    }

    public void setOnAddDelListener(OnAddDelListener listener) {
        this.listener = listener;
    }

    public interface OnAddDelListener {

        boolean onAddClick(CommonViewHolder helper, ShoppingCartItem item, AnimShopButton addDelView);

        boolean onDelClick(CommonViewHolder helper, ShoppingCartItem item, AnimShopButton addDelView);
    }
}
