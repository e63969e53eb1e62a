/*
 * Shows year, month and day PickerViews inflated from the time_selector layout and filled from
 * DateHelper, and returns the chosen date as zero-padded strings. Constructors must call initView,
 * initData and initListener in that order, because the later steps use the pickers found first and
 * the last one attaches the inflated tree. initData snapshots the starting selections as the upper
 * bound, and setLimit stores an optional lower bound. The Manager callbacks pass false to the up
 * or down indicator when a value reaches a bound. Changing the year or month rebuilds the day list
 * through DateHelper.getDay.
 */
package com.quavalin.medicine.ui.view.timeselector;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.quavalin.medicine.R;
import com.quavalin.medicine.utils.loggie.LogUtils;

import java.util.List;

public class TimeSelector extends FrameLayout{

    PickerView year_pv ;
    private PickerView month_pv;
    private PickerView day_pv;
    private View rootView;

    /**
     * Oldest listed year, read from index 0 of DateHelper.getYear; the lower year callback
     * replaces it with mLimitMinYear once a limit exists.
     */
    private int mMinYear;
    /**
     * Set once in initData; every setUpperLimit callback compares against these.
     */
    private int mActualYear;
    private int mActualMonth;
    private int mActualDay;

    /**
     * -1 leaves that part unbounded; only the setDownLimit callbacks read these.
     */
    private int mLimitMinYear = -1;
    private int mLimitMinMonth = -1;
    private int mLimitMinDay = -1;

    public TimeSelector(Context context) {
        super(context);
        initView();
        initData();
        initListener();
    }

    public TimeSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
        initData();
        initListener();
    }

    public TimeSelector(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
        initData();
        initListener();
    }

    private void initListener() {

        // The text argument is unused; the day list is rebuilt from both pickers' current values
        // and index 0 is selected. Per DateHelper.getDay that is today's day number when the month
        // has that many days, and its last day otherwise.
        year_pv.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                day_pv.setData(DateHelper.getDay(Integer.parseInt(month_pv.getCurrent()),Integer.parseInt(year_pv.getCurrent())));
                day_pv.setSelected(0);
            }
        });

        month_pv.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                day_pv.setData(DateHelper.getDay(Integer.parseInt(month_pv.getCurrent()),Integer.parseInt(year_pv.getCurrent())));
                day_pv.setSelected(0);

            }
        });

        year_pv.setManager(new PickerView.Manager() {
            @Override
            public void setUpperLimit(String string) {
                    int year = Integer.parseInt(string);

                    if(year >= mActualYear){
                        year_pv.setUperIndictor(false);
                    }else{
                        year_pv.setUperIndictor(true);
                    }
            }

            @Override
            public void setDownLimit(String string) {
                    int year = Integer.parseInt(string);

                        if(mLimitMinYear != -1){
                            mMinYear = mLimitMinYear;
                        }
                        if (year <= mMinYear) {
                            year_pv.setDownIndictor(false);
                        } else {
                            year_pv.setDownIndictor(true);
                        }

            }
        });

        month_pv.setManager(new PickerView.Manager() {
            @Override
            public void setUpperLimit(String string) {
                    int month = Integer.parseInt(string);

                    // Months are capped only in the starting year; in other years the upper
                    // indicator gets true.
                    if( Integer.parseInt(year_pv.getCurrent()) == mActualYear){
                            if (month >= mActualMonth) {
                                month_pv.setUperIndictor(false);
                            } else {
                                month_pv.setUperIndictor(true);
                            }
                    }else{
                        month_pv.setUperIndictor(true);
                    }

            }

            @Override
            public void setDownLimit(String string) {
                    int month = Integer.parseInt(string);
                    int defaultMonth = 1;
                    int defaultYear = mActualYear;
                    // The floor is month 1 unless a limit month is set, and it is enforced only
                    // while the selected year equals the limit year, or mActualYear when unset.
                    if(mLimitMinMonth != -1){
                        defaultMonth = mLimitMinMonth;
                        defaultYear = mLimitMinYear;
                    }

                    // Example: after setLimit(Y, 5, 10), months 1 to 5 of year Y pass false
                    // downward, month 6 passes true, and months of any other year pass true.
                    if( Integer.parseInt(year_pv.getCurrent()) == defaultYear){
                        if (month <= defaultMonth) {
                            month_pv.setDownIndictor(false);
                        } else {
                            month_pv.setDownIndictor(true);
                        }
                    }else{
                        month_pv.setDownIndictor(true);
                    }

            }
        });

        day_pv.setManager(new PickerView.Manager() {
            @Override
            public void setUpperLimit(String string) {
                int day = Integer.parseInt(string);

                // Days are capped at the starting day only when both the starting year and the
                // starting month are selected.
                if( Integer.parseInt(year_pv.getCurrent()) == mActualYear &&  Integer.parseInt(month_pv.getCurrent()) == mActualMonth){
                    if (day >= mActualDay) {
                        day_pv.setUperIndictor(false);
                    } else {
                        day_pv.setUperIndictor(true);
                    }
                }else{
                    day_pv.setUperIndictor(true);
                }
            }

            @Override
            public void setDownLimit(String string) {
                int day = Integer.parseInt(string);
                int defaultDay = 1;

                int defalulYear = mActualYear;
                int defalulMonth = mActualMonth;

                // With a limit day, the floor becomes that day of the limit year and month;
                // otherwise it is day 1 of the starting year and month.
                if(mLimitMinDay != -1){
                    defaultDay = mLimitMinDay;

                    defalulYear = mLimitMinYear;
                    defalulMonth = mLimitMinMonth;
                }

                LogUtils.print("-------------------"+defaultDay);

                if( Integer.parseInt(year_pv.getCurrent()) == defalulYear &&  Integer.parseInt(month_pv.getCurrent()) ==defalulMonth){
                    if (day <= defaultDay) {
                        day_pv.setDownIndictor(false);
                    } else {
                        day_pv.setDownIndictor(true);
                    }
                }else{
                    day_pv.setDownIndictor(true);
                }


            }
        });

        addView(rootView);
    }

    private void initData() {
        List<String> year_datas = DateHelper.getYear();
        mMinYear = Integer.parseInt(year_datas.get(0));
        year_pv.setData(year_datas);
        // mActualYear is whichever entry the picker selects after setData, while mMinYear came
        // from the list itself.
        mActualYear = Integer.parseInt(year_pv.getCurrent());

        List<String> month_datas = DateHelper.getMonth();
        month_pv.setData(month_datas);
        // DateHelper.getMonth begins at the current month, so index 0 makes mActualMonth the
        // current month. The day list built for it starts at today's day number whenever that
        // month has that many days, and its first entry becomes mActualDay.
        month_pv.setSelected(0);
        mActualMonth = Integer.parseInt(month_pv.getCurrent());

        day_pv.setData(DateHelper.getDay(Integer.parseInt(month_pv.getCurrent()),Integer.parseInt(year_pv.getCurrent())));
        day_pv.setSelected(0);
        mActualDay = Integer.parseInt(day_pv.getCurrent());
    }

    private void initView() {
        rootView = View.inflate(getContext(), R.layout.time_selector,null);
        year_pv = (PickerView)rootView. findViewById(R.id.year_pv);
         month_pv = (PickerView)rootView. findViewById(R.id.month_pv);
         day_pv = (PickerView)rootView. findViewById(R.id.day_pv);

    }

    public String getYear(){
        return year_pv.getCurrent();
    }

    public String getMonth(){
        // Pads single digits: month 3 gives "03", month 11 stays "11".
        int month = Integer.parseInt(month_pv.getCurrent());
        return  month < 10 ? "0"+month:""+month;
    }

    public String getDay(){
        int day = Integer.parseInt(day_pv.getCurrent());
        return  day < 10 ? "0"+day:""+day;
    }

    /**
     * Stores the bound only and moves no selection; the lower-bound callbacks use it on their next
     * call.
     */
    public void setLimit(int year,int month,int day){
            mLimitMinYear = year;
            mLimitMinMonth = month;
            mLimitMinDay = day;
    }

    public String getAll(){
        // Example: year Y, month 3, day 7 gives Y年03月07日, and getAllWith below gives Y-03-07.
        return getYear()+"年"+getMonth()+"月"+getDay()+"日";
    }

    public String getAllWith(){
        return getYear()+"-"+getMonth()+"-"+getDay();
    }
}
