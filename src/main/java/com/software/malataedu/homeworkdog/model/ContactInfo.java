package com.software.malataedu.homeworkdog.model;

/**
 * One essay: its grade label, genre (ticai), word-count detail, name and HTML content.
 */
public final class ContactInfo {
    /**
     * Plain holder; every field may be null.
     */
    public String name;
    public String label;
    public String ticai;
    public String detail;
    public String content;
}
