/*
 * Builds a year/month/day picker from three PickerView children inflated from the time_selector
 * layout, and returns the chosen date as zero-padded strings. Each constructor must run initView,
 * initData and initListener in that order: the later two use the pickers the first one finds, and
 * initListener ends by attaching the inflated tree. initData records the starting selections as
 * the upper bound, and setLimit stores an optional lower bound. The Manager callbacks compare each
 * value with these bounds and pass false to the picker's up or down indicator at a bound, true
 * otherwise. Changing the year or month rebuilds the day list.
 */
package com.quavalin.medicine.ui.view.selector;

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
     * Starts as the first entry of the year list; the lower year callback replaces it with
     * mLimitMinYear once a limit is set, and that value stays.
     */
    private int mMinYear;
    /**
     * Captured once by initData and not changed afterwards; each setUpperLimit callback compares
     * against these.
     */
    private int mActualYear;
    private int mActualMonth;
    private int mActualDay;

    /**
     * -1 leaves that part without a lower bound; setLimit fills these and only the setDownLimit
     * callbacks read them.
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

        // Both select listeners ignore the passed text and read the month and year back from the
        // pickers, then rebuild the day list and select its first entry, so the day list always
        // matches the new month.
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

                    // Any year equal to or above the starting year passes false upward; older
                    // years pass true.
                    if(year >= mActualYear){
                        year_pv.setUperIndictor(false);
                    }else{
                        year_pv.setUperIndictor(true);
                    }
            }

            @Override
            public void setDownLimit(String string) {
                    int year = Integer.parseInt(string);

                        // With a limit year set, the floor becomes that year instead of the first
                        // listed one.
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

                    // The month ceiling applies only while the starting year is selected; in any
                    // other year the upper indicator gets true.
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
                    int defalulYear = mActualYear;
                    // The lower month bound is 1 unless setLimit supplied one. It is checked only
                    // while the selected year equals the limit year, or mActualYear without a limit.
                    if(mLimitMinMonth != -1){
                        defaultMonth = mLimitMinMonth;
                        defalulYear = mLimitMinYear;
                    }

                    // Example: after setLimit(Y, 5, 10), months 1 to 5 of year Y pass false
                    // downward, month 6 passes true, and months of any other year pass true.
                    if( Integer.parseInt(year_pv.getCurrent()) == defalulYear){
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

                // With a limit day, the floor moves to that day of the limit year and month;
                // otherwise it is day 1 of the starting year and month.
                if(mLimitMinDay != -1){
                    defaultDay = mLimitMinDay;

                    defalulYear = mLimitMinYear;
                    defalulMonth = mLimitMinMonth;
                }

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
        // mMinYear is taken from the list itself, while mActualYear is read after setData, so it
        // is whichever entry the picker selects by default.
        mMinYear = Integer.parseInt(year_datas.get(0));
        year_pv.setData(year_datas);
        mActualYear = Integer.parseInt(year_pv.getCurrent());

        List<String> month_datas = DateHelper.getMonth();
        month_pv.setData(month_datas);
        // Index 0 fixes mActualMonth as the first listed month; the day list is then built for
        // that month and year, and its first entry becomes mActualDay.
        month_pv.setSelected(0);
        mActualMonth = Integer.parseInt(month_pv.getCurrent());

        day_pv.setData(DateHelper.getDay(Integer.parseInt(month_pv.getCurrent()),Integer.parseInt(year_pv.getCurrent())));
        day_pv.setSelected(0);
        mActualDay = Integer.parseInt(day_pv.getCurrent());
    }

    private void initView() {
        LogUtils.print("++++++++++++++++++++++++++++++++++=========================");
        rootView = View.inflate(getContext(), R.layout.time_selector,null);
        year_pv = (PickerView)rootView. findViewById(R.id.year_pv);
         month_pv = (PickerView)rootView. findViewById(R.id.month_pv);
         day_pv = (PickerView)rootView. findViewById(R.id.day_pv);

    }

    public String getYear(){
        return year_pv.getCurrent();
    }

    public String getMonth(){
        // Pads to two digits: month 3 gives "03", month 12 stays "12".
        int month = Integer.parseInt(month_pv.getCurrent());
        return  month < 10 ? "0"+month:""+month;
    }

    public String getDay(){
        int day = Integer.parseInt(day_pv.getCurrent());
        return  day < 10 ? "0"+day:""+day;
    }

    /**
     * Only stores the bound and moves no selection; the setDownLimit callbacks read it on their
     * next call. Passing -1 for a part leaves it unbounded.
     */
    public void setLimit(int year,int month,int day){
            mLimitMinYear = year;
            mLimitMinMonth = month;
            mLimitMinDay = day;
    }

    public String getAll(){
        // Example: year Y, month 3, day 7 gives Y年03月07日, and getAllWith gives Y-03-07.
        return getYear()+"年"+getMonth()+"月"+getDay()+"日";
    }

    public String getAllWith(){
        return getYear()+"-"+getMonth()+"-"+getDay();
    }
}
