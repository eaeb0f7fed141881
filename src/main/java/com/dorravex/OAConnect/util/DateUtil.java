/*
 * Converts among Calendar, Date, String and epoch milliseconds with SimpleDateFormat in the
 * device's default time zone. It falls back to FORMAT when a caller passes no pattern. It also
 * turns two epoch-millisecond timestamps into relative labels such as "刚刚", "N分钟前", "N天前" or 今天/昨天
 * for the circle, group, chat and collection screens. Each method builds its own SimpleDateFormat
 * per call, so no formatter is shared between threads; the only shared state is the constants.
 */
package com.dorravex.OAConnect.util;

import android.annotation.SuppressLint;

import com.solvotro.base.util.LogUtils;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * 日期处理
 */
public class DateUtil {
    /**
     * Default pattern used by date2Str, str2Date and long2Str whenever the given format is null or
     * empty.
     */
    private static final String FORMAT = "yyyy-MM-dd HH:mm:ss";
    /**
     * 日期格式：年月日,时分
     */
    public static final String DATE_FORMAT_MIN = "yyyy.MM.dd HH:mm";
    /**
     * 日期格式：月日
     */
    public static final String DATE_FORMAT_MONTH = "MM月dd日";
    /**
     * 日期格式：年月日
     */
    public static final String DATE_FORMAT_DAY = "yyyy年MM月dd日";

    /**
     * 当前系统时间
     */
    public static Timestamp currentTime() {
        Timestamp ts = new Timestamp(System.currentTimeMillis());
        return ts;
    }

    public static String getCurrentDateTime() {
        // Timestamp.toString appends a fractional-seconds part after the seconds. Cutting at 19
        // characters keeps "yyyy-mm-dd hh:mm:ss" exactly.
        return currentTime().toString().substring(0, 19);
    }

    /**
     * Fields are not zero-padded, so the length varies; the 5th of March prints "3-5" in the date
     * part. Calendar.MONTH counts from 0, hence the +1.
     */
    public static String getCurDateStr() {
        Calendar c = Calendar.getInstance();
        c.setTime(new Date());
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH) + 1;
        int date = c.get(Calendar.DATE);
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);
        int second = c.get(Calendar.SECOND);
        return year + "-" + month + "-" + date + "-" + hour + ":" + minute + ":" + second;
    }

    public static String getCurDateStr(String format) {
        return date2Str(Calendar.getInstance(), format);
    }

    public static String date2Str(Calendar c) {
        return date2Str(c, null);
    }

    /**
     * A null calendar yields null rather than throwing; otherwise the work is delegated to the
     * Date overload.
     */
    public static String date2Str(Calendar c, String format) {
        if (c == null) {
            return null;
        }
        return date2Str(c.getTime(), format);
    }

    public static String date2Str(Date d) {
        return date2Str(d, null);
    }

    /**
     * 日期格式转化为指定格式的日期字符串，如果format为null或""，则格式为yyyy-MM-dd HH:mm:ss
     *
     * @return 日期字符串
     */
    public static String date2Str(Date d, String format) {
        if (d == null) {
            return null;
        }
        if (format == null || format.length() == 0) {
            format = FORMAT;
        }
        return new SimpleDateFormat(format).format(d);
    }

    public static Calendar str2Calendar(String str) {
        return str2Calendar(str, null);
    }

    public static Calendar str2Calendar(String str, String format) {
        Date d = str2Date(str, format);
        if (d == null) {
            return null;
        }
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        return c;
    }

    public static Date str2Date(String str) {
        return str2Date(str, null);
    }


    /**
     * A null or empty input, or a string that fails to parse, returns null. Parse failures are
     * printed instead of thrown.
     */
    public static Date str2Date(String str, String format) {
        if (str == null || str.length() == 0) {
            return null;
        }
        if (format == null || format.length() == 0) {
            format = FORMAT;
        }
        Date date = null;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            date = sdf.parse(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Always parses with FORMAT. A ParseException is printed and returns 0, so callers cannot tell
     * a failed parse from the epoch.
     */
    public static long StringToMillis(String time) {
        long ret = 0;
        try {
            String pattern = "yyyy-MM-dd HH:mm:ss";
            SimpleDateFormat sf = new SimpleDateFormat(pattern);
            Date now = sf.parse(time);
            ret = now.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 格式指定时间为日期格式
     *
     * @param str    时间
     * @param format 指定格式
     * @return 时间字符串
     */
    public static String long2Str(Long str, String format) {
        if (str == null) {
            return null;
        }
        if (format == null || format.length() == 0) {
            format = FORMAT;
        }
        // SimpleDateFormat.format(Object) accepts the Long directly as epoch milliseconds.
        return new SimpleDateFormat(format).format(str);
    }

    /**
     * 结束时间的年、月、日是否都不大于开始时间
     */
    public static boolean checkDateIsCommon(String startTime, String endTime) {
        // Both strings must be decimal epoch milliseconds; anything unparsable is caught and
        // returns false. Year, month and day differences are tested separately, and a single
        // positive one gives false. An end one day after a month's last day has a month difference
        // of 1, so it gives false. An end on the 31st of an earlier month has a day difference of
        // +30, so it also gives false.
        try {
            long oldtime = Long.parseLong(startTime);
            long newtime = Long.parseLong(endTime);
            Calendar startCal = new GregorianCalendar();
            Date date = new Date(oldtime);
            startCal.setTime(date);
            Calendar endCal = new GregorianCalendar();
            Date endDate = new Date(newtime);
            endCal.setTime(endDate);
            int year = endCal.get(Calendar.YEAR) - startCal.get(Calendar.YEAR);// 年
            int month = endCal.get(Calendar.MONTH) - startCal.get(Calendar.MONTH);// 月
            int day = endCal.get(Calendar.DATE) - startCal.get(Calendar.DATE);// 日
            LogUtils.info("checkDateIsCommon--years:" + year + "--months:" + month + "--days:" + day);
            if (year > 0 || month > 0 || day > 0) {
                return false;
            } else {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @SuppressLint("SimpleDateFormat")
    public static String getDate() {
        StringBuffer sb = new StringBuffer();
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0; the +1 is applied in the format call below.
        int month = c.get(Calendar.MONTH);
        int date = c.get(Calendar.DATE);
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);
        int second = c.get(Calendar.SECOND);
        // Fields are appended zero-padded and with no separators, and HOUR_OF_DAY is the 24-hour
        // field, so the length is fixed.
        sb.append(String.format(Locale.US, "%04d%02d%02d%02d%02d%02d",
                year, month + 1, date, hour, minute, second));
        return sb.toString();
    }

    @SuppressLint("SimpleDateFormat")
    public static String getMillon(long time) {
        // Every field, including the time, is separated by "-".
        String sb = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss").format(time);
        return sb;
    }

    /**
     * yyyy-MM-dd
     */
    @SuppressLint("SimpleDateFormat")
    public static String getDay(long time) {
        String sb = new SimpleDateFormat("yyyy-MM-dd").format(time);
        return sb;
    }

    /**
     * ** 月**日
     */
    @SuppressLint("SimpleDateFormat")
    public static String getMonthDay(long time) {
        String sb = new SimpleDateFormat("MM月dd日").format(time);
        return sb;
    }

    /**
     * MM-dd HH:mm
     */
    @SuppressLint("SimpleDateFormat")
    public static String getSmallMillon(long time) {
        String sb = new SimpleDateFormat("MM-dd HH:mm").format(time);
        return sb;
    }

    /**
     * 长度大于10时按 yyyy-MM-dd HH:ss 重新格式化，解析失败返回null
     */
    @SuppressLint("SimpleDateFormat")
    public static String formatDateToHHMM(String date) {
        try {
            if (date.length() > 10) {
                // The pattern pairs HH with ss, so the digits after the colon are parsed as
                // seconds and written back in the same place. Trailing input is ignored by parse,
                // so "… 10:30:45" becomes "… 10:30". Strings of 10 characters or fewer come back
                // unchanged. A null string throws, because only ParseException is caught.
                SimpleDateFormat sdf_s = new SimpleDateFormat("yyyy-MM-dd HH:ss");
                Date date_s = sdf_s.parse(date);
                date = sdf_s.format(date_s);
            }
        } catch (ParseException e) {
            e.printStackTrace();
            date = null;
        }
        return date;
    }

    /**
     * 用于群组提示信息
     * <p>
     * 时间差  几小时  几分钟 刚刚
     * startTime  endTime  时间戳
     */
    public static String dateSupplyNoteCompare(long startTime, long endTime) {

        Date startDate = new Date(startTime);
        // The gap is in whole seconds, and day, hour and min are total counts rather than
        // remainders. 5400 s gives hour 1 and "1小时前", and 90 s gives "1分钟前". Under 60 s, or a
        // negative gap, gives "刚刚".
        long tiemLong = (endTime - startTime) / 1000;

        long day = (tiemLong) / (86400);
        long hour = (tiemLong) / (3600);
        long min = (tiemLong) / 60;

        // From one day up: under 30 days gives "N天前", 30 to 364 days gives MM-dd, and 365 days or
        // more gives the full yyyy-MM-dd of startTime.
        if (day >= 1) {

            if (day >= 1 && day < 30) {
                return day + "天前";
            } else if (day >= 365) {
                return new SimpleDateFormat("yyyy-MM-dd")
                        .format(startDate);
            } else if (day >= 30 && day < 365) {
                return new SimpleDateFormat("MM-dd")
                        .format(startDate);
            } else {
                return new SimpleDateFormat("MM-dd")
                        .format(startDate);
            }

        } else {
            if (hour >= 1) {
                return hour + "小时前";
            } else if (min >= 1) {
                return min + "分钟前";
            } else {
                return "刚刚";
            }
        }

    }

    /**
     * 用于聊天提示信息
     * <p>
     * startTime  endTime   时间差不超过20分钟不显示
     */
    public static boolean dateMsg(long startTime, long endTime) {
        // Here hour and min are remainders after whole days and hours. Only a gap under one hour
        // with min ≤ 20 returns false: 20 min 59 s gives false, while 21 min or 1 h 5 min gives
        // true. A negative gap under an hour also gives false.
        long tiemLong = endTime - startTime;

        long day = (tiemLong) / (86400000);
        long hour = (tiemLong) / (3600000) - day * 24;
        long min = (tiemLong) / 60000 - day * 24 * 60 - hour * 60;
        if (day > 365) {
            return true;
        }
        if (day == 0 && hour == 0 && min <= 20) {
            return false;
        }
        return true;
    }

    @SuppressWarnings("deprecation")
    @SuppressLint("SimpleDateFormat")
    public static String dateMsgShow(long startTime, long endTime) {
        // Compares calendar years and DAY_OF_YEAR, not elapsed time. A later end year gives the
        // full date. Within a year, two or more days apart gives MM月dd日 and one day apart gives
        // "昨天HH:mm". For example, 23:50 to 00:10 the next day gives "昨天23:50".
        long tiemLong = endTime - startTime;
        long day = (tiemLong) / (86400000);
        long hour = (tiemLong) / (3600000);
        long min = (tiemLong) / 60000;
        long second = (tiemLong) / 1000;
        Date date = new Date(startTime);
        Calendar startCal = new GregorianCalendar();
        startCal.setTime(new Date(startTime));
        Calendar endCal = new GregorianCalendar();
        endCal.setTime(new Date(endTime));
        int year = endCal.get(Calendar.YEAR) - startCal.get(Calendar.YEAR);// 年
        int dd = endCal.get(Calendar.DAY_OF_YEAR) - startCal.get(Calendar.DAY_OF_YEAR);
        if (year > 0) {
            return new SimpleDateFormat("yyyy年MM月dd日").format(date);
        } else if (dd > 1) {
            return new SimpleDateFormat("MM月dd日").format(date);
        } else if (dd == 1) {
            return "昨天" + new SimpleDateFormat("HH:mm").format(date);
        } else {
            return "今天" + new SimpleDateFormat("HH:mm").format(date);
        }

    }

    public static String publicDateShow(long time) {
        Date mySqlTime = new Date(time);
        String msg = new SimpleDateFormat("yyyy年MM月dd日HH:mm:ss").format(mySqlTime);
        return msg;
    }

    @SuppressWarnings("deprecation")
    @SuppressLint("SimpleDateFormat")
    public static String workDateDay(long startTime, long endTime) {
        // The output depends only on the year comparison below. A startTime in a later year than
        // endTime gets the full year; everything else prints month and day.
        long tiemLong = endTime - startTime;
        long day = (tiemLong) / (86400000);
        long hour = (tiemLong) / (3600000);
        long min = (tiemLong) / 60000;
        long second = (tiemLong) / 1000;
        Date date = new Date(startTime);
        int year = 0;
        int month = 0;
        int d = 0;
        Calendar startCal = new GregorianCalendar();
        startCal.setTime(new Date(startTime));
        Calendar endCal = new GregorianCalendar();
        endCal.setTime(new Date(endTime));
        // The difference is startTime's year minus endTime's, so the full date appears only when startTime
        // falls in a later year.
        year = startCal.get(Calendar.YEAR) - endCal.get(Calendar.YEAR);// 年
        month = endCal.get(Calendar.DAY_OF_YEAR);
        d = startCal.get(Calendar.DAY_OF_YEAR);
        if (year > 0) {
            return new SimpleDateFormat("yyyy年MM月dd日").format(date);
        } else {
            return new SimpleDateFormat("MM月dd日").format(date);
        }
    }

    /**
     * 格式化为 yyyy年MM月dd日HH:mm:ss
     */
    public static String workDate(long time) {
        // The date and the 24-hour time are joined with no separator.
        Date mySqlTime = new Date(time);
        String msg = new SimpleDateFormat("yyyy年MM月dd日HH:mm:ss").format(mySqlTime);
        return msg;
    }

    /**
     * 按自然日比较
     * <p>
     * 一年以上 yyyy-MM-dd  30天以上 MM-dd
     * 30天内 *** 天前  当天 今天
     */
    public static String dateCollectNoteCompare(long startTime, long endTime) {
        // Counts calendar days, not 24-hour periods. It takes the DAY_OF_YEAR difference and then
        // adds the length of every year from the start year up to the end year, excluding the end
        // year. From the 31st of December of a 365-day year to the 1st of January: 1 − 365 + 365 =
        // 1, giving "1天前".
        Date startDate = new Date(startTime);
        Date endDate = new Date(endTime);
        Calendar date = Calendar.getInstance();
        date.setTime(startDate);
        Calendar today = Calendar.getInstance();
        today.setTime(endDate);
        int diff = today.get(Calendar.DAY_OF_YEAR) - date.get(Calendar.DAY_OF_YEAR);
        int dateYear = date.get(Calendar.YEAR);
        int todayYear = today.get(Calendar.YEAR);
        if (dateYear != todayYear) {
            for (int i = dateYear; i < todayYear; i++) {

                // This is the Gregorian leap rule: divisible by 4 but not by 100, or divisible by
                // 400. The loop adds the length of year i, because that is the distance from a day
                // in year i to the same day-of-year in year i+1.
                if (i % 4 == 0 && i % 100 != 0 || i % 400 == 0) {
                    diff = diff + 366;
                } else {
                    diff = diff + 365;
                }
            }
        }
        // A diff of 365 or more gives yyyy-MM-dd and 30–364 gives MM-dd. 1–29 gives "N天前", and 0
        // or a negative diff, with an end earlier in the year, gives "今天".
        if (diff >= 365) {
            return new SimpleDateFormat("yyyy-MM-dd")
                    .format(startDate);
        } else if (diff >= 30 && diff < 365) {
            return new SimpleDateFormat("MM-dd")
                    .format(startDate);
        } else if (diff >= 1 && diff < 30) {
            return diff + "天前";
        } else if (diff < 1) {
            return "今天";
        }
        return "";
    }

    /**
     * 圈子动态时间提示
     * <p>
     * 一天以上 yyyy-MM-dd  小时  ** 小时前  分钟  ** 分钟前  其余 刚刚
     */
    public static String dateCircleNoteCompare(long startTime, long endTime) {

        Date startDate = new Date(startTime);
        // The gap is in milliseconds, and day, hour and min are totals. When day ≥ 1, hour and min
        // are also non-negative, so the first test matches and startTime is printed as yyyy-MM-dd.
        // Under a day, 1–23 hours gives "N小时前". The minutes test is strictly greater than 1, so 90
        // s (min 1) gives "刚刚" while 150 s gives "2分钟前". Negative gaps also end at "刚刚".
        long tiemLong = endTime - startTime;

        long day = (tiemLong) / (86400000);
        long hour = (tiemLong) / (3600000);
        long min = (tiemLong) / 60000;
        long second = (tiemLong) / 1000;

        if (day >= 1) {

            if (day >= 1 && day > 0 && day > 0 && hour >= 0 && min >= 0) {
                return new SimpleDateFormat("yyyy-MM-dd")
                        .format(startDate);
            } else if (day >= 30 && hour >= 0 && min >= 0) {
                return new SimpleDateFormat("MM-dd")
                        .format(startDate);
            } else if (day > 1 && day <= 30 && hour >= 0 && min >= 0) {
                return day + "天前";
            } else {
                return day + "天前";
            }
        } else {
            if (hour >= 1 && hour <= 24 && min >= 0) {
                return hour + "小时前";
            } else if (min > 1 && min <= 60) {
                return min + "分钟前";
            } else {
                return "刚刚";
            }
        }
    }

    /**
     * 是否超过某个时间
     */
    @SuppressWarnings("deprecation")
    @SuppressLint("SimpleDateFormat")
    public static boolean dateCompare(long startTime, long endTime, int compareNum,
                                      int compareType) {
        // Here hour, min and second are remainders, so the expressions below rebuild total hours,
        // minutes or seconds. Types 1–3 compare whole days, 4 compares hours, 5 minutes and 6
        // seconds, each strictly greater than compareNum. Any other type returns false. A 25 h 30
        // min gap with type 4 and compareNum 24 gives 25 > 24, so true. With type 1 and compareNum
        // 1 it gives day 1, which is not greater, so false.
        boolean isCircle = false;
        long tiemLong = endTime - startTime;

        long day = (tiemLong) / (86400000);
        long hour = (tiemLong) / (3600000) - day * 24;
        long min = (tiemLong) / 60000 - day * 60 * 24 - hour * 60;
        long second = (tiemLong) / 1000 - day * 60 * 60 * 24
                - hour * 60 * 60 - min * 60;
        if (compareType == 1) {
            if (day > compareNum) {
                isCircle = true;
            }
        } else if (compareType == 2) {
            if (day > compareNum) {
                isCircle = true;
            }
        } else if (compareType == 3) {
            if (day > compareNum) {
                isCircle = true;
            }
        } else if (compareType == 4) {
            if (day * 24 + hour > compareNum) {
                isCircle = true;
            }
        } else if (compareType == 5) {
            if ((day * 24 + hour) * 60 + min > compareNum) {
                isCircle = true;
            }
        } else if (compareType == 6) {
            if (((day * 24 + hour) * 60 + min) * 60 + second > compareNum) {
                isCircle = true;
            }
        }
        return isCircle;
    }
}
