/*
 * Holds one page of list results together with paging and loading flags; items and extras are
 * untyped lists.
 */
package com.software.malataedu.homeworkdog.common;

import java.util.ArrayList;

public final class PageResult {
    public int total;
    public int index;
    public boolean hasMore;
    public boolean loaded;
    public boolean refreshing;
    public boolean empty;
    public QuestionItem detail;
    public ArrayList items;
    public ArrayList extras;
}
