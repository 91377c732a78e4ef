package com.software.malataedu.homeworkdog.common;

/**
 * Content fields shared by question, answer and reply items, named as in the server's JSON.
 */
public class BaseInfo {
    public String image;
    public String text;
    public String thumbnail;
    public String audio;
    public String time;
    public int id;
    public int subject;
    public int reward;
    public int grade;
}
