package com.software.malataedu.homeworkdog.common;

/**
 * A user's profile as the server sends it. phone and darenhao are 0 when unknown.
 */
public final class UserInfo {
    public String username;
    public int userId;
    public String gender;
    public int age;
    /**
     * A long, because an 11-digit number such as 13,800,000,000 exceeds int's maximum of
     * 2,147,483,647.
     */
    public long phone;
    public String avatar;
    public String avatarUrl;
    public String identity;
    public int exp;
    public int levelMaxExp;
    public int level;
    public String title;
    public int dacoin;
    public int dadou;
    public int answersCount;
    public String birthday;
    public int favouritesCount;
    public int followersCount;
    public int friendsCount;
    public int getAdoptions;
    public int getPraises;
    public String school;
    public long darenhao;
    public boolean isFollowing;
    public boolean isPraised;
    public String district;
    public int userGrade;
    public int questionCount;
    public boolean signinTaskComplete;
    /**
     * Selection state in a user list; not sent by the server.
     */
    public boolean selected;
}
