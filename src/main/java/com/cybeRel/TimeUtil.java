/*
 * Formats a count of seconds as minutes and seconds, either as zero-padded "mm:ss" or as text
 * built with the Min and Second string resources; whole hours are dropped in both forms.
 */
package com.cybeRel;

import android.content.Context;

import com.fenronor.R;

public class TimeUtil {
    private static final int HOUR_SECOND = 3600;
    private static final int MINUTE_SECOND = 60;

    //返回：分:秒格式（小时部分被舍去）
    public static String getTimeStrBySecond(int second) {
        if (second <= 0) {
            return "00:00";
        }

        // Worked example: 3725 seconds loses 1 hour, leaving 125, which is 2 minutes and 5
        // seconds, giving "02:05".
        int hour = second / HOUR_SECOND;
        if(hour > 0){
            second = second - hour*HOUR_SECOND;
        }

        int minute = second / MINUTE_SECOND;
        if(minute > 0){
            second = second - minute*MINUTE_SECOND;
        }

        StringBuilder result = new StringBuilder();
        // Each part is zero-padded to two digits; minutes stay below 60 because hours were
        // removed.
        result.append(minute >= 10 ? minute + "" : "0" + minute);
        result.append(":");
        result.append(second >= 10 ? second + "" : "0" + second);
        return result.toString();
    }

    //返回：m分s秒格式
    public static String getTimeStrBySecondS(Context con, int second) {
        // Zero and negative input give 0 minutes 0 seconds; this form has no zero padding, so 125
        // gives 2, Min, 5, Second.
        if (second <= 0) {
            return "0" + con.getString(R.string.Min) + "0" + con.getString(R.string.Second);
        }

        int hour = second / HOUR_SECOND;
        if(hour > 0){
            second = second - hour*HOUR_SECOND;
        }

        int minute = second / MINUTE_SECOND;
        if(minute > 0){
            second = second - minute*MINUTE_SECOND;
        }

        StringBuilder result = new StringBuilder();
        result.append(minute );
        result.append(con.getString(R.string.Min));
        result.append(second);
        result.append(con.getString(R.string.Second));

        return result.toString();
    }

}
