/*
 * Dispatches clicks from the comment panel. The add-book view opens the book picker for this book
 * list, and each of the two submit buttons sends the text of its own input field.
 */
package com.torbedor.iReader.online.ui.booklist.detail;

import android.content.Intent;
import android.view.View;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.online.ui.booklist.ActivityBookListAddBook;
import com.torbedor.iReader.tools.Util;
import com.torbedor.read.school.R;

class AddBookClickListener implements View.OnClickListener {

    final ViewReplenishContainer container;

    AddBookClickListener(ViewReplenishContainer container) {
        this.container = container;
    }

    @Override
    public void onClick(View view) {
        if (view == container.replenishTv) {
            // At most 5 books can be attached; with 5 or more already present only a toast is
            // shown and the picker is not opened.
            if (container.books != null && container.books.size() >= 5) {
                APP.showToast(APP.getString(R.string.booklist_detail_most_5_books));
                return;
            }
            Intent intent = new Intent(container.activity,ActivityBookListAddBook.class);
            int bookId = 0;
            // status holds the book list id as text; when it is not numeric the id stays 0, so
            // "123" yields 123 while "abc" yields 0.
            try {
                bookId = Integer.parseInt(container.status);
            }catch (Exception e){//防止出现状态码为字符串类型
            }
            intent.putExtra("BOOK_LIST_ID",bookId);
            intent.putExtra("FROM_SOURCE",1);
            intent.putExtra("BOOK_LIST_NAME",container.commentId);
            // Starting from the fragment when there is one makes the fragment receive the result
            // for request code 1; otherwise the activity receives it.
            if (container.fragment == null){
                container.activity.startActivityForResult(intent, 1);
            } else {
                container.fragment.startActivityForResult(intent,1);
            }
            Util.overridePendingTransition(container.activity, R.anim.push_left_in,
                    R.anim.push_left_out);

        } else if (view == container.submitBt) {
            container.submitComment(container.commentEt);
        } else if (view == container.submitBt2) {
            container.submitComment(container.commentEt2);
        }
    }
}
