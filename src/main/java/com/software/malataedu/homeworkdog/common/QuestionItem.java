/*
 * Plain holder for one list entry, with public mutable fields and no logic or constructor. Unset
 * fields keep the Java defaults of null strings, 0 numbers and false flags. So a value that was
 * never filled reads the same as an explicit zero or false.
 */
package com.software.malataedu.homeworkdog.common;

/**
 * A question, post, answer or comment in a list, with its author's profile fields.
 */
public final class QuestionItem {
    public boolean isAsker;
    public boolean isFavorited;
    public String username;
    public String avatar;
    public String avatarUrl;
    public int age;
    public String gender;
    public int userId;
    public String identity;
    public int level;
    public String title;
    public String text;
    public String image;
    public String thumbnail;
    public String audio;
    public int answerCount;
    public int status;
    public String time;
    public int subject;
    public int grade;
    public int id;
    public int reward;
    public boolean adoptedByUser;
    public boolean unread;
    public int commentsCount;
    public int channel;
    public boolean top;
    public boolean isPoster;
    public boolean isFollowing;
    public boolean isPraised;
    public boolean isVote;
    public int voteCount;
    public boolean adopted;
    public int repliesCount;
    public boolean voiceAnswer;
}
