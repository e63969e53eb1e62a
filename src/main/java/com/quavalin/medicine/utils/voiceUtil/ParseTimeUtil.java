/*
 * Splits a millisecond duration into days, hours, minutes, seconds and milliseconds, zero-pads
 * each part, and returns only the minutes and seconds as mm:ss.
 */
package com.quavalin.medicine.utils.voiceUtil;

public class ParseTimeUtil {

    public static String format(long time){
        // 毫秒时间
        long mmi = 1000;
        long mi = 1000 * 60;
        long hh = mi * 60;
        long dd = hh * 24;

        long day = time / dd;
        long hour = (time - day * dd) / hh;
        // Minutes are what is left after whole days and hours, so they wrap at 60: 3,725,000 ms
        // gives hour 1, minute 2, second 5 and the result "02:05".
        long minute1 = (time - day * dd - hour * hh) / mi;
        long second1 = (time - day * dd - hour * hh - minute1 * mi) / mmi;
        long milliSecond = time - day * dd - hour * hh - minute1 * mi - second1 * mmi;

        String strDay = day < 10 ? "0" + day : "" + day; // 天
        String strHour = hour < 10 ? "0" + hour : "" + hour;// 小时
        String strMinute = minute1 < 10 ? "0" + minute1 : "" + minute1;// 分钟
        String strSecond = second1 < 10 ? "0" + second1 : "" + second1;// 秒
        String strMilliSecond = milliSecond < 10 ? "0" + milliSecond : "" + milliSecond;// 毫秒
        strMilliSecond = milliSecond < 100 ? "0" + strMilliSecond : "" + strMilliSecond;

        StringBuffer sb = new StringBuffer();
        sb.append(strMinute).append(":").append(strSecond);
        return sb.toString();
    }

}
