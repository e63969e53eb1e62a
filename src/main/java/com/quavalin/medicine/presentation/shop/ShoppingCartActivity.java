/*
 * Shopping cart screen that renders what its ShoppingCartPresenter supplies. setRecyclerView and
 * setAdapter prepare the list, setGoodsCount and setTotalPrice fill the bottom bar, and
 * onItemCheckedChange reacts to selection changes. Selection lives in the ShoppingCartAdapter,
 * while this activity keeps the check-all box, the count in the toolbar title and the last total,
 * which the settlement button sends back through toPay. onResume calls the presenter's resume on
 * every return to the foreground.
 */
package com.quavalin.medicine.presentation.shop;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quavalin.medicine.R;
import com.quavalin.medicine.base.BaseListActivity;
import com.quavalin.medicine.ui.helper.RecyclerViewItemDecoration;
import com.quavalin.medicine.ui.helper.ToolbarHelper;
import com.quavalin.medicine.utils.PriceUtil;

public class ShoppingCartActivity extends BaseListActivity<ShoppingCartContract.Presenter>
        implements ShoppingCartContract.View {

    private ToolbarHelper.ToolbarHolder toolbarHolder;
    private TextView tvSelectCount;
    private TextView tvTotalPrice;
    private TextView tvShoppingCartSettlement;
    private LinearLayout layoutCheckAll;
    private ImageView ivCheckboxAll;
    /**
     * Last total given to setTotalPrice, kept so the settlement button can pass it to toPay. It
     * stays 0 until the first total arrives.
     */
    private int price;
    private View bottomView;
    /**
     * True between onResume and onPause, and exposed through isResume().
     */
    private boolean isResume;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_cart);
        toolbarHolder = new ToolbarHelper(this)
                .toolbar(R.id.toolbar)
                .titleView(R.id.toolbar_title)
                .title("购物车")
                .canBack(true)
                .build();
        tvSelectCount = (TextView) findViewById(R.id.tv_select_count);
        tvTotalPrice = (TextView) findViewById(R.id.tv_total_price);
        tvShoppingCartSettlement = (TextView) findViewById(R.id.tv_shopping_cart_settlement);
        layoutCheckAll = (LinearLayout) findViewById(R.id.layout_check_all);
        ivCheckboxAll = (ImageView) findViewById(R.id.iv_checkbox_all);
        bottomView = findViewById(R.id.rl_shopping_cart_bottom);
        tvShoppingCartSettlement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the stored raw total, not the formatted text shown in tvTotalPrice.
                getPresenter().toPay(price);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        isResume = true;
        getPresenter().resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        isResume = false;
    }

    @NonNull
    @Override
    public ShoppingCartContract.Presenter createPresenter() {
        return new ShoppingCartPresenter();
    }

    @Override
    public void setSettlementCount(int count) {

    }

    @Override
    public void setRecyclerView(RecyclerView recyclerView) {
        super.setRecyclerView(recyclerView);
        recyclerView.setBackgroundColor(Color.WHITE);
        recyclerView.addItemDecoration(new RecyclerViewItemDecoration.Builder(this)
                .color(ContextCompat.getColor(this, R.color.divider))
                .lastLineVisible(true)
                .thickness(1)
                .create());
        // contentView is disabled here; showContent still clears its refreshing state.
        contentView.setEnabled(false);
    }

    @Override
    public void setAdapter(BaseQuickAdapter adapter) {
        recyclerView.setAdapter(adapter);
        adapter.setEmptyView(R.layout.view_empty_default, recyclerView);
        // The cast requires the adapter to be a ShoppingCartAdapter; any other type throws
        // ClassCastException at this line.
        final ShoppingCartAdapter shoppingCartAdapter = (ShoppingCartAdapter) adapter;
        layoutCheckAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ivCheckboxAll.isSelected()) {
                    shoppingCartAdapter.cleanSelectedItem();
                    ivCheckboxAll.setSelected(false);
                } else {
                    shoppingCartAdapter.selectedAll();
                    ivCheckboxAll.setSelected(true);
                }
            }
        });

        // Each newly set adapter starts with nothing selected and the check-all box cleared, so
        // the toggle above begins from the unchecked branch.
        shoppingCartAdapter.cleanSelectedItem();
        ivCheckboxAll.setSelected(false);
    }

    @Override
    public void showLoading(boolean show) {
        super.showLoading(show);
        if (!show) {
            // When loading ends, the bottom bar is hidden with INVISIBLE, so it keeps its space.
            // Only showContent with a non-empty list shows it again.
            bottomView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void showError(String message, boolean empty) {
        super.showError(message, empty);
        if (!empty) {
            bottomView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void showContent(boolean empty) {

        // Does not call super. For a non-empty list it swaps the error view for the content; an
        // empty list leaves both views as they were.
        if (!empty) {
            contentView.setVisibility(View.VISIBLE);
            loadErrorView.setVisibility(View.GONE);
        }

        // setRefreshing(false) is posted to contentView's message queue instead of being called
        // directly, so it runs on a later pass.
        contentView.post(new Runnable() {
            @Override
            public void run() {
                contentView.setRefreshing(false);
            }
        });

        if (!empty) {
            bottomView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setGoodsCount(int count) {
        tvShoppingCartSettlement.setText(getString(R.string.shopping_cart_settlement, count));
    }

    @Override
    public void setTotalPrice(int total) {
        price = total;
        // The int total is formatted by PriceUtil.fen2YuanRMB for display, while the raw int is
        // kept in price.
        tvTotalPrice.setText(PriceUtil.fen2YuanRMB(total));
    }

    @Override
    public boolean isResume() {
        return isResume;
    }

    @Override
    public void onItemCheckedChange(ShoppingCartAdapter adapter) {
        // The title shows the checked count in parentheses when at least one item is checked, and
        // the plain title otherwise.
        if (adapter.getCheckedItems().size() > 0) {
            toolbarHolder.titleView.setText("购物车（" + adapter.getCheckedItems().size() + ")");
        } else {
            toolbarHolder.titleView.setText("购物车");
        }
        // Check-all is selected only when every row is checked: 3 of 3 selects it and 2 of 3
        // clears it. With no rows, 0 equals 0, so it shows selected.
        ivCheckboxAll.setSelected(adapter.getCheckedItems().size() == adapter.getData().size());
        // The presenter recomputes the selected info after the title and check-all box have been
        // updated.
        getPresenter().updateSelectedInfo();
    }
}
