/*
 * Produces calendar strings for pickers and for a month grid. getDay lists the days of a month,
 * rotated to start at today's day of the month. getTableDates builds a 42-cell, six-week grid that
 * mixes the last days of the previous month, the month itself and the first days of the next
 * month. The remaining methods give the year and month lists and the month arithmetic. Months are
 * 1-based, and getDay also accepts 0 to mean December.
 */
package com.quavalin.medicine.ui.view.selector;

import com.quavalin.medicine.utils.loggie.LogUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class DateHelper {

	/**
	 * 获取当前年前后88年
	 * 
	 * @return
	 */
	public static List<String> getYear() {
		int curYear = Calendar.getInstance().get(Calendar.YEAR) ;
		List<String> year = new ArrayList<String>();
		// 176 entries, running from 88 years before the current year to 87 years after it.
		for (int index = -88; index <88; index++) {
			year.add((curYear+index)+"");
		}
		return year;
	}

	/**
	 * 获取当天
	 * 
	 * @return
	 */
	public static int[] getCurrentDate() {
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, so 1 is added.
		int month = calendar.get(Calendar.MONTH) + 1;
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		int[] date = { year, month, day };
		return date;
	}

	public static List<String> getDay(int month, int year) {
		if (month == 0) {
			month = 12;
		}
		List<String> day = new ArrayList<String>();
		Calendar cal = Calendar.getInstance(Locale.CHINA);
        // Today's day of the month, read before the calendar moves to the requested month. It sets
        // where the returned list starts.
        int days = cal.get(Calendar.DAY_OF_MONTH);

		int dayValue;
		// 先置为1号，避免切换月份时日期溢出到下个月
		cal.set(Calendar.DAY_OF_MONTH, 1);
		cal.set(Calendar.YEAR, year);
		cal.set(Calendar.MONTH, month - 1);
		dayValue = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
		// February takes 29 days in a Gregorian leap year, otherwise 28, overriding the
		// value above.
		if (month == 2) {
			if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0) {
				dayValue = 29;
			} else {
				dayValue = 28;
			}
		}
		// Both branches add exactly dayValue entries, so the list size always equals the month's
		// length. If today is the 31st and the month has 30 days, the list runs from 30 down to 1.
		if (days > dayValue) {
			for (int index = dayValue; index > 0; index--) {
				day.add(index + "");
			}
		} else {
			for (int index = days; index < days + dayValue; index++) {

				// Values past the month's end wrap to the start. For example, if today is the 20th
				// and the month has 30 days, the list is 20 to 30 followed by 1 to 19.
				if (index <= dayValue) {
					day.add(index + "");
				} else {
					day.add(index - dayValue + "");
				}
			}
		}
		return day;
	}

	public static List<String> getTableDates(int year, int month) {
		Calendar cal = Calendar.getInstance(Locale.CHINA);
		cal.set(year, month - 1, 1);
		List<String> dds = new ArrayList<String>();
		// DAY_OF_WEEK is 1 for Sunday, so this counts the days before the 1st in a week that
		// starts on Sunday: 0 for Sunday up to 6 for Saturday.
		int firstDayWeek = cal.get(Calendar.DAY_OF_WEEK) -1;
		int lastWeekDays = getDay(getLastMonth(month), year).size();
		int currWeekDays = getDay(month, year).size();
		int dateFrom = firstDayWeek == 0 ? 0 : firstDayWeek ;
		LogUtils.print("上一月"+lastWeekDays+"本月第一天星期"+firstDayWeek+"=====显示上一个月"+dateFrom+"天");

		for (int index = 0; index < dateFrom; index++) {
			// Each cell reads "year.month.day=flag", where the flag is 0 for the previous month, 1
			// for the current month and 2 for the next. For example, a month starting on Wednesday
			// has 3 leading cells, and after a 30-day month those cells are 28, 29 and 30.
			dds.add((month == 1 ? year - 1 : year) + "." + getLastMonth(month) + "." + (lastWeekDays + index - dateFrom + 1) + "=0");
		}
		for (int index = 0; index < currWeekDays; index++) {
			dds.add(year + "." + month + "." + (index + 1) + "=1");
		}
		// The size is captured once, so the loop stops exactly at 42 cells. For example, 3 leading
		// cells plus 31 days leave 8 cells, numbered 1 to 8 of the next month.
		for (int index = 0, size = dds.size(); index < 42 - size; index++) {
			dds.add((month == 12 ? year + 1 : year) + "." + getNextMonth(month) + "." + (index + 1) + "=2");
		}
		return dds;
	}


	/**
	 * 获取上一个月份
	 * 
	 * @return
	 */
	public static int getLastMonth(int month) {
		return (month == 1) ? 12 : (month - 1);
	}

	/**
	 * 下一个月
	 * 
	 * @param month
	 * @return
	 */
	public static int getNextMonth(int month) {
		return (month == 12) ? 1 : (month + 1);
	}

	/**
	 * 返回本月最先显示的星期几
	 * 
	 * @param year
	 * @param month
	 * @return
	 */
	public static int[] getWeekdayOfMonth(int year, int month) {
		Calendar cal = Calendar.getInstance(Locale.CHINA);
		int[] days = new int[2];
		cal.set(year, month - 1, 1);
		// Uses the same Sunday-first offset as getTableDates. days[1] is the previous month's
		// length from getDay, which treats month - 1 = 0 as December.
		int k = cal.get(Calendar.DAY_OF_WEEK) - 1;
		days[0] = k;
		days[1] = getDay(month - 1, year).size();
		return days;
	}

	/**
	 * 月份轮播
	 * 
	 * @return
	 */
	public static List<String> getMonth() {
		// Twelve months starting from the current one and wrapping past 12. In October, for
		// example, the list is 10, 11, 12, 1 and so on up to 9.
		int month = Calendar.getInstance(Locale.CHINA).get(Calendar.MONTH) + 1;
		List<String> mArrayWheelMonth = new ArrayList<String>();
		for (int index = month; index <= month + 11; index++) {
			if (index <= 12) {
				mArrayWheelMonth.add(index + "");
			} else {
				mArrayWheelMonth.add(index - 12 + "");
			}
		}
		return mArrayWheelMonth;
	}

	public static List<String> getMonthDay() {
		return null;
	}

}
