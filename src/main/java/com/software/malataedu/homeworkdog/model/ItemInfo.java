package com.software.malataedu.homeworkdog.model;

/**
 * A plain holder in which id and count start at zero and the strings start null.
 */
public final class ItemInfo {
    public int id;
    public String name;
    public int count;
    public String url;
}
