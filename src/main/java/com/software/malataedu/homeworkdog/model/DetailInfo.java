/*
 * A plain mutable holder with no logic, where checked starts false and every string starts null.
 */
package com.software.malataedu.homeworkdog.model;

/**
 * Represents detail information.
 */
public final class DetailInfo {
    public String id;
    public String title;
    public String date;
    public boolean checked;
    public String content;
    public String imageUrl;
}
