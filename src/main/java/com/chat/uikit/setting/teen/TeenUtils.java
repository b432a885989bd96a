/*
 * Static time checks for teen mode limits, using the device's default calendar and time zone.
 */
package com.chat.uikit.setting.teen;

import java.util.Calendar;

public class TeenUtils {

    // 判断是否为同一天
    public static boolean isToday(long timeMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        Calendar today = Calendar.getInstance();
        // Year, month and day must all match today, so 23:59 yesterday returns false even one
        // minute before now.
        return (calendar.get(Calendar.YEAR) == today.get(Calendar.YEAR)) &&
                (calendar.get(Calendar.MONTH) == today.get(Calendar.MONTH)) &&
                (calendar.get(Calendar.DAY_OF_MONTH) == today.get(Calendar.DAY_OF_MONTH));
    }

    // 判断给定时间是否在夜间时间段（晚上10点到早上6点）
    public static boolean isNightTime(long timeMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        // Hours 22, 23 and 0 through 5 count as night; for example, 05:59 is night and 06:00 is
        // not.
        return (hour >= 22) || (hour < 6);
    }

    // 判断是否超过40分钟（2400000毫秒）
    public static boolean isMoreThan40Minutes(long usedMillis) {
        // 40分钟对应的毫秒数
        long fortyMinutesInMillis = 40 * 60 * 1000;
        // The comparison is strict, so exactly 2,400,000 ms returns false.
        return usedMillis > fortyMinutesInMillis;
    }
}
