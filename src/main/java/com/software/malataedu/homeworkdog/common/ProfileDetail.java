package com.software.malataedu.homeworkdog.common;

/**
 * A reply or answer: content fields plus whether the asker wrote it and its reply count.
 */
public final class ProfileDetail extends BaseInfo {
    public boolean fromAsker;
    public int repliesCount;
}
