/*
 * Turns epoch-millisecond timestamps into date and time strings, building a new SimpleDateFormat
 * on each call so that no formatter instance is shared. The variants that take seconds multiply by
 * 1000 and pass the result to the millisecond versions. Day checks format both times as yyyy-MM-dd
 * in the JVM's default time zone and compare the strings. Relative and day labels are returned in
 * Chinese, and a track position is formatted as minutes and seconds.
 */
package com.quavalin.medicine.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtil {
	
	
    public static final String TIME_SPRIT="yyyy/MM/dd  HH:mm:ss";

    public static final String TIME_SPRIT_YMD="yyyy/MM/dd";
	
	public static String getNowYMD(){
		return getYMDWithMillisecond(System.currentTimeMillis());
	}

    public static String getYMDWithSecond(long second){
        return getYMDWithMillisecond(second*1000);
    }

    public static String getYMDWithMillisecond(long millisecond){
        // SimpleDateFormat is not thread-safe, so each call makes its own formatter; the date uses
        // the JVM's default time zone.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(millisecond));
    }
	
	
	public static String getNowYMDHM(){
		return getYMDHMWithMillisecond(System.currentTimeMillis());
	}

    public static String getYMDHMWithSecond(long second){
        return getYMDHMWithMillisecond(second*1000);
    }

    public static String getYMDHMWithMillisecond(long millisecond){
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(millisecond));
    }

    public static String getYMDHMSWithMillisecond(long millisecond){
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millisecond));
    }

    /**
     * Milliseconds are cut down to whole seconds. Below 600 seconds the minutes get a leading
     * zero, so 125000 gives "02:05". From 600 seconds up there is no padding, so 754000 gives
     * "12:34".
     */
    public static String getPlayTime(int milliSecond){
        int mLeft;
        int sLeft;
        String sS="";
        int time=milliSecond/1000;
        if(time>=60*10){
            mLeft=(time/60);
            sLeft=time%60;
            if(sLeft<10){
                sS="0"+sLeft;
            }else{
                sS=""+sLeft;
            }
            return ""+mLeft+":"+sS;
        }else{
            mLeft=time/60;
            sLeft=time%60;
            if(sLeft<10){
                sS="0"+sLeft;
            }else{
                sS=""+sLeft;
            }
            return "0"+mLeft+":"+sS;
        }

    }
    /**
     * Future times, and gaps under one minute, give "刚刚". Longer gaps use the largest unit under
     * its limit: 90 minutes gives hour 1, "1小时前". Months are 30-day blocks and years are 12 such
     * months, so 400 days gives month 13 and year 1.
     */
    public static String getTimeDifference(long lastTime) {
        long currentTime = System.currentTimeMillis();
        long ret = currentTime-lastTime;
        if(ret<=0){
            return "刚刚";
        }
        //变成分钟
        long minute = ret/(1000*60);
        if(minute<1){
            return "刚刚";
        }
        if(minute<60){
            return minute+"分钟前";
        }
        //变成小时
        long hour = minute/60;
        if(hour<24){
            return hour+"小时前";
        }
        //变成天
        long day = hour/24;
        if(day<30){
            return day+"天前";
        }
        //变成月
        long month = day/30;
        if(month<12){
            return month+"月前";
        }
        //变成年
        long year = month/12;
        return year+"年前";
    }

    /**
     * 根据时间判断是否为今天
     */
    public static boolean isToday(long time) {
        // Zero is treated as an unset time and is never today.
        if(0L == time){
            return false;
        }

        String dateStr = getYMDWithMillisecond(time);
        String nowDateStr =  getYMDWithMillisecond(new Date().getTime());
        if ( dateStr.equals(nowDateStr) ) {
            return true;
        }
        return false;
    }

    /**
     * 获取小时分钟
     */
    public static String getHMWithMillisecond(long time){
        return new SimpleDateFormat("HH:mm").format(new Date(time));
    }

    /**
     * 获取月日
     */
    public static String getMDWithMillisecond(long time){
        return new SimpleDateFormat("MM-dd").format(new Date(time));
    }

    /**
     * Compares calendar dates, not a 24-hour window, so 23:59 and 00:01 on the next day are
     * different days.
     */
    public static boolean isSameToday(long first,long second){
        String firstDay=getYMDWithMillisecond(first);
        String secondDay=getYMDWithMillisecond(second);
        if(firstDay.equals(secondDay)){
            return true;
        }
        return false;
    }

    public static String showPointTimeFormat(long time){
        if(isSameToday(time,new Date().getTime())){
            return "今天";
        }
        // Adding one day and landing on today means the time falls on yesterday; older times fall
        // through to MM-dd.
        if(isSameToday(time+24*3600*1000,new Date().getTime())){
            return "昨天";
        }
        return new SimpleDateFormat("MM-dd").format(new Date(time));
    }

    /**
     * The time is passed straight to Date, so it is read as milliseconds.
     */
    public static String getDateFromsecond(long time , String format){
        return  new SimpleDateFormat(format).format(new Date(time));
    }

}
