/*
 * Holds a question and one of its answers as public fields with no behaviour. Every field keeps
 * its Java default (false, 0 or null) until other code sets it.
 */
package com.software.malataedu.homeworkdog.common;

/**
 * A question together with one answer to it. The answer* fields describe the answer.
 */
public final class AnswerItem {
    public boolean isPraised;
    public boolean isFollowing;
    public boolean isFavorited;
    public boolean isAsker;
    public String text;
    public String image;
    public String thumbnail;
    public String audio;
    public int answersCount;
    public String time;
    public int grade;
    public int subject;
    public int reward;
    public int id;
    public int status;
    public int commentsCount;
    public int channel;
    /**
     * These answer-prefixed fields mirror text, image, thumbnail, audio, time and id for the
     * answer side.
     */
    public String answerText;
    public String answerImage;
    public String answerThumbnail;
    public String answerAudio;
    public String answerTime;
    public int answerId;
    public int repliesCount;
    public boolean adopted;
    public boolean answerUnread;
    public boolean playAdoptedAnimation;
}
