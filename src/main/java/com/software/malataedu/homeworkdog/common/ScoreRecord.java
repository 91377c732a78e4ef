/*
 * Adds post flags and counters for list display to the fields inherited from BaseInfo.
 */
package com.software.malataedu.homeworkdog.common;

/**
 * A post in a list.
 */
public final class ScoreRecord extends BaseInfo {
    public boolean top;
    public boolean isPoster;
    public int channel;
    public int commentsCount;
    public boolean favorited;
    public boolean postUnread;
}
