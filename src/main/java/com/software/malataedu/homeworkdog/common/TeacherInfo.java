package com.software.malataedu.homeworkdog.common;

/**
 * A teacher's profile. grade, age and subject come as text.
 */
public final class TeacherInfo {
    public String username;
    public String school;
    public int getAdoptions;
    public int userId;
    public String area;
    /**
     * grade, age and subject are strings here while UserInfo keeps age as an int, so values cannot
     * move between the two without conversion.
     */
    public String grade;
    public String gender;
    public String age;
    public String avatar;
    public String avatarUrl;
    public String intro;
    public boolean isFollowing;
    public String seniority;
    public int questionCount;
    public int answersCount;
    public int getPraises;
    public String subject;
    /**
     * Selection state in a teacher list; not sent by the server.
     */
    public boolean selected;
}
