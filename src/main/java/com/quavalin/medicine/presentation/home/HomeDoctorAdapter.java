/*
 * Binds home-page items for several sections in one adapter, choosing the fields, price display
 * and image loading from the type string given at construction. Discount drug rows also run a
 * per-row countdown to a sale end time. The countdown is kept on the seconds view's tags, so a
 * recycled row cancels its old timer and ignores ticks meant for another position. The
 * recommended, imported and new drug sections share setDrugsInfo, which also builds a nested
 * horizontal DrugsTags adapter from the item's tag strings.
 */
package com.quavalin.medicine.presentation.home;

import android.graphics.Paint;
import android.os.CountDownTimer;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavalin.medicine.R;
import com.quavalin.medicine.action.QiniuAction;
import com.quavalin.medicine.data.model.DrugTagBean;
import com.quavalin.medicine.data.model.HomePageItemContent;
import com.quavalin.medicine.ui.helper.CommonAdapter;
import com.quavalin.medicine.ui.helper.CommonMultiItemAdapter;
import com.quavalin.medicine.ui.helper.CommonViewHolder;
import com.quavalin.medicine.utils.GlideApp;
import com.quavalin.medicine.utils.GlideUtils;
import com.quavalin.medicine.utils.PriceUtil;
import com.quavalin.medicine.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页 名医推荐、名医视频
 *
 */

public class HomeDoctorAdapter extends CommonAdapter<HomePageItemContent> {

    /**
     * Section key that convert and setDrugsInfo switch on. A switch on a String throws on null, so
     * it must be set, and a value matching no case leaves rows unbound.
     */
    private String type;
    /**
     * Passed as both width and height when building every center-cropped image URL in this
     * adapter.
     */
    int imageHeight = 80;

    public HomeDoctorAdapter(int layoutResId, List<HomePageItemContent> data, String type) {
        super(layoutResId, data);
        this.type = type;
    }

    @Override
    protected void convert(CommonViewHolder helper, HomePageItemContent item) {
        // A null item leaves the recycled row with whatever it showed before.
        if (item != null) {

            switch (type) {
                case "famousdoctorlist":
                    helper.setText(R.id.tv_name, item.getName())
                            .setText(R.id.tv_work, StringUtil.joinString("/", item.getTitle()))
                            .setText(R.id.tv_desc, item.getDesc());
                    ImageView image_doc = helper.getView(R.id.iv_image);
                    GlideUtils.loadImgae(mContext, QiniuAction.centerCropUrl(item.getImageURL(), imageHeight, imageHeight), image_doc);
                    break;
                case "discountdoctorlist":
                    helper.setText(R.id.tv_name, item.getName())
                            .setText(R.id.tv_work, StringUtil.joinString("/", item.getTitle()))
                            .setText(R.id.tv_price, PriceUtil.fen2YuanRMB(item.getPresentPrice()))
                            .setText(R.id.tv_oldnPrice, PriceUtil.fen2YuanRMB(item.getOriginPrice()));
                    // The old price is struck through only when it is higher than the current
                    // price. The flag is ORed into the paint's existing flags so the other flags
                    // stay set.
                    if (item.getOriginPrice() > item.getPresentPrice()) {
                        helper.setVisible(R.id.tv_oldnPrice, true);
                        TextView tv = helper.getView(R.id.tv_oldnPrice);
                        //设置中间横线穿过
                        tv.getPaint().setFlags(tv.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    } else {
                        helper.setVisible(R.id.tv_oldnPrice, false);

                    }
                    ImageView image_doc2 = helper.getView(R.id.iv_image);
                    GlideUtils.loadImageError(mContext, QiniuAction.centerCropUrl(item.getImageURL(), imageHeight, imageHeight), R.drawable.home_doctor_default, image_doc2);
                    break;

                case "discountdruglist":
                    helper.setText(R.id.tv_name, item.getDrugName())
                            .setText(R.id.tv_desc, item.getRecommend())
                            .setText(R.id.tv_price, PriceUtil.fen2YuanRMB(item.getPresentPrice()))
                            .setText(R.id.tv_oldnPrice, PriceUtil.fen2YuanRMB(item.getOriginPrice()));

                    ImageView image_disDrug = helper.getView(R.id.iv_image);
                    GlideUtils.loadImgae(mContext, QiniuAction.centerCropUrl(item.getImageURL(), imageHeight, imageHeight), image_disDrug);

                    // Stock of exactly 0 shows the sold-out marker. Both branches set visibility
                    // because rows are recycled.
                    if (item.getStock() == 0) {
                        helper.setVisible(R.id.iv_stockout, true);
                    } else {
                        helper.setVisible(R.id.iv_stockout, false);
                    }
                    if (item.getOriginPrice() > item.getPresentPrice()) {
                        helper.setVisible(R.id.tv_oldnPrice, true);
                    } else {
                        helper.setVisible(R.id.tv_oldnPrice, false);
                    }

                    // Treated as an end time in epoch seconds, since setSeckillDownTimes
                    // multiplies it by 1000 and subtracts the current millisecond clock.
                    long second = item.getSeconds();

                    TextView tv_day = helper.getView(R.id.tv_day); // 天
                    TextView tv_minute = helper.getView(R.id.tv_minute);
                    TextView tv_hour = helper.getView(R.id.tv_hour); // 时
                    TextView tv_second = helper.getView(R.id.tv_second); // 秒
                    TextView tv_dayUnit = helper.getView(R.id.tv_dayUnit);
                    // The plain tag holds this row's position. Each timer compares it with the
                    // position it captured, so a recycled view only updates for its current row.
                    tv_second.setTag(helper.getLayoutPosition());

                    setSeckillDownTimes(tv_day, tv_dayUnit, tv_hour, tv_minute, tv_second, second, helper.getLayoutPosition());
                    break;

                case "recommenddruglist":
                case "importeddruglist":
                case "newdruglist":
                    setDrugsInfo(helper, item);
                    break;
                // Video covers are loaded straight from the item, without the center-crop URL or a
                // placeholder.
                case "doctorviedo":
                    helper.setText(R.id.tv_name, item.getTitle());
                    helper.setText(R.id.tv_play_count, item.getPlayTimesStr());
                    helper.setText(R.id.tv_desc, item.getTag());
                    ImageView iv_doc_image = helper.getView(R.id.iv_image);
                    GlideApp.with(mContext).load(item.getCover()).into(iv_doc_image);
                    break;
                case "doctorsCache02":
                    helper.setText(R.id.tv_name, item.getName())
                            .setText(R.id.tv_work, StringUtil.joinString("/", item.getTitle()));
                    // This section reuses a layout that has a description view, so that view is
                    // hidden.
                    helper.setVisible(R.id.tv_desc, false);
                    ImageView imageView = helper.getView(R.id.iv_image);
                    GlideUtils.loadImgae(mContext, QiniuAction.centerCropUrl(item.getImageURL(), imageHeight, imageHeight), imageView);
                    break;
            }
        }

    }

    /**
     * Shows the time left until lastTime as days, hours, minutes and seconds, then starts a
     * one-second timer that refreshes the same views. The running timer is stored on sec under the
     * tv_second key, separate from the position tag, so the next bind of this view cancels it
     * first. When lastTime is 0 or less, nothing is shown or started.
     */
    private void setSeckillDownTimes(final TextView day, final TextView dayUnit, final TextView hour, final TextView min, final TextView sec, final long lastTime, final int position) {
        Object oldTimer = sec.getTag(R.id.tv_second);
        if (oldTimer instanceof CountDownTimer) {
            ((CountDownTimer) oldTimer).cancel();
        }
        if (lastTime > 0) {
            // Worked example: with 90061 seconds left, second is 1, hm is 1501, the minute value h
            // is 1, hours is 25, hs is 1 and days is 1. The row shows day 1 with hour 01, minute
            // 01 and second 01.
            long reduceTime = lastTime * 1000 - System.currentTimeMillis();
            long lastsecond = reduceTime / 1000;
            final long second = lastsecond % 60;
            final int hm = (int) (lastsecond / 60);
            final int h = hm % 60;
            final int hours = hm / 60;
            final int hs = hours % 24;
            final int days = hours / 24;
            if (second < 10) {
                sec.setText(StringUtil.joinString("0", String.valueOf(second)));
            } else {
                sec.setText(String.valueOf(second));
            }
            if (h < 10) {
                min.setText(StringUtil.joinString("0", String.valueOf(h)));
            } else {
                min.setText(String.valueOf(h));
            }
            if (hs < 10) {
                hour.setText(StringUtil.joinString("0", String.valueOf(hs)));
            } else {
                hour.setText(String.valueOf(hs));
            }
            // Under one full day, the day count and its unit are hidden.
            if (days == 0) {//不足一天
                day.setVisibility(View.GONE);
                dayUnit.setVisibility(View.GONE);
            } else {
                day.setVisibility(View.VISIBLE);
                dayUnit.setVisibility(View.VISIBLE);
                day.setText(String.valueOf(days));
            }

            // Runs for the remaining milliseconds with a tick each second. Each tick recomputes
            // from the wall clock rather than from millisUntilFinished.
            CountDownTimer countDownTimer = new CountDownTimer(reduceTime, 1000) {


                @Override
                public void onTick(long millisUntilFinished) {
                    // Skips the update when the view has since been rebound to another position,
                    // so an old row's countdown does not overwrite it.
                    if (position == Integer.parseInt(sec.getTag().toString())) {
                        long reduceTime = lastTime * 1000 - System.currentTimeMillis();
                        long second = reduceTime / 1000;
                        long se = second % 60;
                        int hm = (int) (second / 60);
                        int h = hm % 60;
                        int hours = hm / 60;
                        int hs = hours % 24;
                        int days = hours / 24;
                        if (se < 10) {
                            sec.setText(StringUtil.joinString("0", String.valueOf(se)));
                        } else {
                            sec.setText(String.valueOf(se));
                        }
                        if (h < 10) {
                            min.setText(StringUtil.joinString("0", String.valueOf(h)));
                        } else {
                            min.setText(String.valueOf(h));
                        }
                        if (hs < 10) {
                            hour.setText(StringUtil.joinString("0", String.valueOf(hs)));
                        } else {
                            hour.setText(String.valueOf(hs));
                        }
                        if (days == 0) {//不足一天
                            day.setVisibility(View.GONE);
                            dayUnit.setVisibility(View.GONE);
                        } else {
                            day.setText(String.valueOf(days));
                        }

                    }
                }

                @Override
                public void onFinish() {
                }
            };
            // Stored on the view so the next bind of this recycled row can cancel the timer before
            // starting its own.
            sec.setTag(R.id.tv_second, countDownTimer);
            countDownTimer.start();
        }
    }

    /**
     * Binds the drug layout shared by the recommended, imported and new drug sections. It sets the
     * name and its line count, the image with a fallback drawable, the current price, the old
     * price when it is higher, and the stock marker, then rebuilds the tag row.
     */
    public void setDrugsInfo(CommonViewHolder helper, HomePageItemContent item) {
        RecyclerView rc_tags = (RecyclerView) helper.getView(R.id.rc_tags);
        switch (type){
            // Recommended drugs get a two-line name, and when out of stock they load the small
            // sale-out drawable into the stock marker. The other sections use a one-line name.
            case "recommenddruglist":
                ((TextView)helper.getView(R.id.tv_name)).setLines(2);//两行
                if (item.getStock() == 0) {
                    GlideApp.with(mContext).load(R.drawable.saleout_small).into((ImageView) helper.getView(R.id.iv_stockout));
                }
                break;
            default:
                ((TextView)helper.getView(R.id.tv_name)).setLines(1);//一行
                break;

        }
        // 推荐药品、进口药、自营新品
        ImageView image_druggroup = helper.getView(R.id.iv_image);
        GlideUtils.loadImage(mContext, QiniuAction.centerCropUrl(item.getImageURL(), imageHeight, imageHeight), R.drawable.home_default_small, image_druggroup);
        helper.setText(R.id.tv_name, item.getDrugName()).setText(R.id.tv_price, PriceUtil.fen2YuanRMB(item.getPresentPrice()));
        // The old price is set and struck through only when the current price is lower. Otherwise
        // it is hidden, so a recycled row keeps no stale value.
        if (item.getPresentPrice() < item.getOriginPrice()) {
            helper.setText(R.id.tv_oldnPrice, PriceUtil.fen2YuanRMB(item.getOriginPrice()));
            helper.setVisible(R.id.tv_oldnPrice, true);
            TextView tv = helper.getView(R.id.tv_oldnPrice);
            //设置中间横线穿过
            tv.getPaint().setFlags(tv.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            helper.setVisible(R.id.tv_oldnPrice, false);
        }

        //0 是缺货
        if (item.getStock() == 0) {
            helper.setVisible(R.id.iv_stockout, true);
        } else {
            helper.setVisible(R.id.iv_stockout, false);
        }

        List<String> tags = item.getTags();
        // A null or empty tag list clears the rc_tags adapter and returns here.
        if (tags == null || tags.size() <= 0) {
            rc_tags.setAdapter(null);
            return;
        }
        // Each tag string is wrapped in its own DrugTagBean, in the original order.
        List<DrugTagBean> list = new ArrayList<>();
        for (String tag : tags) {
            list.add(new DrugTagBean(tag));
        }
        // A fresh layout manager and adapter are set on every bind, replacing whatever the
        // recycled row held.
        rc_tags.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        DrugsTags drugsTags = new DrugsTags(list);
        rc_tags.setAdapter(drugsTags);
    }

    /**
     * Nested adapter for a drug's tag chips. It registers three layouts keyed by item types 4, 2
     * and 3, and each bind sets only the tag name text.
     */
    class DrugsTags extends CommonMultiItemAdapter<DrugTagBean> {

        public DrugsTags(List<DrugTagBean> data) {
            super(data);
            addItemType(4, R.layout.item_drug_tag_one);
            addItemType(2, R.layout.item_drug_tag_two);
            addItemType(3, R.layout.item_drug_tag_three);
        }

        @Override
        protected void convert(CommonViewHolder helper, DrugTagBean item) {
            helper.setText(R.id.tv_tag_name, item.getName());
        }
    }

}
