/*
 * Formats millisecond timestamps as fixed-pattern date strings and as relative Chinese phrases
 * such as minutes, hours or days ago. Each pattern sits in a ThreadLocal because SimpleDateFormat
 * keeps mutable state while formatting, so every thread gets its own instance, built on first get
 * with the default locale of that moment.
 */
package com.quavalin.medicine.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    public static final ThreadLocal<SimpleDateFormat> YYYYMMDDHHMM = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        }
    };

    public static final ThreadLocal<SimpleDateFormat> MMDDHHMM = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        }
    };

    public static final ThreadLocal<SimpleDateFormat> YYYYMMDD = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        }
    };

    public static final ThreadLocal<SimpleDateFormat> YYYYMMDDHHMM_OBLIQUE = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault());
        }
    };

    public static final ThreadLocal<SimpleDateFormat> YYYY = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy", Locale.getDefault());
        }
    };

    public static final ThreadLocal<SimpleDateFormat> DD = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("dd", Locale.getDefault());
        }
    };

    public static final ThreadLocal<SimpleDateFormat> YYYYMM = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM", Locale.getDefault());
        }
    };

    /**
     * Picks the phrase by elapsed time: under a minute, under an hour, then calendar day
     * boundaries for today, yesterday and the day before, then 30-day months, and finally whole
     * calendar years, never fewer than one.
     */
    public static String formatSomeAgo(long mss) {
        String someAgo = "";
        Calendar olddate = Calendar.getInstance();
        olddate.setTimeInMillis(mss);
        Calendar nowdate = Calendar.getInstance();
        long nowmillis = nowdate.getTimeInMillis();
        long oldmis = olddate.getTimeInMillis();
        long daysc = nowmillis - oldmis;
        int year = nowdate.get(Calendar.YEAR);
        int month = nowdate.get(Calendar.MONTH);
        int day = nowdate.get(Calendar.DAY_OF_MONTH);
        // A timestamp in the future gives a negative difference and also lands here.
        if (daysc < 1000 * 60) {
            someAgo = "刚刚";
        } else if (daysc >= 1000 * 60 && daysc < 1000 * 60 * 60) {
            someAgo = String.format("%s分钟前", daysc / 60 / 1000);
        } else {
            // From here on nowdate is moved to midnight, which is why year, month and day were
            // read first; e.g. a time 3 hours 20 minutes ago but after today's midnight gives
            // 3小时前.
            if (oldmis >= startOfDay(nowdate, year, month, day)) {
                someAgo = String.format("%s小时前", daysc / (1000 * 60 * 60));
            } else if (oldmis >= startOfDay(nowdate, year, month, day - 1)) {
                someAgo = "昨天";
            } else if (oldmis >= startOfDay(nowdate, year, month, day - 2)) {
                someAgo = "前天";
            } else if (daysc < 1000L * 60 * 60 * 24 * 30) {
                someAgo = String.format("%s天前", daysc / (1000 * 60 * 60 * 24));
            } else if (daysc < 1000L * 60 * 60 * 24 * 30 * 12) {
                // Months are 30-day blocks: 40 days ago gives 1月前, 359 days ago gives 11月前.
                someAgo = String.format("%s月前", daysc / (1000L * 60 * 60 * 24 * 30));
            } else {
                // Uses the difference of calendar years, clamped to at least 1, so 360 days
                // spanning one new year gives 1年前.
                int frontYear = Math.max(1, year
                        - olddate.get(Calendar.YEAR));
                someAgo = String.format("%s年前", frontYear);
            }
        }
        return someAgo;
    }

    // Moves the calendar to 00:00:00 of the given day and returns its time
    private static long startOfDay(Calendar calendar, int year, int month, int day) {
        calendar.set(year, month, day, 0, 0, 0);
        return calendar.getTimeInMillis();
    }

    public static String getDateStringWithoutSecond(long time) {
        return YYYYMMDDHHMM.get().format(new Date(time));
    }

    public static String getDateStringWithoutSecond(Date date) {
        return YYYYMMDDHHMM.get().format(date);
    }

    public static String getDateString(long time) {
        return YYYYMMDD.get().format(new Date(time));
    }

    public static String getDateString(Date date) {
        return YYYYMMDD.get().format(date);
    }

    public static String getMDHMStringWithoutSecond(long time) {
        return MMDDHHMM.get().format(new Date(time));
    }

    /**
     * Lets callers pick any of the shared patterns above, e.g. passing YYYY yields only the
     * four-digit year.
     */
    public static String formatDateString(ThreadLocal<SimpleDateFormat> tl, long time) {
        return tl.get().format(new Date(time));
    }

    public static String getDateDayString(long time) {
        return DD.get().format(new Date(time));
    }

    public static String getDateYMString(long time) {
        return YYYYMM.get().format(new Date(time));
    }


}
