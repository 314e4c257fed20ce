/*
 * Starts the book-list screens from a caller Activity. Each static method packs the list id and
 * related values into Intent extras, launches the target Activity, and then applies the same
 * push-left animation. Two of the methods use request codes 4353 and 4354, so the caller can tell
 * their results apart in onActivityResult.
 */
package com.torbedor.iReader.Entrance;

import android.app.Activity;
import android.content.Intent;

import com.torbedor.iReader.online.ui.ActivityOnline;
import com.torbedor.iReader.online.ui.booklist.detail.ActivityDetailEdit;
import com.torbedor.iReader.online.ui.booklist.detail.ActivityDetailReplenishMore;
import com.torbedor.iReader.tools.Util;
import com.torbedor.read.school.R;

public class BookListLauncher {
    public BookListLauncher() {
    }

    /**
     * 打开书单
     *
     * @param activity   当前Activity
     * @param bookListId 书单id
     */
    public static void startBookList(Activity activity, String bookListId) {
        Intent intent = new Intent(activity, ActivityOnline.class);
        intent.putExtra("bookListId", bookListId);

        activity.startActivity(intent);
        // Runs after startActivity so that the push-left animation applies to the launch just
        // made.
        Util.overridePendingTransition(activity, R.anim.push_left_in, R.anim.push_left_out);
    }

    /**
     * 打开书单
     *
     * @param activity   当前Activity
     * @param bookListId 书单id
     */
    public static void startBookListForResult(Activity activity, String bookListId) {
        Intent intent = new Intent(activity, ActivityOnline.class);
        intent.putExtra("bookListId", bookListId);

        // Opens the same screen with the same extra as startBookList, but with request code 4353,
        // so the caller's onActivityResult receives a result when ActivityOnline finishes.
        activity.startActivityForResult(intent, 4353);
        Util.overridePendingTransition(activity, R.anim.push_left_in, R.anim.push_left_out);
    }

    public static void startBookListEdit(Activity activity, String bookListId, String bookListName) {
        Intent intent = new Intent(activity, ActivityDetailEdit.class);
        intent.putExtra("bookListId", bookListId);
        intent.putExtra("bookListName", bookListName);

        // Request code 4354 marks results from the edit screen. It differs from 4353 here and from
        // the 4355 used for comments, so one caller can handle all three.
        activity.startActivityForResult(intent, 4354);
        Util.overridePendingTransition(activity, R.anim.push_left_in, R.anim.push_left_out);
    }

    /**
     * 打开补充更多页面
     *
     * @param count      书籍总数
     * @param bookListId 书单的ID
     */
    public static void startBookListReplenish(Activity activity, int count, String bookListId, String bookListName, String canAdd) {
        Intent intent = new Intent(activity, ActivityDetailReplenishMore.class);
        // totalCount is sent as an int. The other values go as strings, so canAdd is a string
        // rather than a boolean and must be read with getStringExtra.
        intent.putExtra("totalCount", count);
        intent.putExtra("bookListId", bookListId);
        intent.putExtra("bookListName", bookListName);
        intent.putExtra("canAdd", canAdd);
        // Started without a request code, so no result returns to the caller from this screen.
        activity.startActivity(intent);
        Util.overridePendingTransition(activity, R.anim.push_left_in, R.anim.push_left_out);
    }
}
