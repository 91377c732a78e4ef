/*
 * Reads and writes typed values in the private "homework_pref" preferences, choosing the getter or
 * putter by the runtime class of the value or default; a separate "fuceng" file holds shown-once
 * boolean flags.
 */
package com.software.malataedu.homeworkdog.util;

import android.content.Context;
import android.content.SharedPreferences;

public final class GuidePrefs
{

    /**
     * The default's type picks the getter, so a null default throws NullPointerException, and any
     * type other than String, Integer, Boolean, Float or Long returns null.
     */
    public static Object getValue(Context context, String key, Object defaultValue)
    {
        String typeName = defaultValue.getClass().getSimpleName();
        SharedPreferences prefs = context.getSharedPreferences("homework_pref", 0);
        if ("String".equals(typeName))
            return prefs.getString(key, (String) defaultValue);
        if ("Integer".equals(typeName))
            return Integer.valueOf(prefs.getInt(key, ((Integer) defaultValue).intValue()));
        if ("Boolean".equals(typeName))
            return Boolean.valueOf(prefs.getBoolean(key, ((Boolean) defaultValue).booleanValue()));
        if ("Float".equals(typeName))
            return Float.valueOf(prefs.getFloat(key, ((Float) defaultValue).floatValue()));
        if ("Long".equals(typeName))
            return Long.valueOf(prefs.getLong(key, ((Long) defaultValue).longValue()));
        else
            return null;
    }

    /**
     * An unsupported value type writes nothing, but commit still runs; commit writes synchronously
     * and its result is ignored.
     */
    public static void putValue(Context context, String key, Object value)
    {
        String typeName;
        SharedPreferences.Editor editor;
        typeName = value.getClass().getSimpleName();
        editor = context.getSharedPreferences("homework_pref", 0).edit();
        if ("String".equals(typeName)) {
            editor.putString(key, (String) value);
        } else if ("Integer".equals(typeName)) {
            editor.putInt(key, ((Integer) value).intValue());
        } else if ("Boolean".equals(typeName)) {
            editor.putBoolean(key, ((Boolean) value).booleanValue());
        } else if ("Float".equals(typeName)) {
            editor.putFloat(key, ((Float) value).floatValue());
        } else if ("Long".equals(typeName)) {
            editor.putLong(key, ((Long) value).longValue());
        }
        editor.commit();
    }

    /**
     * Unset keys read as false, so each key reports not shown until markShown stores true for it.
     */
    public static boolean isShown(Context context, String key) {
        return context.getSharedPreferences("fuceng", 0).getBoolean(key, false);
    }

    public static void markShown(Context context, String key) {
        SharedPreferences.Editor editor = context.getSharedPreferences("fuceng", 0).edit();
        editor.putBoolean(key, true);
        editor.commit();
    }
}
