package com.software.malataedu.homeworkdog.common;

/**
 * Profile fields shared by user info types.
 */
public class BaseInfo {
    public String avatar;
    public String name;
    public String nickname;
    public String signature;
    public String title;
    public int level;
    public int score;
    public int type;
    public int rank;
}
