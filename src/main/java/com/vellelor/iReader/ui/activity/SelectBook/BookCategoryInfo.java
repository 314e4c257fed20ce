/*
 * Holds a category title and a detail object that the constructor creates, so detail starts
 * non-null.
 */
package com.vellelor.iReader.ui.activity.SelectBook;

public class BookCategoryInfo
{

    public BookCategoryInfo()
    {
        detail = new CategoryDetail();
    }

    public String title;
    public CategoryDetail detail;
}
