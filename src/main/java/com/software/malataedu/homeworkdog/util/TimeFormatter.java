/*
 * Formats millis as minute and two-digit second, so 65000 gives "1:05".
 */
package com.software.malataedu.homeworkdog.util;

import java.text.SimpleDateFormat;

public final class TimeFormatter
{

    public static String format(long millis)
    {
        SimpleDateFormat simpledateformat = new SimpleDateFormat("m:ss");
        return simpledateformat.format(Long.valueOf(millis));
    }
}
