/*
 * Shows a short toast, since duration 0 is Toast.LENGTH_SHORT.
 */
package com.software.malataedu.homeworkdog.util;

import android.content.Context;
import android.widget.Toast;

public final class ToastUtil
{

    public static void show(Context context, String s)
    {
        Toast.makeText(context, s, 0).show();
    }
}
