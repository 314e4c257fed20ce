/*
 * Runs on the main thread after a successful create. It shows a toast for the result, notifies the
 * callback, finishes the creator activity, then opens either the add-book screen for the new list
 * or the list itself, depending on returnToList.
 */
package com.torbedor.iReader.online.ui.booklist;

import booklistapi.CreateResult;

import booklist.BookListSearchService;

import android.content.Intent;

import com.torbedor.iReader.Entrance.BookListLauncher;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.tools.Util;
import com.torbedor.read.school.R;

import java.io.Serializable;

class CreateSuccessRunnable implements Runnable {
    final CreateResult result;
    final CreateResultHandler handler;

    CreateSuccessRunnable(CreateResultHandler handler, CreateResult result) {
        this.handler = handler;
        this.result = result;
    }

    @Override
    public void run() {
        // A count of 0 or 1 gives the plain success message; a larger count, such as 3, is
        // formatted into the split-into-parts message.
        if (result.count == 1 || result.count == 0) {
            APP.showToast(R.string.booklist_create_success);
        } else {
            APP.showToast(String.format(APP.getString(R.string.booklist_create_divide_parts), (result.count)));
        }
        if (handler.callback != null) {
            handler.callback.onSuccess();
        }

        // The activity is finished before the next screen is launched, and that screen is still
        // started from this activity's context.
        handler.creater.finish();
        if (!handler.returnToList) {
            Intent intent = new Intent(handler.creater, ActivityBookListAddBook.class);
            intent.putExtra("BOOK_LIST_ID", (Serializable) result.data);
            intent.putExtra("BOOK_LIST_NAME", handler.listName);
            // FORWARD_RESULT hands this activity's result target, such as the menu handler's
            // request, to the add-book screen, so that screen's result reaches the caller.
            intent.addFlags(Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
            handler.creater.startActivity(intent);
            Util.overridePendingTransition(APP.getCurrActivity(), R.anim.push_left_in, R.anim.push_left_out);
        } else {
            // The new list's data is turned into a string id for the launcher.
            BookListLauncher.startBookList(handler.creater, result.data + "");
        }
    }
}
