/*
 * Lists the goods of one order so each can be reviewed. newIntent packs the goods and the order id
 * into the Intent, and onCreate reads them back and binds one row per goods item. Tapping a row or
 * its comment button opens the comment screen for that item through AppRouter, with the same order
 * id.
 */
package com.quavalin.medicine.presentation.shop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quavalin.medicine.AppRouter;
import com.quavalin.medicine.R;
import com.quavalin.medicine.base.BaseRxSuperActivity;
import com.quavalin.medicine.data.model.MineGoods;
import com.quavalin.medicine.ui.helper.CommonAdapter;
import com.quavalin.medicine.ui.helper.CommonViewHolder;
import com.quavalin.medicine.ui.helper.RecyclerViewItemDecoration;
import com.quavalin.medicine.ui.helper.ToolbarHelper;
import com.quavalin.medicine.utils.GlideApp;

import java.util.ArrayList;
import java.util.List;

public class OrderCommentActivity extends BaseRxSuperActivity {

    /**
     * Extra keys shared by newIntent and onCreate. K_GOODS_ID carries the order id, not a goods
     * id.
     */
    private static final String K_GOODS_ITEMS = "goods_items";
    private static final String K_GOODS_ID = "goods_id";
    private RecyclerView recyclerView;
    private long orderId;

    public static Intent newIntent(Context context, ArrayList<MineGoods> goodses, long orderId){
        Intent intent = new Intent(context,OrderCommentActivity.class);
        intent.putParcelableArrayListExtra(K_GOODS_ITEMS,goodses);
        intent.putExtra(K_GOODS_ID,orderId);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_comment);
        new ToolbarHelper(this)
                .title("订单评价")
                .canBack(true)
                .build();
        // initView must run before the adapter is bound, because it creates recyclerView and its
        // layout manager.
        initView();

        List<MineGoods> items = getIntent().getParcelableArrayListExtra(K_GOODS_ITEMS);
        // An Intent built without newIntent yields 0 here, and that 0 is what toPublishComment
        // passes on.
        orderId = getIntent().getLongExtra(K_GOODS_ID,0);
        BaseQuickAdapter adapter = createAdapter(items);
        adapter.bindToRecyclerView(recyclerView);
    }

    private void initView(){
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        // Draws a divider of thickness 1 in the divider colour between rows, including after the
        // last row.
        recyclerView.addItemDecoration(new RecyclerViewItemDecoration.Builder(this)
                .color(ContextCompat.getColor(this, R.color.divider))
                .lastLineVisible(true)
                .thickness(1)
                .create());
    }

    protected BaseQuickAdapter createAdapter(List<MineGoods> items) {
        return new CommonAdapter<MineGoods>(R.layout.list_item_order_comment, items) {
            @Override
            protected void convert(CommonViewHolder holder, MineGoods item) {
                holder.setText(R.id.tv_goods_name, item.getDrugName())
                        .setText(R.id.tv_goods_content, item.getSpecifications());
                GlideApp.with(mContext)
                        .load(item.getCoverPic())
                        .placeholder(R.drawable.ic_default_placeholder)
                        .into((ImageView) holder.getView(R.id.iv_goods_image));
                // One listener serves both the whole row and the tv_action_comment button, so
                // either tap opens the comment screen for this item.
                View.OnClickListener listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toPublishComment(item);
                    }
                };
                holder.itemView.setOnClickListener(listener);
                holder.setOnClickListener(R.id.tv_action_comment, listener);
            }
        };
    }

    private void toPublishComment(MineGoods goods){
        // Passes this activity, the tapped goods item and the order id read in onCreate to
        // AppRouter.showGoodsComment.
        AppRouter.showGoodsComment(this,goods,orderId);
    }

}
