/*
 * Converts "yyyy-MM-dd HH:mm:ss" text to epoch-millisecond strings and back, in the default time
 * zone; the reverse keeps only the time of day.
 */
package com.solrotra.cloud.office.busi.smartlink.zoomlibrary;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtil {
    //String转时间戳
    public static String dateToStamp(String time) throws ParseException {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Text that does not match the pattern throws ParseException to the caller.
        Date date = simpleDateFormat.parse(time);
        return String.valueOf(date.getTime());
    }
    //将时间戳转换为时间
    public static String stampToDate(String s) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
        // A non-numeric string throws NumberFormatException.
        Long lt = new Long(s);
        Date date = new Date(lt);
        return simpleDateFormat.format(date);
    }

}
