package com.software.malataedu.homeworkdog.common;

/**
 * A holder for three strings. parseQuestionAnswerPair returns one of these.
 */
public final class TripleText {
    public String label;
    public String value;
    public String extra;
}
