/*
 * Plain public data holder for one video row; duration counts seconds, which the row shows as
 * minutes and seconds.
 */
package com.software.malataedu.homeworkdog.common;

/**
 * One video lesson in a list.
 */
public final class VideoItem {
    public String viewCount;
    public String videoPic;
    public String videoThumbnail;
    public String videoUrl;
    public String title;
    public String grade;
    public int duration;
    public String subject;
    public String key;
}
