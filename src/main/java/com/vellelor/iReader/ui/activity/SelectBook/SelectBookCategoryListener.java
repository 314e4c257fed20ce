/*
 * Connects the category fragment to SelectBookActivity. A selection is stored on the activity
 * first, and only then is message 180 sent to the activity's handler with zero delay.
 */
package com.vellelor.iReader.ui.activity.SelectBook;

class SelectBookCategoryListener
        implements SelectCategoryFragment.CategorySelectListener
{

    SelectBookCategoryListener(SelectBookActivity selectbookactivity)
    {
        activity = selectbookactivity;
    }

    @Override
    public void onCategorySelected(int selection)
    {
        activity.setSelectedCategory(selection);
        activity.getHandler().sendEmptyMessageDelayed(180, 0L);
    }

    final SelectBookActivity activity;
}
