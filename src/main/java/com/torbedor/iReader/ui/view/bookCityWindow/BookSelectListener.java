/*
 * Toggles the check state of the clicked book slot, stored as a Boolean tag on that slot's check
 * image. It then greys the confirm button when no slot is left checked.
 */
package com.torbedor.iReader.ui.view.bookCityWindow;

import android.view.View;
import android.widget.ImageView;

import com.torbedor.read.school.R;

class BookSelectListener implements View.OnClickListener {
    final ImageView rightCheck;
    final ImageView leftCheck;
    final ImageView middleCheck;
    final View bottomRing;
    final AddBookWindow window;

    BookSelectListener(AddBookWindow addBookWindow, ImageView leftCheck, ImageView middleCheck, ImageView rightCheck, View bottomRing) {
        this.window = addBookWindow;
        this.leftCheck = leftCheck;
        this.middleCheck = middleCheck;
        this.rightCheck = rightCheck;
        this.bottomRing = bottomRing;
    }

    @Override
    public void onClick(View view) {
        // An unknown view id falls back to the left check.
        ImageView touchImage = leftCheck;
        switch (view.getId()) {
            case R.id.left_book_container:
                touchImage = leftCheck;
                break;
            case R.id.middle_book_container:
                touchImage = middleCheck;
                break;
            case R.id.right_book_container:
                touchImage = rightCheck;
                break;
            default:
            break;
        }

        //刷新check状态
        Boolean select = (Boolean) touchImage.getTag();
        // The tag and the drawable flip together. A true tag becomes false with the selected
        // drawable. A false or missing tag becomes true with the unselected drawable.
        if (select != null && select) {
            touchImage.setImageResource(R.drawable.bookshelf_edit_selected);
            touchImage.setTag(false);
        } else {
            touchImage.setImageResource(R.drawable.bookshelf_edit_unselected);
            touchImage.setTag(true);
        }
        //是否需要变灰
        boolean s1 = (boolean) leftCheck.getTag();
        boolean s2 = (boolean) middleCheck.getTag();
        boolean s3 = (boolean) rightCheck.getTag();
        if (!s1 && !s2 && !s3) {
            bottomRing.setBackgroundResource(R.drawable.bg_shape_ring_cannot_click);
        } else {
            bottomRing.setBackgroundResource(R.drawable.bg_shape_ring_blue_selector);
        }
    }
}
