/*
 * Orders File objects by file name, ignoring case, for sorting log files; comparing anything other
 * than a File throws ClassCastException.
 */
package com.software.malataedu.homeworkdog.util;

import java.io.File;
import java.util.Comparator;

final class LogFileComparator
    implements Comparator
{

    LogFileComparator(FileUtils.LogWriter logwriter)
    {
        super();
        writer = logwriter;
    }

    @Override
    public final int compare(Object obj, Object otherObj)
    {
        File file = (File)obj;
        File otherFile = (File)otherObj;
        return String.CASE_INSENSITIVE_ORDER.compare(file.getName(), otherFile.getName());
    }

    final FileUtils.LogWriter writer;
}
