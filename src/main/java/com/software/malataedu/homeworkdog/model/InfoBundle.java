package com.software.malataedu.homeworkdog.model;

/**
 * A plain holder of six string fields, all null until they are assigned.
 */
public final class InfoBundle {
    public String title;
    public String content;
    public String author;
    public String time;
    public String id;
    public String extra;
}
