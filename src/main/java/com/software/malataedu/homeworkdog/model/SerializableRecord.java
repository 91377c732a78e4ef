package com.software.malataedu.homeworkdog.model;

import java.io.Serializable;

/**
 * A serializable plain holder, where id and status start at zero and the strings start null.
 */
public final class SerializableRecord implements Serializable {
    public int id;
    public String title;
    public String content;
    public int status;
}
