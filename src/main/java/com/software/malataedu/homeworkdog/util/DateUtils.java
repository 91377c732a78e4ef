/*
 * Formats the current time with a caller-given pattern under the China locale; a rejected pattern
 * logs a stack trace and yields an empty string.
 */
package com.software.malataedu.homeworkdog.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DateUtils {

    public static String format(String format) {
        String dateString = "";
        SimpleDateFormat formatter = null;
        try {
            formatter = new SimpleDateFormat(format, Locale.CHINA);
            dateString = formatter.format(new Date());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dateString;
    }

}
