/*
 * Builds the book-detail pager. It copies the shelf's book list, fills in missing shelf orders
 * from the database once per class, and sorts the copy by shelf order and then by in-class order.
 * It then inflates a pager with a "current / total" counter view. The texts array is shared with
 * the page-change listener, which rewrites the current number and sets userScrolled. The starting
 * page is the last-read book, or else the last book. That page is placed near the middle of the
 * adapter's huge count, so the user can swipe both ways.
 */
package com.torbedor.iReader.bookshelf.ui.bookDetail;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.bookshelf.ui.BookShelfManager;
import com.torbedor.iReader.ui.extension.view.ZYViewPager;
import com.torbedor.read.school.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;

import com.torbedor.iReader.bookshelf.ui.BookShelfData.BookHolder;

public class BookDetailGallery {

    private ViewGroup view;
    private static final String INITIAL_PAGE_TEXT = "1";
    BookDetailPagerAdapter.OnDetailActionListener listener;

    public void setListener(BookDetailPagerAdapter.OnDetailActionListener listener) {
        this.listener = listener;
    }

    /**
     * Built in a field initializer with a reference to this gallery. It is attached to the adapter
     * created in buildView.
     */
    private BookDetailPagerAdapter.OnDetailActionListener adapterListener = new DetailActionForwarder(this);

    public BookDetailGallery(Context appContext) {
        buildView(appContext);
    }

    private void buildView(Context context) {
        // The same array is later held by PagerPageChangeListener and PagerTextView, so writing
        // index 0 there changes what the counter draws.
        String[] texts = new String[2];
        // 默认第一个
        texts[0] = INITIAL_PAGE_TEXT;
        LinkedList<BookHolder> bookLinkedList = BookShelfManager.getInstance().getBookLinkedList();
        ArrayList<BookHolder> list = new ArrayList<BookHolder>();
        // Sorting this copy leaves the manager's linked list in its own order.
        list.addAll(bookLinkedList);
        ArrayMap<String, Long> orders = new ArrayMap<String, Long>();

        for (BookHolder bookItem : list) {
            // Either of these two shelfOrder values triggers a refill. The orders map caches one
            // database query per className, so three such books of the same class cost one query.
            if (bookItem != null && (bookItem.shelfOrder == -1 || bookItem.shelfOrder == 100000000L)) {
                if (!orders.containsKey(bookItem.className)) {
                    // Written into the shared BookHolder objects, not just this copy.
                    bookItem.shelfOrder = DBAdapter.getInstance().queryShelfOrderByClass(bookItem.className);
                    orders.put(bookItem.className, bookItem.shelfOrder);
                } else {
                    bookItem.shelfOrder = orders.get(bookItem.className);
                }
            }
        }
        // The sort runs after the refill, so the comparator sees the filled-in orders.
        Collections.sort(list, new BookOrderComparator());

        LinearLayout gallaryLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.book_detail_gallary_view, null);
        ZYViewPager pager = (ZYViewPager) gallaryLayout.findViewById(R.id.book_detail_view_pager);
        PagerTextView pagerTextView = (PagerTextView) gallaryLayout.findViewById(R.id.pagerTextView);
        pager.setBackgroundColor(APP.getResources().getColor(R.color.colorPrimary));
        pagerTextView.setBackgroundColor(APP.getResources().getColor(R.color.colorPrimary));
        view = gallaryLayout;
        // The index is taken from the sorted list, the same order the adapter pages through.
        int initialIndex = findCurrentIndex(list);
        pager.setOnPageChangeListener(new PagerPageChangeListener(this, list, texts, pagerTextView, initialIndex));

        BookDetailPagerAdapter adapter = new BookDetailPagerAdapter(context, list);
        adapter.setListener(adapterListener);
        pager.setAdapter(adapter);
        // The counter shows a 1-based position; for example, index 0 is shown as "1".
        texts[0] = (initialIndex + 1) + "";
        texts[1] = list.size() + "";
        pagerTextView.setTexts(texts);
        if (list.size() > 0) {
            // Rounding down to a multiple of the size keeps position % size equal to initialIndex.
            // For example, with 5 books and initialIndex 2: (1073741823 - 2) / 5 * 5 = 1073741820.
            // The item is 1073741822, and 1073741822 % 5 = 2.
            int center = (Integer.MAX_VALUE / 2 - initialIndex) / list.size() * list.size();
            pager.setCurrentItem(initialIndex + center);
        } else {
            // With no books, the adapter count is zero and the index is passed through unchanged.
            pager.setCurrentItem(initialIndex);
        }
    }

    /**
     * Set by the page listener so that the "check_more_detail" event is sent at most once per
     * gallery.
     */
    boolean userScrolled;

    public ViewGroup getView() {
        return view != null ? view : null;
    }

    /**
     * 1.优先选择上次阅读的书 2.如无，则默认展示最后一个
     * 
     * @return 当前页面
     */
    private int findCurrentIndex(ArrayList<BookHolder> list) {
        // The last-read ID is read before the null check. An ID of -1L means there is no last-read
        // book. An ID not found in the list falls back to the last index, and on an empty list
        // both fallbacks give -1.
        long lastReadBookID = BookShelfManager.getInstance().getLastBookId();
        if (list == null)
            return 0;
        if (lastReadBookID == -1L) {
            return list.size() - 1;
        }
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).id == lastReadBookID) {
                return i;
            }
        }
        return list.size() - 1;
    }

}
