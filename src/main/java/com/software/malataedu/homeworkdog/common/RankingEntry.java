/*
 * One row of a ranking list: the user, their rank and score, and display text.
 */
package com.software.malataedu.homeworkdog.common;

public final class RankingEntry {
    public int userId;
    public int rank;
    public int score;
    public String avatarUrl;
    public String nickname;
    public String signature;
}
