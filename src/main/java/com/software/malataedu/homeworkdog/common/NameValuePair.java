/*
 * A plain mutable pair of two strings, first and second.
 */
package com.software.malataedu.homeworkdog.common;

public final class NameValuePair {
    public String first;
    public String second;
}
