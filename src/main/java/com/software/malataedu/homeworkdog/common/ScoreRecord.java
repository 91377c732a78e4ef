package com.software.malataedu.homeworkdog.common;

public final class ScoreRecord extends ListEntry {
    public boolean submitted;
    public boolean late;
    public int maxScore;
    public int score2;
    public boolean passed;
    public boolean retake;
}
