/*
 * Supplies the gallery pager with one BookDetailView per position. Each view is built fresh from
 * the book's ID, and the position is wrapped to a list index by modulo, so the pages cycle through
 * the list. Each view reports taps to a PagerItemClickForwarder, which reads this adapter's
 * listener at call time, so setListener may be called after views exist.
 */
package com.torbedor.iReader.bookshelf.ui.bookDetail;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import com.torbedor.iReader.bookshelf.ui.BookShelfData.BookHolder;

public class BookDetailPagerAdapter extends PagerAdapter {

    public interface OnDetailActionListener {
        void onAction();
    }

    private Context context;

    private ArrayList<BookHolder> items = null;
    OnDetailActionListener listener;
    /**
     * Shared by every view this adapter creates.
     */
    private BookDetailView.OnBookClickListener itemListener = new PagerItemClickForwarder(this);

    public BookDetailPagerAdapter(Context context, ArrayList<BookHolder> items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        // Null or empty gives no pages and a single item one page. Any other size reports
        // Integer.MAX_VALUE, so the pager scrolls as an endless loop.
        return items == null || items.isEmpty() ? 0 : (items.size() == 1 ? 1 : Integer.MAX_VALUE);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position,
                            Object object) {
        container.removeView((View) object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return "".toString();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // For example, with 3 books, position 1073741825 % 3 = 2, so the third book is shown. An
        // empty list never reaches here because getCount then returns 0.
        int pos = position % items.size();
        BookHolder item = items.get(pos);
        // A new view is built, and the book loaded from the database, each time the pager
        // instantiates a page. No views are reused.
        BookDetailView view = new BookDetailView(context, Long.valueOf(item.id));
        view.setListener(itemListener);
        container.addView(view);
        return view;
    }

    public void setListener(OnDetailActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes notifyDataSetChanged discard and rebuild every page instead of
        // keeping existing views.
        return POSITION_NONE;
    }
}
