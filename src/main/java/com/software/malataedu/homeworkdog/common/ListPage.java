/*
 * Holds one page of a paged list: its page number and size, navigation flags, header fields and
 * the raw, untyped list of items.
 */
package com.software.malataedu.homeworkdog.common;

import java.util.ArrayList;

public final class ListPage {
    public int pageNo;
    public int pageSize;
    public boolean hasPrevious;
    public boolean hasNext;
    public String title;
    public boolean finished;
    public String authorName;
    public boolean isOwner;
    public ArrayList items;
}
