package com.software.malataedu.homeworkdog.common;

/**
 * A message in the user's inbox. The content fields stay null when the message has no content.
 */
public final class MessageItem {
    public int id;
    public int msgTypeId;
    public String title;
    /**
     * time is held as a string; nothing in this class parses or validates it.
     */
    public String time;
    public String priority;
    public String msgType;
    public String extraInfo;
    public String text;
    public String audio;
    public String image;
    public String thumbnail;
}
