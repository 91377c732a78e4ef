/*
 * Sets up file logging: init records the level and, given a path, hands it to the LogManager
 * singleton, which builds the LogWriter singleton that opens a PrintWriter on that file. A null
 * path disables logging and stops the manager if it reports running. deleteFile is a standalone
 * helper.
 */
package com.software.malataedu.homeworkdog.util;

import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.GregorianCalendar;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public final class FileUtils
{
    private static final class LogManager
    {

        /**
         * Lazily builds the one shared manager on the first call; every later call returns that
         * same instance.
         */
        public static LogManager getInstance()
        {
            if (instance == null)
                instance = new LogManager();
            return instance;
        }

        public final boolean isRunning()
        {
            return running;
        }

        /**
         * LogWriter.getInstance keeps its first instance, so only the first path passed here picks
         * the file; later paths are ignored.
         */
        public final void setPath(String path)
        {
            writer = LogWriter.getInstance(new File(path));
        }

        /**
         * Does nothing unless running; the flag is cleared before the queue is discarded, the
         * writer closed and the thread interrupted and dropped.
         */
        public final synchronized void stop()
        {
            if (running)
            {
                running = false;
                queue.clear();
                writer.close();
                if (thread != null)
                {
                    thread.interrupt();
                    thread = null;
                }
            }
        }

        private static final GregorianCalendar calendar = new GregorianCalendar();
        private static LogManager instance = null;
        private int count;
        private final BlockingQueue queue;
        private volatile boolean running;
        private volatile Thread thread;
        private LogWriter writer;


        private LogManager()
        {
            queue = new LinkedBlockingQueue();
            writer = null;
            count = 0;
        }

    }

    static final class LogWriter
    {

        public static LogWriter getInstance(File logFile)
        {
            if (instance == null)
                instance = new LogWriter(logFile);
            return instance;
        }

        /**
         * Returns false when the file is null, its folder cannot be created, or opening fails; it
         * returns true once a writer is open.
         */
        private synchronized boolean initialize()
        {
            boolean initialized = false;
            Log.v("Logger", "initializing... ");
            try
            {
                if(file != null)
                {
                    if(!file.getParentFile().exists())
                    {
                        if(!file.getParentFile().mkdirs())
                            return false;
                    } else
                    if(logFiles == null)
                    {
                        // Keeps only files whose names contain the log name with its extension
                        // replaced by an underscore; a null or empty result becomes an empty list.
                        File files[] = file.getParentFile().listFiles(new LogFileFilter(this));
                        if(files == null || files.length == 0)
                        {
                            logFiles = new ArrayList();
                        } else
                        {
                            logFiles = new ArrayList(Arrays.asList(files));
                        }
                    }
                    boolean exists = file.exists();
                    // Appends only to an existing file under maxFileSize, so a 2 MB file is
                    // truncated and restarted while a 10 KB one is extended; the true flag
                    // auto-flushes on println.
                    writer = new PrintWriter(new FileOutputStream(file, exists && file.length() < maxFileSize), true);
                    initialized = true;
                }
            }catch(FileNotFoundException e)
            {
                Log.e("LogWriter", "", e);
            }
            return initialized;
        }

        public final synchronized void close()
        {
            if(writer != null)
                writer.close();
        }

        private static LogWriter instance;
        private final Comparator comparator = new LogFileComparator(this);
        private int maxFileCount;
        File file;
        private long maxFileSize;
        private ArrayList logFiles;
        private SimpleDateFormat nameFormat;
        private PrintWriter writer;

        /**
         * Ends with maxFileCount 5 and maxFileSize 0x100000, which is 1,048,576 bytes, then opens
         * the file at once.
         */
        private LogWriter(File logFile)
        {
            maxFileCount = 2;
            maxFileSize = 0x100000L;
            logFiles = null;
            nameFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS");
            writer = null;
            file = logFile;
            maxFileCount = 5;
            long size = maxFileSize;
            if(0x100000L > 0L)
                size = 0x100000L;
            maxFileSize = size;
            initialize();
        }

        private LogWriter()
        {
            maxFileCount = 2;
            maxFileSize = 0x100000L;
            logFiles = null;
            nameFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS");
            writer = null;
        }

    }

    /**
     * Always sets level to 3; a non-null path enables logging and passes the path on, while a null
     * one disables it and stops a running manager.
     */
    public static void init(String path)
    {
        level = 3;
        if (path != null)
        {
            enabled = true;
            LogManager.getInstance().setPath(path);
        } else
        {
            enabled = false;
        }
        if (!enabled && LogManager.getInstance().isRunning())
            LogManager.getInstance().stop();
    }

    /**
     * Returns File.delete's result, so false when nothing was deleted, for instance when the path
     * does not exist.
     */
    public static boolean deleteFile(String path)
    {
        return new File(path).delete();
    }

    private static int level = 2;
    private static boolean enabled = false;

}
