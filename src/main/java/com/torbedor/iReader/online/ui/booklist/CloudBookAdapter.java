/*
 * Adapter that shows the add-book screen's cloudBooks list. It binds each row's cover, title and
 * author, and shows the add or delete button to match the screen's selection. Covers are taken
 * from the image cache or fetched by book id, and a CoverLoadListener applies each fetched cover
 * once it arrives.
 */
package com.torbedor.iReader.online.ui.booklist;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.cache.VolleyLoader;
import com.torbedor.iReader.cloud3.vo.CloudBook;
import com.torbedor.iReader.tools.BitmapUtil;
import com.torbedor.iReader.tools.StringUtil;
import com.torbedor.iReader.tools.UiUtil;
import com.torbedor.iReader.ui.general.RoundRectDrawable;
import com.torbedor.iReader.ui.view.DrawableCover;
import com.torbedor.read.school.R;

class CloudBookAdapter extends BaseAdapter {

    final ActivityBookListAddBook activity;

    CloudBookAdapter(ActivityBookListAddBook activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // The count reads the screen's list live, so the list must be changed before
        // notifyDataSetChanged is called.
        return activity.cloudBooks.size();
    }

    @Override
    public Object getItem(int position) {
        // A position past the end returns null instead of throwing, and callers such as getView
        // and the click listener check for that null.
        if (position >= activity.cloudBooks.size()) {
            return null;
        }
        return activity.cloudBooks.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row has id 0, so clicks must be told apart by position and not by id.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled, so every view state set below is reset on each bind. Without this, a
        // reused row would keep the previous book's cover or buttons.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.book_list__clound_book_item_view,
                    parent, false);
        }

        CloudBook book = (CloudBook) getItem(position);
        if (book == null) {
            return convertView;
        }
        // 书封面 书名 作者
        View bookRoot = convertView.findViewById(R.id.book_list__clound_book_item_view__book_root);
        bookRoot.setVisibility(View.VISIBLE);
        // The name with quotation marks stripped is used both as the displayed title and as the
        // cover file name under the cover directory.
        String bookName = PATH.getBookNameNoQuotation(book.bookName);
        ImageView icon = (ImageView) convertView.findViewById(R.id.book_list__clound_book_item_view__book_icon);
        String imagePath = PATH.getCoverDir() + bookName + ".jpg";
        // The default cover's size sets the width and height used for the cache lookup and for any
        // download.
        Bitmap default_bitmap = VolleyLoader.getInstance().get(activity, R.drawable.book_cover_default);
        int width = default_bitmap.getWidth();
        int height = default_bitmap.getHeight();
        Bitmap bitmap = VolleyLoader.getInstance().getCachedBitmap(imagePath, width, height);
        DrawableCover drawable;
        // A recycled row that already holds a DrawableCover keeps it and has its path updated. Any
        // other drawable is replaced by a new DrawableCover built from the default bitmap.
        if (icon.getDrawable() == null || !(icon.getDrawable() instanceof DrawableCover)) {
            drawable = new DrawableCover(activity, null, default_bitmap, null, book.bookType);
            icon.setImageDrawable(drawable);
        } else {
            drawable = (DrawableCover) icon.getDrawable();
        }
        // mCoverPath is reset on each bind, so CoverLoadListener ignores responses whose cache key
        // belongs to a book this row showed earlier.
        drawable.mCoverPath = imagePath;
        // On a cache miss the cover animation is reset and a download is started, but only when
        // the book has a non-empty id. Without an id, no request is made.
        if (BitmapUtil.isInvalid(bitmap)) {
            drawable.resetAnim(icon);
            String bid = book.getBookId();
            if (!StringUtil.isEmpty(bid)) {
                String url = URL.appendURLParam(URL.URL_COVER_DOWNLOAD + bid);
                VolleyLoader.getInstance().get(url, drawable.mCoverPath, new CoverLoadListener(CloudBookAdapter.this, drawable, icon), width, height);
            }
        } else {
            drawable.setCover(bitmap);
            drawable.invalidateSelf();
        }

        // 设置书名
        TextView nameTextView = (TextView) bookRoot.findViewById(R.id.book_list__clound_book_item_view__book_name);
        nameTextView.setText(bookName);
        // 设置作者
        TextView authorTextView = (TextView) bookRoot.findViewById(R.id.book_list__clound_book_item_view__author);
        authorTextView.setText(book.author);

        // 添加按钮 删除按钮
        View addBtn = convertView.findViewById(R.id.book_list__clound_book_item_view__add);
        View delBtn = convertView.findViewById(R.id.book_list__clound_book_item_view__delete);
        // In read-only mode both buttons are hidden and the selection state is never shown.
        if (activity.isReadOnly()) {
            addBtn.setVisibility(View.GONE);
            delBtn.setVisibility(View.GONE);
        } else {
            // The add button's frame colour changes between its normal and pressed states, while
            // the delete button gets a single grey frame.
            RoundRectDrawable d1 = new RoundRectDrawable(0);
            d1.setFrameColor(Color.rgb(232, 85, 77));
            d1.setHasFrame(true);
            RoundRectDrawable d2 = new RoundRectDrawable(0);
            d2.setFrameColor(Color.rgb(194, 68, 62));
            d2.setHasFrame(true);
            addBtn.setBackgroundDrawable(UiUtil.getPressedStatesDrawable(d1, d2));

            RoundRectDrawable d3 = new RoundRectDrawable(0);
            d3.setFrameColor(Color.rgb(153, 153, 153));
            d3.setHasFrame(true);
            delBtn.setBackgroundDrawable(d3);

            // Exactly one button is shown: delete when the book is already selected, add
            // otherwise. This must stay in step with AddBookItemClickListener.
            if (activity.isBookSelected(book.bookId)) {
                addBtn.setVisibility(View.GONE);
                delBtn.setVisibility(View.VISIBLE);
            } else {
                addBtn.setVisibility(View.VISIBLE);
                delBtn.setVisibility(View.GONE);
            }
        }

        return convertView;
    }
}
