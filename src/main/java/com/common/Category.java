/*
 * Plain holder for a category's id, which ContentActivity receives, and its title.
 */
package com.common;

/**
 * One category: a data row.
 */
public class Category {
    public int category_id;
    public String title;
}
