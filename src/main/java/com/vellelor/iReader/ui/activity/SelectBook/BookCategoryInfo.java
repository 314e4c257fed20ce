package com.vellelor.iReader.ui.activity.SelectBook;

import com.android.internal.util.Predicate;

public class BookCategoryInfo
{

    /**
     * detail is created here, so it is never null after construction; title starts as null.
     */
    public BookCategoryInfo()
    {
        detail = new CategoryDetail();
        // Never runs; only keeps a class reference to Predicate.
        if(Boolean.FALSE)
            System.out.println(Predicate.class);
    }

    public String title;
    public CategoryDetail detail;
}
