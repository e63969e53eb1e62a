/*
 * Builds the string lists behind the date pickers: years around the current one, twelve months
 * starting at the current month, and the days of a given month starting at today's day number,
 * wrapping when a list runs past its end.
 */
package com.quavalin.medicine.ui.view.timeselector;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class DateHelper {

    /**
     *  从116年前到未来49年的年份
     * @return
     */
    public static List<String> getYear(){

        Calendar now = Calendar.getInstance();

        int year = now.get(Calendar.YEAR);

        List<String> years = new ArrayList<>();

        // 166 entries, index 0 being the oldest year.
        for(int i = -116 ; i < 50 ; i++ ){
            years.add(""+(year+i));
        }

        return years;
    }

    /**
     * 从当前的月开始到未来的12个月
     * @return
     */
    public static List<String> getMonth(){

        Calendar now = Calendar.getInstance(Locale.CHINA);

       int month =  now.get(Calendar.MONTH) + 1;

        List<String> months = new ArrayList<>();
        // Wraps past 12: in month 11 the list reads 11, 12, 1, ..., 10.
        for(int i = month ; i <= month+11 ; i++){
            if(i <= 12) {
                months.add("" + i);
            }else{
                months.add(""+ (i -12));
            }
        }

        return months;
    }

    public static List<String> getDay(int month ,int year){
        List<String> days = new ArrayList<>();

        Calendar now = Calendar.getInstance(Locale.CHINA);

        int day = now.get(Calendar.DAY_OF_MONTH);

        // 先定到1号，避免当天日期超出目标月天数时滚到下个月
        now.set(Calendar.DAY_OF_MONTH,1);
        now.set(Calendar.YEAR,year);
        now.set(Calendar.MONTH,month-1);

        int days_of_month =  now.getActualMaximum(Calendar.DATE);

        // February's length is taken from year % 4 alone, replacing the calendar's value.
        if(month == 2){
            if(year%4 == 0){
                days_of_month = 29;
            }else{
                days_of_month = 28;
            }
        }

        // If today's number doesn't fit, days run down from the last day: on the 31st, a 30-day
        // month gives 30, 29, ..., 1. Otherwise they rotate from today: on the 25th, 30 days give
        // 25 to 30, then 1 to 24.
        if(day > days_of_month) {
            for (int i = days_of_month; i > 0; i--) {
                days.add(""+i);
            }
        }else{
            for(int i = day ; i < day+days_of_month; i++){
                if(i <= days_of_month) {
                    days.add("" + i);
                }else{
                    days.add(""+ (i - days_of_month));
                }
            }
        }
        return days;
    }
}
