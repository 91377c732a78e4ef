package com.software.malataedu.homeworkdog.common;

import java.util.ArrayList;

/**
 * One answer's detail page: the question, the two people, the answer and its replies (answer first).
 */
public final class AnswerDetailData {
    public int count;
    public int curNum;
    public boolean hasMore;
    public boolean isAsker;
    public boolean isPraised;
    public boolean isFavorited;
    public boolean isFollowing;
    public boolean isParticipant;
    public StatusTextHelper question;
    public UserInfo respondent;
    public UserInfo asker;
    /**
     * A raw list, so readers must cast each entry themselves.
     */
    public ArrayList replies;
}
