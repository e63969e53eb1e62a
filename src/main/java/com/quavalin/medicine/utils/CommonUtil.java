/*
 * Holds fixed doctor ids, a check whether an id is one of four special doctor ids, and a formatter
 * that turns a minute count into an hours-and-minutes string.
 */
package com.quavalin.medicine.utils;

public class CommonUtil {
    //急性病问症，咨询助手
    public static final long zdDoctorId = 5999L;
    //戒烟医生
    public static final long quitDoctorId = 5996L;
    //急性病问症
    public static final long emergencyDoctorId = 999L;

    public static boolean isEmergencyDoctor(long doctorId) {
        if (doctorId == 129L || doctorId == emergencyDoctorId
                || doctorId == zdDoctorId || doctorId == quitDoctorId) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 时长处理
     *
     * @param hour 单位分钟
     */
    public static String getHourString(long hour) {
        try {
            // Minutes are split into hours plus the remainder: 135 gives 2小时15分钟, 60 gives 1小时0分钟,
            // and anything below 60, negatives included, stays in minutes.
            if (hour < 60) {
                return String.valueOf(hour) + "分钟";
            } else {
                int hourInt = (int) hour;
                int ofhour = hourInt / 60;
                int min = hourInt % 60;
                return String.valueOf(ofhour) + "小时" + String.valueOf(min) + "分钟";
            }
        } catch (Exception e) {
            return String.valueOf(hour) + "分钟";
        }
    }
}
