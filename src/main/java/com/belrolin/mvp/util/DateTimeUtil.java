package com.belrolin.mvp.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DateTimeUtil {

    private static final String TIME_PATTERN = "HH:mm";
    /**
     * Local time written with a literal Z, as MoreFragment and its interactor write it.
     */
    private static final String BUSY_TIME_PATTERN = "yyyy-MM-dd'T'HH:mm:ss.000'Z'";

    private DateTimeUtil() {
    }

    /**
     * Rewrites a date from one pattern into another; an empty string when it cannot be read.
     */
    public static String formatDate(String value, String inPattern, String outPattern) {
        try {
            Date date = new SimpleDateFormat(inPattern, Locale.getDefault()).parse(value);
            return new SimpleDateFormat(outPattern, Locale.getDefault()).format(date);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * True when the "HH:mm" start is before the "HH:mm" end.
     */
    public static boolean checkTimings(String startTime, String endTime) {
        try {
            SimpleDateFormat format = new SimpleDateFormat(TIME_PATTERN, Locale.getDefault());
            return format.parse(startTime).before(format.parse(endTime));
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * True while the busy-to time is still ahead of the current time.
     */
    public static boolean checkOpeningTimings(String currentTime, String busyToTime) {
        try {
            SimpleDateFormat format = new SimpleDateFormat(BUSY_TIME_PATTERN, Locale.getDefault());
            return format.parse(currentTime).before(format.parse(busyToTime));
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Minutes from secondTime to firstTime (negative when firstTime is earlier); 0 when either
     * cannot be read.
     */
    public static long getMinDifference(String firstTime, String secondTime, String pattern) {
        try {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
            return (format.parse(firstTime).getTime() - format.parse(secondTime).getTime()) / 60000;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }
}
