/*
 * Handles a tap on a book in the cloud list. Comic books are opened from the shelf, or are
 * recorded in the database as shelf entries. Other books branch on their status: they open
 * locally, or they go through BookMarkPathHelper with the fragment's store callback, and that path
 * also logs a click event.
 */
package com.torbedor.iReader.cloud3.ui;

import android.support.v4.util.ArrayMap;
import android.view.View;

import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.JNI.runtime.Book_Property;
import com.torbedor.iReader.JNI.runtime.LayoutCore;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.cartoon.CartoonBookUtil;
import com.torbedor.iReader.cloud3.vo.CloudBook;
import com.torbedor.iReader.cloud3.vo.CloudViewListener;
import com.torbedor.iReader.read.Book.BookItem;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.widget.RoundedView;
import com.torbedor.read.school.R;

import java.util.UUID;

import cloudsync.BookMarkPathHelper;

class BookItemClickListener implements CloudViewListener<View> {

    final CloudFragment fragment;

    BookItemClickListener(CloudFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View v) {
        // Taps are ignored unless the fragment's needRefresh flag is set.
        if (!fragment.needRefresh) {
            return;
        }
        CloudBook localBook = (CloudBook) v.getTag();
        // Climbs three parents up from the tapped view to reach the item root that holds the
        // cover. This depends on the item layout keeping exactly that nesting.
        View parent = (View) v.getParent().getParent().getParent();
        RoundedView cover = (RoundedView) parent.findViewById(R.id.cloudBookCover);
        // CartoonBookUtil decides from the price alone whether the book is a comic.
        if (CartoonBookUtil.isCartoon(localBook.price)) {
            //漫画
            if (localBook.mIsInBookShelf) {
                //已经加入书架
                CloudFragment.openBookFromShelf(fragment, localBook, cover);
            } else {
                //未加入书架
                BookItem bookItem = new BookItem();
                // Builds a placeholder shelf record: a random UUID as the file name, a fixed size
                // of 4369 and type 5. Nothing is downloaded here.
                bookItem.mBookID = localBook.bookId;
                bookItem.mName = localBook.getBookName();
                bookItem.mFile = UUID.randomUUID().toString();
                bookItem.mDownTotalSize = 4369;
                bookItem.mType = 5;
                DBAdapter.getInstance().insertBook(bookItem);
                // Marking the book as shelved means that a second tap takes the openBookFromShelf
                // branch instead of inserting again.
                localBook.mIsInBookShelf = true;
                // The book is added to the visible shelf adapter only when shelf filter 3 is
                // active. Under other filters it appears only after that list reloads.
                if (fragment.shelfFilter == 3) {
                    fragment.shelfAdapter.addBook(localBook);
                }
            }
        } else {
            int status = localBook.status;
            // Status 1 does nothing. Status 4 can open the local file directly. Every other status
            // goes through BookMarkPathHelper.
            switch (status) {
                case 1:
                    break;
                case 4:
                    // A price of 0 marks a trial book. A priced epub can still be a trial if the
                    // layout core reports that in the file's properties. If the properties are
                    // null, the price-based value stands.
                    boolean isTrialBook = localBook.price == 0 ? true : false;
                    if (!isTrialBook && localBook.getFilePath().endsWith(".epub")) {
                        Book_Property property = LayoutCore.getFileBookProperty(localBook.getFilePath());
                        if (property != null) {
                            isTrialBook = property.isZYEpubTrail();
                        }
                    }
                    // Opens locally only for a shelved, non-trial book whose file exists. For
                    // example, a shelved book with price 0 and an existing file still falls to the
                    // else branch, because isTrialBook is true.
                    if (localBook.mIsInBookShelf && !isTrialBook && FILE.isExist(localBook.getFilePath())) {
                        CloudFragment.openBookFromShelf(fragment, localBook, cover);
                    } else {
                        BookMarkPathHelper.openBook(localBook, fragment.getHandler(), cover, fragment.storeCallback);
                        ArrayMap<String, String> eventArgs = new ArrayMap<>();
                        eventArgs.put("page_type", "my_book");
                        eventArgs.put("page_name", "我的书籍");
                        eventArgs.put("page_key", "");
                        eventArgs.put("cli_res_type", "join_bookshelf");
                        eventArgs.put("cli_res_name", localBook.getBookName());
                        eventArgs.put("cli_res_id", localBook.getBookId());
                        // The position comes from a view tag. If the tag is missing,
                        // String.valueOf gives "null".
                        eventArgs.put("cli_res_pos", String.valueOf(v.getTag(R.id.cloud_item_position)));
                        eventArgs.put("block_type", "tab");
                        eventArgs.put("block_name", "书籍");
                        eventArgs.put("block_id", "");
                        eventArgs.put("block_pos", "1");
                        BEvent.clickEvent(eventArgs, true, null);
                    }
                    break;
                default:
                    // Same handling as the non-local case of status 4: open through
                    // BookMarkPathHelper, then log the join_bookshelf click.
                    BookMarkPathHelper.openBook(localBook, fragment.getHandler(), cover, fragment.storeCallback);
                    ArrayMap<String, String> eventArgs = new ArrayMap<>();
                    eventArgs.put("page_type", "my_book");
                    eventArgs.put("page_name", "我的书籍");
                    eventArgs.put("page_key", "");
                    eventArgs.put("cli_res_type", "join_bookshelf");
                    eventArgs.put("cli_res_name", localBook.getBookName());
                    eventArgs.put("cli_res_id", localBook.getBookId());
                    eventArgs.put("cli_res_pos", String.valueOf(v.getTag(R.id.cloud_item_position)));
                    eventArgs.put("block_type", "tab");
                    eventArgs.put("block_name", "书籍");
                    eventArgs.put("block_id", "");
                    eventArgs.put("block_pos", "1");
                    BEvent.clickEvent(eventArgs, true, null);
                    break;
            }
        }
    }
}
