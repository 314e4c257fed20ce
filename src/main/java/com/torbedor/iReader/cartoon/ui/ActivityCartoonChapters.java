package com.torbedor.iReader.cartoon.ui;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.app.ui.ActivityBase;
import com.torbedor.iReader.cartoon.CartoonBookUtil;
import com.torbedor.iReader.cartoon.CartoonDownloadItem;
import com.torbedor.iReader.cartoon.CartoonChapterItem;
import com.torbedor.iReader.read.Book.BookItem;
import com.torbedor.iReader.read.Book.BookMark;
import com.torbedor.iReader.ui.adapter.ItemsAdapter;
import com.torbedor.iReader.ui.view.widget.slidingBar.SlidingTabStrip;
import com.torbedor.read.school.R;

import java.util.ArrayList;
import java.util.List;

import cartoon.download.ChapterRecordMgr;

/**
 * Chapters and bookmarks of a cartoon (extras cartoonId, bookName, readingChapterId), on two
 * pages under their tabs: a chapter opens the reader there, a bookmark at its page; bookmarks can
 * be cleared. The chapter list comes from the book's .cps file, fetched again with the load button.
 */
public class ActivityCartoonChapters extends ActivityBase {

    String bookId;
    String bookName;
    int readingChapterId;
    int currentPage;
    ViewPager viewPager;
    ListView chapterList;
    ChapterAdapter chapterAdapter;
    BookmarkAdapter bookmarkAdapter;
    List<BookMark> bookmarks = new ArrayList<>();
    CartoonChapterCallback downloadCallback = new CartoonChapterCallback(this);
    TextView loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bookId = getIntent().getStringExtra("cartoonId");
        bookName = getIntent().getStringExtra("bookName");
        readingChapterId = getIntent().getIntExtra("readingChapterId", 0);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        Button load = new Button(this);
        load.setText(R.string.chap_download_ing);
        load.setOnClickListener(new ChapterDownloadClickListener(this));
        bar.addView(load);
        Button download = new Button(this);
        download.setText(R.string.download);
        download.setOnClickListener(new DownloadMenuClickListener(this));
        bar.addView(download);
        loadingView = new TextView(this);
        bar.addView(loadingView);
        root.addView(bar);

        chapterList = new ListView(this);
        chapterAdapter = new ChapterAdapter();
        chapterList.setAdapter(chapterAdapter);
        chapterList.setOnItemClickListener(new ChapterListItemClickListener(this));
        ListView bookmarkList = new ListView(this);
        bookmarkAdapter = new BookmarkAdapter();
        bookmarkList.setAdapter(bookmarkAdapter);
        bookmarkList.setOnItemClickListener(new BookmarkItemClickListener(this));
        bookmarkList.setOnItemLongClickListener(new BookmarkItemLongClickListener(this));
        final View[] pages = {chapterList, bookmarkList};
        viewPager = new ViewPager(this);
        viewPager.setId(R.id.viewpager);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(pages[position]);
                return pages[position];
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(position == 0 ? R.string.catalog_chapters : R.string.catalog_bookmarks);
            }
        });
        viewPager.addOnPageChangeListener(new ChapterPageChangeListener(this));
        SlidingTabStrip tabStrip = new SlidingTabStrip(this);
        tabStrip.setExpand(true);
        tabStrip.setViewPager(viewPager);
        tabStrip.setOnTabClickListener(new ChapterTabSelectListener(this));
        root.addView(tabStrip);
        root.addView(viewPager, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);

        loadChapters();
        refreshBookmarks();
    }

    /**
     * Chapters from the .cps file; downloaded ones are marked.
     */
    void loadChapters() {
        CartoonDownloadItem item = CartoonBookUtil.parseDownloadItem(CartoonBookUtil.readFileContent(PATH.getPaintListPath(bookId)));
        chapterAdapter.items = item == null ? new ArrayList<CartoonChapterItem>() : item.getChapterList();
        chapterAdapter.downloaded = ChapterRecordMgr.getInstance().getRecords(bookId);
        chapterAdapter.notifyDataSetChanged();
    }

    long getBookDbId(String bookId) {
        BookItem book = DBAdapter.getInstance().queryBookID(Integer.parseInt(bookId));
        return book == null ? -1 : book.mID;
    }

    void refreshBookmarks() {
        long id = getBookDbId(bookId);
        List<BookMark> list = id < 0 ? null : DBAdapter.getInstance().queryBookMarks(id);
        bookmarks = list == null ? new ArrayList<BookMark>() : new ArrayList<>(list);
        bookmarkAdapter.setData(bookmarks);
    }

    void onBookmarkLongClick(BookMark mark) {
        APP.showDialog(getString(R.string.mark_clear), getString(R.string.mark_clear), R.array.alert_btn_d,
                new BookmarkDeleteFooterListener(this), mark);
    }

    void selectTab(int page) {
        if (viewPager.getCurrentItem() != page) {
            viewPager.setCurrentItem(page);
        }
    }

    void showLoading() {
        loadingView.setText(R.string.chap_download_ing);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 910010:
                loadingView.setText("");
                loadChapters();
                return true;
            case 910009:
                loadingView.setText(R.string.chapter_accept_fail);
                loadChapters();
                return true;
            case 910008:
                loadChapters();
                return true;
            default:
                return super.handleMessage(msg);
        }
    }

    class ChapterAdapter extends ItemsAdapter<CartoonChapterItem> {
        List<Integer> downloaded = new ArrayList<>();

        CartoonChapterItem getChapter(int position) {
            return items.get(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(ActivityCartoonChapters.this);
            CartoonChapterItem c = items.get(position);
            view.setText(c.chapterName);
            view.setSelected(c.chapterId == readingChapterId);
            view.setEnabled(downloaded.contains(c.chapterId));
            return view;
        }
    }

    class BookmarkAdapter extends ItemsAdapter<BookMark> {
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(ActivityCartoonChapters.this);
            BookMark mark = items.get(position);
            int[] pos = CartoonBookUtil.parsePosition(mark.mPositon);
            view.setText(mark.mSummary + " " + getString(R.string.cartoon_read_bookmark_page, String.valueOf(pos[1])));
            view.setTag(R.id.tag_key, mark);
            return view;
        }
    }
}
