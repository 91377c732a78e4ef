package com.software.malataedu.homeworkdog.model;

/**
 * Pairs two ItemInfo references, first and second, which are null until set.
 */
public final class QuestionPair {
    public ItemInfo first;
    public ItemInfo second;
}
