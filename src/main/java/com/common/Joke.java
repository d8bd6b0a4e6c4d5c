/*
 * Plain mutable holder for one text; dataid carries its category's id, as the tests check.
 */
package com.common;

/**
 * One text of a category: a dataparts row.
 */
public class Joke {
    public int id;
    public int dataid;
    public String content;
    public boolean isBookmarked;
}
