package com.software.malataedu.homeworkdog.model;

/**
 * A plain holder of a name string and a value string, both null at first.
 */
public final class NameEntry {
    public String name;
    public String value;
}
