/*
 * Covers rating a bought item. rate() opens the order comment list for order 20001 with one goods
 * item, taps its comment action, and returns the rating screen that starts. One test ticks two of
 * the three tags fetched for drug code 3001, adds text, and checks the createDrugArticle body and
 * the success toast. The other checks that an empty rating is refused and that picked photos grow
 * the image grid.
 */
package com.quavalin.medicine.presentation.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.quavalin.medicine.R;
import com.quavalin.medicine.data.model.MineGoods;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class GoodsCommentActivityTest extends ShopTestBase {

    /** My orders: the goods of order 20001 to rate, then the one chosen. */
    private GoodsCommentActivity rate() {
        MineGoods goods = new MineGoods();
        goods.setDrugName("舒缓保湿霜");
        goods.setSpecifications("50g");
        goods.setDrugCode(3001);
        ArrayList<MineGoods> items = new ArrayList<>();
        items.add(goods);
        // Order 20001 and drug code 3001 reappear in the submitted body as orderId and drugCode.
        OrderCommentActivity order = start(OrderCommentActivity.class, OrderCommentActivity.newIntent(mApp, items, 20001));
        RecyclerView list = layout(order.findViewById(R.id.recycler_view));
        assertTrue(texts(list).contains("舒缓保湿霜"));
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_action_comment).performClick();
        GoodsCommentActivity activity = next(GoodsCommentActivity.class);
        assertNotNull(activity);
        return activity;
    }

    /**
     * Sends through the toolbar menu item with id 1.
     */
    private static void submit(GoodsCommentActivity activity) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        toolbar.getMenu().performIdentifierAction(1, 0);
    }

    @Test
    public void boughtGoodsAreRatedWithTagsAndText() throws Exception {
        GoodsCommentActivity activity = rate();
        assertEquals("舒缓保湿霜", ((TextView) activity.findViewById(R.id.tv_goods_name)).getText().toString());
        ViewGroup tags = activity.findViewById(R.id.comment_tags);
        // The tags arrive asynchronously; once three are shown, the request must have carried only
        // the drug code.
        waitUntil(() -> tags.getChildCount() == 3);
        assertEquals(json("{\"drugCode\":3001}"), posted("v1/ask/article/drugTags"));
        tags.getChildAt(0).performClick();
        // The first and third tags are ticked; the body below lists exactly two ids in tagTitles,
        // without one for the middle tag.
        tags.getChildAt(2).performClick();
        ((EditText) activity.findViewById(R.id.et_content)).setText("用了一周，很温和");

        submit(activity);
        // images is empty because none were picked, and title is the goods name rather than
        // anything typed.
        assertEquals(json("{\"title\":\"舒缓保湿霜\",\"content\":\"用了一周，很温和\",\"images\":[],\"isHide\":1,\"drugCode\":3001,"
                + "\"orderId\":20001,\"tagTitles\":[71,73]}"), posted("v1/ask/article/createDrugArticle"));
        waitUntil(activity::isFinishing);
        assertEquals("评价成功", toast());
    }

    @Test
    public void anEmptyRatingIsRefusedAndPhotosJoinTheGrid() throws Exception {
        GoodsCommentActivity activity = rate();
        submit(activity);
        assertEquals("请填写评价内容", toast());

        RecyclerView photos = layout(activity.findViewById(R.id.rc_image));
        // With no photos, the grid holds one item, the add tile; its click must open the library's
        // grid picker.
        assertEquals(1, photos.getAdapter().getItemCount());
        photos.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageGridActivity.class.getName(), pick.getComponent().getClassName());
        ArrayList<ImageItem> picked = new ArrayList<>();
        for (String path : new String[]{"/sdcard/a.jpg", "/sdcard/b.jpg"}) {
            ImageItem item = new ImageItem();
            item.path = path;
            picked.add(item);
        }
        // Result code 1004 with two paths under extra_result_items is the picker's answer.
        shadowOf(activity).receiveResult(pick, 1004, new Intent().putExtra("extra_result_items", picked));
        // two photos and the add tile
        assertEquals(3, photos.getAdapter().getItemCount());
    }
}
