/*
 * Declares ResultCallback, a one-method interface that receives one result of any type.
 */
package com.software.malataedu.homeworkdog.common;

public class Callbacks {

    public interface ResultCallback {
        void onResult(Object result);
    }
}
