package com.torbedor.iReader.cartoon.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.ui.ActivityBase;
import com.torbedor.iReader.cartoon.CartoonBookUtil;
import com.torbedor.iReader.read.Book.BookItem;
import com.torbedor.iReader.read.Book.BookMark;
import com.torbedor.read.school.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Cartoon reader: shows the page images of a downloaded chapter (extras cartoonId, chapterId,
 * page) one under another; the page in view is kept as the book's read position. A tap on a page
 * shows the menu: previous / next chapter, the chapter list and a bookmark of the page.
 */
public class ActivityCartoon extends ActivityBase implements CartoonActivity {

    ListView listView;
    LinearLayout menu;
    String cartoonId;
    int chapterId;
    int page = 1;
    final ArrayList<byte[]> pages = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cartoonId = getIntent().getStringExtra("cartoonId");
        chapterId = getIntent().getIntExtra("chapterId", 1);
        listView = new ListView(this);
        listView.setDivider(null);
        listView.setAdapter(new PageAdapter());
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (totalItemCount > 0) {
                    page = firstVisibleItem + 1;
                }
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                menu.setVisibility(menu.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });
        menu = new LinearLayout(this);
        menu.setVisibility(View.GONE);
        menu.setBackgroundColor(Color.WHITE);
        addMenuButton(R.string.cartoon_menu_prev_chapter, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!loadChapter(chapterId - 1, 1)) {
                    APP.showToast(R.string.tip_already_first_chapter);
                }
            }
        });
        addMenuButton(R.string.catalog_chapters, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ActivityCartoon.this, ActivityCartoonChapters.class);
                intent.putExtra("cartoonId", cartoonId);
                intent.putExtra("readingChapterId", chapterId);
                startActivity(intent);
            }
        });
        addMenuButton(R.string.catalog_bookmarks, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addBookmark();
            }
        });
        addMenuButton(R.string.cartoon_menu_next_chapter, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!loadChapter(chapterId + 1, 1)) {
                    APP.showToast(R.string.cartoon_read_lastest_chapter);
                }
            }
        });
        FrameLayout root = new FrameLayout(this);
        root.addView(listView);
        root.addView(menu, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        setContentView(root);
        loadChapter(chapterId, getIntent().getIntExtra("page", 1));
    }

    private void addMenuButton(int text, View.OnClickListener listener) {
        Button button = new Button(this);
        button.setText(text);
        button.setOnClickListener(listener);
        menu.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
    }

    /**
     * Bookmarks the page in view (the book must be on the shelf).
     */
    boolean addBookmark() {
        BookItem book = DBAdapter.getInstance().queryBookID(Integer.parseInt(cartoonId));
        if (book == null) {
            APP.showToast(R.string.toast_read_add_mark_fail);
            return false;
        }
        String page = getString(R.string.cartoon_read_bookmark_page, String.valueOf(getCurrentPage()));
        DBAdapter.getInstance().insertBookMark(new BookMark(book.mID,
                CartoonBookUtil.makePosition(book.mBookID, chapterId, getCurrentPage()), page, 0F));
        return true;
    }

    /**
     * Reads the chapter's page images (the image entries of its .epub, in name order).
     */
    boolean loadChapter(int chapter, int page) {
        ArrayList<byte[]> list = new ArrayList<>();
        try (ZipFile zip = new ZipFile(CartoonBookUtil.getChapterPath(cartoonId, chapter))) {
            ArrayList<String> names = new ArrayList<>();
            for (Enumeration<? extends ZipEntry> e = zip.entries(); e.hasMoreElements(); ) {
                String name = e.nextElement().getName();
                String lower = name.toLowerCase();
                if (lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".png") || lower.endsWith(".webp")) {
                    names.add(name);
                }
            }
            Collections.sort(names);
            for (String name : names) {
                list.add(readAll(zip, zip.getEntry(name)));
            }
        } catch (Exception e) {
            return false;
        }
        chapterId = chapter;
        pages.clear();
        pages.addAll(list);
        ((BaseAdapter) listView.getAdapter()).notifyDataSetChanged();
        jumpToPage(page);
        return true;
    }

    void jumpToPage(int target) {
        page = Math.max(1, Math.min(target, pages.size()));
        listView.setSelection(page - 1);
    }

    int getCurrentPage() {
        return page;
    }

    @Override
    protected void onPause() {
        super.onPause();
        saveCartoonState();
    }

    void saveCartoonState() {
        BookItem book = DBAdapter.getInstance().queryBookID(Integer.parseInt(cartoonId));
        if (book != null) {
            book.mReadPosition = CartoonBookUtil.makePosition(book.mBookID, chapterId, getCurrentPage());
            DBAdapter.getInstance().updateBook(book);
        }
    }

    private static byte[] readAll(ZipFile zip, ZipEntry entry) throws Exception {
        java.io.InputStream in = zip.getInputStream(entry);
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    private class PageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public Object getItem(int position) {
            return pages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView view = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(parent.getContext());
            view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            view.setAdjustViewBounds(true);
            byte[] data = pages.get(position);
            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            view.setImageBitmap(bitmap);
            return view;
        }
    }
}
