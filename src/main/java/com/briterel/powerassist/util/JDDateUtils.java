package com.briterel.powerassist.util;

import com.briterel.powerassist.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 *
 * class with utils methods to work with dates
 */
public class JDDateUtils {

    /**
     * These are fixed lengths: every month counts as 30 days and every year as 365 days.
     */
    private final static  int YEAR_IN_SECONDS = 365 * 24 * 60 * 60;
    private final static int MONTH_IN_SECONDS = 30 * 24 * 60 * 60;
    public final static int DAY_IN_SECONDS = 24 * 60 * 60;
    public final static int HOUR_IN_SECONDS = 60 * 60;
    private final static int MINUTE_IN_SECONDS = 60;


    /**
     * get string of the time in the current system format from {@link java.util.Date} object
     *
     * @param date from which we will get string
     * @return string of the time in the current system format
     */
    public static String getLocalizedTimeFromDate(Date date) {
        java.text.DateFormat df = java.text.DateFormat.getTimeInstance(java.text.DateFormat.SHORT, Locale.getDefault());
        return df.format(date);
    }

    /**
     * get date and time in the current system format from {@link java.util.Date} object
     *
     * @param date from which we will get string
     * @return date and time in the current system format
     */
    public static String getLocalizedDayAndTimeFromDate(Date date) {
        java.text.DateFormat df = java.text.DateFormat.getDateTimeInstance(java.text.DateFormat.SHORT, java.text.DateFormat.SHORT, Locale.getDefault());
        return df.format(date);
    }


    /**
     * method for create string representation of time that has passed since the expired time
     *
     * @param secondsTo {@link Long} expired time in seconds
     * @return string representation of time
     */
    public static String createTimeAgoStringFromSeconds(long secondsTo) {

        String unit;
        long unitStringResId;

        // Anything under 60 seconds, including negative values, gives "< 1" minute.
        if (secondsTo < MINUTE_IN_SECONDS) {
            return String.format("< 1 " + LDUtils.getStringResourceById(R.string.common_unit_time_minute));
        } else if (secondsTo < HOUR_IN_SECONDS) {
            // Integer division truncates. 119 s becomes 1 (singular minute), and 120 s becomes 2
            // minutes.
            secondsTo /= MINUTE_IN_SECONDS;
            unitStringResId = (secondsTo > 1) ? R.string.common_unit_time_minutes : R.string.common_unit_time_minute;

        } else if (secondsTo < DAY_IN_SECONDS) {
            secondsTo /= HOUR_IN_SECONDS;
            unitStringResId = (secondsTo > 1) ? R.string.common_unit_time_hours : R.string.common_unit_time_hour;

        } else if (secondsTo < MONTH_IN_SECONDS) {
            secondsTo /= DAY_IN_SECONDS;
            unitStringResId = (secondsTo > 1) ? R.string.common_unit_time_days : R.string.common_unit_time_day;

        } else if (secondsTo < YEAR_IN_SECONDS) {
            // 360 days (31,104,000 s) is still below a year, so it shows as "12 months".
            secondsTo /= MONTH_IN_SECONDS;
            unitStringResId = (secondsTo > 1) ? R.string.common_unit_time_months : R.string.common_unit_time_month;

        } else {
            secondsTo /= YEAR_IN_SECONDS;
            unitStringResId = (secondsTo > 1) ? R.string.common_unit_time_years : R.string.common_unit_time_year;
        }

        unit = LDUtils.getStringResourceById((int) unitStringResId);

        return String.format("%d %s" , secondsTo, unit);
    }

    /**
     * get formatted date for get data from API
     * @param date {@link Date} from which we will get formatted date
     * @return formatted date in "yyyy-MM-dd'T'HH:mm:ssZZZZZ" format
     */
    public static String getFormattedApiDate(Date date){
        // Formatted in the device's default time zone and locale.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZZZ");
        return  formatter.format(date);
    }

    public static String getDateStringBeforeDays(int days) {
        // Subtracts calendar days in local time, so a negative value gives a future date. The
        // result has no time part.
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        cal.add(Calendar.DATE, -days);
        Date date = cal.getTime();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        return formatter.format(date);
    }

    public static long getDaysBetweenDates(Date firstDate, Date secondDate) {
        Calendar firstCalendar = Calendar.getInstance();
        firstCalendar.setTime(firstDate);
        Calendar secondCalendar = Calendar.getInstance();
        secondCalendar.setTime(secondDate);
        long diff = secondCalendar.getTimeInMillis() - firstCalendar.getTimeInMillis();
        // Truncates toward zero: 47 hours gives 1. The result is negative when secondDate is
        // earlier.
        return TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
    }

    public static boolean checkDatesAreTheSameDay(Date firstDate, Date secondDate) {
        Calendar fDateCal = Calendar.getInstance();
        fDateCal.setTime(firstDate);
        Calendar sDateCal = Calendar.getInstance();
        sDateCal.setTime(secondDate);

        // Compared in the default time zone. The year must match too, since day-of-year numbers
        // repeat every year.
        return (fDateCal.get(Calendar.YEAR) == sDateCal.get(Calendar.YEAR)) &&
                (fDateCal.get(Calendar.DAY_OF_YEAR) == sDateCal.get(Calendar.DAY_OF_YEAR));
    }
}
