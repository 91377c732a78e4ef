package com.software.malataedu.homeworkdog.model;

/**
 * A pair of string.
 */
public final class StringPair {
    /**
     * Both sides start as empty strings, never null at construction.
     */
    public String first = "";
    public String second = "";
}
