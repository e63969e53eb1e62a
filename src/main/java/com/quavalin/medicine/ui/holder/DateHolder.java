/*
 * Binds one calendar cell. setData takes a date string of the form year.month.day followed by a
 * two-character suffix such as =1, parses the day parts into fields, shades the day number by the
 * suffix and marks today with a background. complete compares the cell's date with the workDate
 * entries of the list passed to the constructor, and sets the dot icon when it finds a match. Its
 * result and isToday are handed to the ItemClickListener when the cell is tapped. Taps reach no
 * one until setIntemClickListener has been called.
 */
package com.quavalin.medicine.ui.holder;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavalin.medicine.R;
import com.quavalin.medicine.resultbean.DoctorTimeResponse;
import com.quavalin.medicine.utils.loggie.LogUtils;

import java.util.List;

public class DateHolder extends BaseHolder<String> {
    private TextView tv_date;// 设置日期
    private ImageView iv_ah;// 设置是否可预约
    private LinearLayout ll_container;// 日期点击单元
    private ItemClickListener mListener;
    /**
     * Schedule entries from the server; when this is null, complete returns false for every cell.
     */
    private List<DoctorTimeResponse.TimeContainer> mCompareList;
    /**
     * The current-date fields are fixed at construction, while the holder-date fields are
     * overwritten by every setData call.
     */
    private int mCurrentYear,mCurrentMonth,mCurrentDay,mHolderYear,mHolderMonth,mHolderDay;

    public DateHolder(List<DoctorTimeResponse.TimeContainer> compareList, int mYear, int mMonth, int mDay) {
        this.mCompareList = compareList;
        this.mCurrentYear = mYear;
        this.mCurrentMonth = mMonth;
        this.mCurrentDay = mDay;
    }

    @Override
    public int getLayout() {
        return R.layout.calendar_item;
    }

    /**
     * 初始化控件
     *
     * @param view
     */
    @Override
    public void initView(View view) {
        tv_date = view.findViewById(R.id.tvtext);
        iv_ah = view.findViewById(R.id.iv_ah);
        ll_container = view.findViewById(R.id.ll_container);
    }

    private boolean isFull = false;    //  设置是否约满

    /**
     * 设置数据
     *
     * @param date
     * @param size
     * @param position
     */
    @Override
    public void setData(final String date, int size, int position) {
        // Drops the last two characters, the =N suffix, so Y.M.D=1 becomes Y.M.D before it is
        // split on dots.
        final String ivilidDate = date.substring(0, date.length() - 2);
        // Month and day are parsed as integers, so padded and unpadded forms both work; a string
        // with fewer than three dot-separated parts throws.
        mHolderYear = Integer.parseInt(ivilidDate.split("\\.")[0]);
        mHolderMonth = Integer.parseInt(ivilidDate.split("\\.")[1]);
        mHolderDay = Integer.parseInt(ivilidDate.split("\\.")[2]);
        // Only suffix =1 draws the day in black; =0, =2 and any other ending give gray.
        int type = getType(date);
        if (type == 1) {
            tv_date.setTextColor(Color.BLACK);
        } else {
            tv_date.setTextColor(Color.GRAY);
        }
        tv_date.setText("" + mHolderDay);// 设置日
        // 判断是否有预约时间段, 显示小圆点
        final boolean isApponitAble = complete();
        ll_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // isToday is evaluated at tap time, from the fields of the most recent bind of
                    // this holder.
                    mListener.requestNet(ivilidDate, ll_container, isApponitAble,isToday());
                }
            }
        });
        // 特殊标记当天日期
        if (isToday()) {
            tv_date.setBackgroundResource(R.drawable.active);
        } else {
            // Clears the highlight so a recycled cell that once showed today does not keep it.
            tv_date.setBackgroundDrawable(null);
        }
    }

    /**
     * 判断如果是当天
     */
    private boolean isToday(){
        return mHolderYear==mCurrentYear&&mHolderMonth==mCurrentMonth&&mCurrentDay==mHolderDay;
    }

    private int getType(String date){
        // Stays 0 when none of the known suffixes matches.
        int type = 0;
        if (date.endsWith("=0")) {
            type = 0;
        }else if (date.endsWith("=1")) {
            type = 1;
        }else if (date.endsWith("=2")){
            type = 2;
        }
        return type;
    }

    /**
     * Returns true only for a date not before today that matches some workDate. Dates are packed
     * as year*10000+month*100+day, so month 5 and day 3 of year Y give Y*10000+503, and past days
     * compare smaller.
     */
    public boolean complete() {
        // 按年月日整体比较，过去的日期不可预约
        int currentDate = mCurrentYear * 10000 + mCurrentMonth * 100 + mCurrentDay;
        int holderDate = mHolderYear * 10000 + mHolderMonth * 100 + mHolderDay;
        if (currentDate > holderDate || mCompareList==null) {
            return false;
        }
        for (DoctorTimeResponse.TimeContainer info:
                mCompareList) {
            String workDate = info.workDate;
            int year, month, day;
            // workDate is read as four digits of year, two of month and two of day; an entry that
            // is too short, null or non-numeric is logged and skipped without ending the loop.
            try{// 服务器异常数据兼容
                year = Integer.parseInt(workDate.substring(0, 4));
                // Strips a leading zero from the month, so 05 is parsed from the single digit and
                // becomes 5.
                if (workDate.substring(4,6).startsWith("0")){
                    month = Integer.parseInt(workDate.substring(5,6));
                }else {
                    month = Integer.parseInt(workDate.substring(4,6));
                }
                day = Integer.parseInt(workDate.substring(6,8));
                if (mHolderYear==year&&mHolderMonth==month&&mHolderDay==day){
                    // An isFull value of "1" selects the fully-booked dot; otherwise the open-slot
                    // dot is shown.
                    if ("1".endsWith(info.isFull)) {// 约满图标
                        iv_ah.setBackgroundResource(R.drawable.dot3);
                    } else {
                        iv_ah.setBackgroundResource(R.drawable.dot1);
                    }
                    // The first matching entry wins; later entries for the same day are not
                    // examined.
                    return true;
                }
            }catch (Exception e){
                LogUtils.print(e+"服务器数据错误===================" +workDate);
            }
        }
        return false;
    }

    /**
     * 设置日历的监听，点击事件监听
     *
     * @param listener
     */
    public void setIntemClickListener(ItemClickListener listener) {
        this.mListener = listener;
    }

    //===================================条目的点击事件===========================================================
    public interface ItemClickListener {
        /**
         * Receives the date without its suffix, the tapped container, whether the day has bookable
         * slots, and whether it is today.
         */
        void requestNet(String ivilidDate, View ll_container, boolean isApponitAble, boolean isToDate);
    }
}
