package com.software.malataedu.homeworkdog.model;

import java.util.ArrayList;

/**
 * Holds a title and an untyped ArrayList that starts empty rather than null.
 */
public final class ListHolder {
    public String title;
    public ArrayList items = new ArrayList();
}
