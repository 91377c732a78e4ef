package com.software.malataedu.homeworkdog.util;

import java.io.File;
import java.io.IOException;

/**
 * Creates the app's folders and files; each call returns whether the folder or file exists
 * afterwards.
 */
public final class DirUtils
{
    public static boolean createDir(String path)
    {
        File dir = new File(path);
        // isDirectory is checked first because mkdirs returns false when the folder already
        // exists.
        return dir.isDirectory() || dir.mkdirs();
    }

    public static boolean createParentDir(File file)
    {
        return createDir(file.getParent());
    }

    public static boolean createFile(String path)
    {
        File file = new File(path);
        try
        {
            // An existing file is kept as it is. Otherwise the parent folders come first, since
            // createNewFile fails without them.
            return file.exists() || (createParentDir(file) && file.createNewFile());
        } catch (IOException e)
        {
            return false;
        }
    }
}
