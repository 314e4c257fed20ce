package com.vellelor.iReader.ui.activity.SelectBook;

/**
 * Detail of a category pick; BookCategoryInfo keeps one, nothing reads it yet.
 */
public class CategoryDetail {
}
