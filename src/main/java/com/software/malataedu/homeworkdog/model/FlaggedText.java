package com.software.malataedu.homeworkdog.model;

/**
 * A plain holder pairing a text with a boolean flag that starts false.
 */
public final class FlaggedText {
    public String text;
    public boolean flag;
}
