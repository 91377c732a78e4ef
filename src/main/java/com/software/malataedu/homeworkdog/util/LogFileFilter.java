/*
 * Accepts names containing the log file name with its extension replaced by "_"; for "app.log"
 * that is "app_". A log name without a dot throws.
 */
package com.software.malataedu.homeworkdog.util;

import java.io.File;
import java.io.FilenameFilter;

final class LogFileFilter
    implements FilenameFilter
{

    LogFileFilter(FileUtils.LogWriter logwriter)
    {
        super();
        writer = logwriter;
    }

    @Override
    public final boolean accept(File file, String name)
    {
        String logName = writer.file.getName();
        return name.contains(logName.replace(logName.substring(logName.lastIndexOf(".")), "_"));
    }

    final FileUtils.LogWriter writer;
}
