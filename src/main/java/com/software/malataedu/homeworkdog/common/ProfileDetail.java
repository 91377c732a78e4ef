package com.software.malataedu.homeworkdog.common;

/**
 * Profile fields plus selection state and list position.
 */
public final class ProfileDetail extends BaseInfo {
    public boolean selected;
    public int position;
}
