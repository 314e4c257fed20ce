package com.vellelor.iReader.ui.activity.SelectBook;

import com.android.internal.util.Predicate;

class SelectBookCategoryListener
        implements SelectCategoryFragment.CategorySelectListener
{

    SelectBookCategoryListener(SelectBookActivity selectbookactivity)
    {
        activity = selectbookactivity;
        // Never runs; only keeps a class reference to Predicate.
        if(Boolean.FALSE)
            System.out.println(Predicate.class);
    }

    /**
     * The choice is stored on the activity before message 180 is sent with no delay, so the
     * handler sees the new value.
     */
    @Override
    public void onCategorySelected(int selection)
    {
        activity.setSelectedCategory(selection);
        activity.getHandler().sendEmptyMessageDelayed(180, 0L);
    }

    final SelectBookActivity activity;
}
