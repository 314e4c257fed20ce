package com.torbedor.iReader.ui.window;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import shelfmodel.BookState;

import download.DownloadManager;

import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.iReader.Entrance.BookLauncher;
import com.torbedor.iReader.JNI.runtime.LayoutCore;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.View.box.ZYTabView;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.bookshelf.ui.BookImageView;
import com.torbedor.iReader.cache.ImageContainer;
import com.torbedor.iReader.cache.ImageListener;
import com.torbedor.iReader.cache.VolleyLoader;
import com.torbedor.iReader.cache.base.ErrorVolley;
import com.torbedor.iReader.fileDownload.FileDownloadConfig;
import com.torbedor.iReader.guide.ImageViewSelector;
import com.torbedor.iReader.read.Book.BookData;
import com.torbedor.iReader.read.ui.Activity_BookBrowser_TXT;
import com.torbedor.iReader.read.ui.MagazineManager;
import com.torbedor.iReader.read.ui.ReadCoverDrawable;
import com.torbedor.iReader.tools.BitmapUtil;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.view.widget.dialog.IDefaultFooterListener;
import com.torbedor.read.school.R;

import com.torbedor.iReader.read.ui.MagazineData.MagazineItem;

import decoration.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WindowMagzineList extends WindowBase {
    private ZYTabView tabView;
    private RecyclerView magazineRecyclerView;
    private MagazineAdapter magazineAdapter;
    private LinearLayoutManager magazineLayoutManager;

    private RecyclerView localRecyclerView;
    private MagazineAdapter localAdapter;
    private LinearLayoutManager localLayoutManager;
    ArrayList<MagazineItem> localMagazineList;
    private LinearLayout emptyView;
    private ViewGroup rootView;
    private ArrayList<MagazineItem> magazineList;
    boolean showAll = false;
    BookData book;
    private LayoutCore layoutCore;
    private MagazineManager readerCallback;

    public WindowMagzineList(Context context, LayoutCore layoutCore, BookData book, MagazineManager readerCallback) {
        super(context);
        this.book = book;
        this.layoutCore = layoutCore;
        this.readerCallback = readerCallback;
    }

    @Override
    public void build(int id) {
        super.build(id);
        // The window always opens on the first tab, which shows the full list; tab 1 shows only
        // downloaded issues.
        showAll = true;
        enableAnimation();
        rootView = (ViewGroup) mInflater.inflate(R.layout.magazine_list_view, null);
        tabView = (ZYTabView) rootView.findViewById(R.id.magazine_top_layout);
        tabView.setTabTextSize(14);
        tabView.setSelectDivWith(Util.dipToPixel(getContext(), 18));
        tabView.setUnSelectedTabColor(getContext().getResources().getColor(R.color.item_h2_text_color));
        tabView.buildTab(new String[]{"全部", "已下载"});
        tabView.setOnTabClickedListener(new ZYTabView.OnHeadTabClickedListener() {
            @Override
            public void onTabClicked(int index, View view) {
                if(index == 0){
                    showAll = true;
                }else{
                    showAll = false;
                }
                refreshViews();
            }
        });
        emptyView = (LinearLayout) rootView.findViewById(R.id.magazine_list_null_ll);
        magazineRecyclerView = (RecyclerView) rootView.findViewById(R.id.magazine_listview);
        int spacing = Util.dipToPixel(getContext(), 7.5f);
        magazineRecyclerView.addItemDecoration(new SpaceItemDecoration(spacing, 0, spacing, 0));
        magazineLayoutManager = new LinearLayoutManager(getContext());
        magazineLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        magazineRecyclerView.setLayoutManager(magazineLayoutManager);
        magazineAdapter = new MagazineAdapter();
        magazineAdapter.setMagazineList(magazineList);
        magazineRecyclerView.setAdapter(magazineAdapter);

        localRecyclerView = (RecyclerView) rootView.findViewById(R.id.magazine_local_listview);
        localRecyclerView.addItemDecoration(new SpaceItemDecoration(spacing, 0, spacing, 0));
        localLayoutManager = new LinearLayoutManager(getContext());
        localLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        localRecyclerView.setLayoutManager(localLayoutManager);
        localAdapter = new MagazineAdapter();
        localAdapter.setMagazineList(localMagazineList);
        localRecyclerView.setAdapter(localAdapter);
        // The whole window is fixed at 250dp high.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Util.dipToPixel(getContext(), 250));
        rootView.setLayoutParams(lp);
        addButtom(rootView);
        refreshViews();
    }

    /**
     * Resolves each path the same way onBindViewHolder does: the stored DB path, or else the book
     * directory plus fileName plus ".epub". Both must change together, or the downloaded tab and
     * the covers will disagree. The list passed in must not be null.
     */
    private ArrayList<MagazineItem> filterExistingMagazines(List<MagazineItem> magazines) {
        ArrayList<MagazineItem> locals = new ArrayList<MagazineItem>();
        for (MagazineItem item : magazines) {
            String filePath = DBAdapter.getInstance().queryMagazinePath(Integer.parseInt(item.bookId));
            if (TextUtils.isEmpty(filePath)) {
                filePath = PATH.getBookDir() + item.fileName + ".epub";
            }
            if (FILE.isExist(filePath)) {
                locals.add(item);
            }
        }
        return locals;
    }

    /**
     * May run before build; the lists are kept in fields and build hands them to the adapters it
     * creates.
     */
    public void notifyData(ArrayList<MagazineItem> magazines) {
        magazineList = magazines;
        if (magazineAdapter != null) {
            magazineAdapter.setMagazineList(magazineList);
        }
        // The downloaded tab holds only issues whose file is on disk at this moment, and it is
        // recomputed from the full list.
        localMagazineList = filterExistingMagazines(magazines);
        if (localAdapter != null) {
            localAdapter.setMagazineList(localMagazineList);
        }
        notifyAdapters();
    }

    /**
     * Safe to call before build: it returns early until the tab and list views exist.
     */
    final void refreshViews() {
        if (tabView == null) {
            return;
        }
        tabView.setIndexSelected(showAll?0:1);
        tabView.updateSelectDive(showAll?0:1, 0.0f);
        if (emptyView == null || magazineRecyclerView == null || localRecyclerView == null) {
            return;
        }
        if (showAll) {
            if (magazineList != null && magazineList.size() > 0) {
                emptyView.setVisibility(View.GONE);
                magazineRecyclerView.setVisibility(View.VISIBLE);
                localRecyclerView.setVisibility(View.INVISIBLE);
            } else {
                emptyView.setVisibility(View.VISIBLE);
                magazineRecyclerView.setVisibility(View.INVISIBLE);
                localRecyclerView.setVisibility(View.INVISIBLE);
            }
        } else {
            if (localMagazineList != null && localMagazineList.size() > 0) {
                emptyView.setVisibility(View.GONE);
                magazineRecyclerView.setVisibility(View.GONE);
                localRecyclerView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.VISIBLE);
                magazineRecyclerView.setVisibility(View.GONE);
                localRecyclerView.setVisibility(View.GONE);
            }
        }
        notifyAdapters();
    }

    /**
     * Only attached children of the list on the current tab are checked; an off-screen issue picks
     * up its state on its next bind instead. Null or empty paths are ignored.
     */
    public void updateMagazineCover(String downloadFilePath) {
        if (TextUtils.isEmpty(downloadFilePath)) {
            return;
        }
        if (showAll) {
            if (magazineRecyclerView != null && magazineRecyclerView.isShown()) {
                int childCount = magazineRecyclerView.getChildCount();
                for (int i = 0; i < childCount; ++i) {
                    View child = magazineRecyclerView.getChildAt(i);
                    // The holder is found through the tag set in onBindViewHolder.
                    MagazineHolder holder = (MagazineHolder) child.getTag();
                    if (refreshCover(downloadFilePath, holder)) break;
                }
            }
        } else {
            if (localRecyclerView != null && localRecyclerView.isShown()) {
                int childCount = localRecyclerView.getChildCount();
                for (int i = 0; i < childCount; ++i) {
                    View child = localRecyclerView.getChildAt(i);
                    MagazineHolder holder = (MagazineHolder) child.getTag();
                    if (refreshCover(downloadFilePath, holder)) break;
                }
            }
        }
    }

    /**
     * Matches by the file path stored at bind time and re-reads the book state, so the progress
     * drawn on the cover follows the current download state. Returns true on a match so the caller
     * stops scanning.
     */
    private boolean refreshCover(String downloadFilePath, MagazineHolder holder) {
        if (holder != null && downloadFilePath.equals(holder.filePath)) {
            BookState bookState = DBAdapter.getInstance().initState(downloadFilePath);
            holder.cover.progress = bookState;
            holder.coverView.setImageDrawable(holder.cover);
            holder.coverView.postInvalidate();
            return true;
        }
        return false;
    }

    /**
     * Rebuilds the downloaded list from magazineList, so notifyData must have run first.
     */
    public void notifyListOnDataChanged() {
        localMagazineList = filterExistingMagazines(magazineList);
        if (localAdapter != null) {
            localAdapter.setMagazineList(localMagazineList);
        }
        notifyAdapters();
    }

    /**
     * Each list is notified only after build has created both its view and its adapter.
     */
    final void notifyAdapters() {
        if (magazineRecyclerView != null && magazineAdapter != null) {
            magazineRecyclerView.getAdapter().notifyDataSetChanged();
        }

        if (localRecyclerView != null && localAdapter != null) {
            localRecyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Posts to the application handler so refreshViews runs later on that handler's thread, not
     * the caller's.
     */
    public void initMagazineStatus() {
        IreaderApplication.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                WindowMagzineList.this.refreshViews();
            }
        });
    }

    @Override
    protected boolean contains(float x, float y) {
        return false;
    }

    static class MagazineHolder extends RecyclerView.ViewHolder {
        ImageViewSelector coverView;
        private TextView nameView;
        String filePath;
        boolean fileExists;
        String iconPath;
        ReadCoverDrawable cover;
        boolean isCurrentBook;
        private View currentTagView;

        public MagazineHolder(View itemView) {
            super(itemView);
            coverView = (ImageViewSelector) itemView.findViewById(R.id.magazine_icon);
            nameView = (TextView) itemView.findViewById(R.id.magazine_name);
            currentTagView = itemView.findViewById(R.id.current_tag);
        }
    }

    public class MagazineAdapter extends RecyclerView.Adapter<MagazineHolder> {
        List<MagazineItem> magazines;

        @Override
        public MagazineHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = View.inflate(getContext(), R.layout.layout_item_aio_magazine, null);
            // Each item is 93dp wide and fills the height of the horizontal list.
            inflate.setLayoutParams(new ViewGroup.LayoutParams(Util.dipToPixel2(93), ViewGroup.LayoutParams.MATCH_PARENT));
            return new MagazineHolder(inflate);
        }

        @Override
        public void onBindViewHolder(final MagazineHolder holder, final int position) {
            final MagazineItem item = magazines.get(position);
            holder.itemView.setTag(holder);
            // A new cover drawable is made on every bind, and its bitmap is cleared below, so a
            // recycled holder never shows the previous issue's icon.
            ReadCoverDrawable cover = new ReadCoverDrawable(getContext(), item.name, null);
            cover.setCoverBounds(0, 0, BookImageView.coverWidth, BookImageView.coverHeight);
            holder.cover = cover;
            if (TextUtils.isEmpty(item.name)) {
                item.name = "";
            }
            String magazineName = item.name;
            // Strips the series name from the issue title. For example, a resource name of
            // "Weekly" turns "Weekly Issue 5" into " Issue 5".
            if (!TextUtils.isEmpty(book.getBookItem().mResourceName)) {
                magazineName = magazineName.replace(book.getBookItem().mResourceName, "");
            }
            holder.nameView.setText(magazineName);
            holder.filePath = DBAdapter.getInstance().queryMagazinePath(Integer.parseInt(item.bookId));
            if (TextUtils.isEmpty(holder.filePath)) {
                holder.filePath = PATH.getBookDir() + item.fileName + ".epub";
            }
            holder.fileExists = FILE.isExist(holder.filePath);
            // A downloaded issue loses its "new" flag, so the serial badge is not shown for it.
            if (holder.fileExists) {
                item.isNew = false;
            }
            holder.cover.setCoverBitmap(null);
            holder.cover.bookName = item.name;
            holder.cover.progress = DBAdapter.getInstance().initState(holder.filePath);
            holder.cover.setShowOverlay(holder.fileExists);
            // The current book id is compared as a string because item.bookId is a String.
            holder.isCurrentBook = item.bookId.equals(String.valueOf(book.getBookItem().mBookID));
            holder.currentTagView.setVisibility(holder.isCurrentBook ? View.VISIBLE : View.INVISIBLE);
            holder.cover.setShowSerial(item.isNew);
            holder.coverView.setImageDrawable(holder.cover);
            holder.coverView.invalidate();
            holder.iconPath = FileDownloadConfig.getDownloadFullIconPath(item.iconUrl);
            VolleyLoader.getInstance().get(item.iconUrl, holder.iconPath, new ImageListener() {
                @Override
                public void onErrorResponse(ErrorVolley error) {
                }

                @Override
                public void onResponse(ImageContainer response, boolean isImmediate) {
                    if (!BitmapUtil.isInvalid(response.mBitmap)) {
                        // The holder may have been rebound to another issue before this load
                        // finished, so the bitmap is applied only if its cache key still matches
                        // this holder's icon path.
                        if (response.mCacheKey.equals(holder.iconPath)) {
                            holder.cover.setCoverBitmap(response.mBitmap);
                            holder.coverView.postInvalidate();
                        }
                    }
                }
            });
            holder.coverView.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    // Long press on the issue being read is consumed with no action.
                    if (holder.isCurrentBook) {
                        return true;
                    }
                    // Deletion is offered only when there is something to remove: a file on disk
                    // or a pending download task.
                    if (holder.fileExists || DownloadManager.getInstance().hasTask(holder.filePath)) {
                        String msg = String.format(APP.getString(R.string.magazine_delete_toast), item.name);
                        // The path is captured now because the holder can be rebound to another
                        // issue before the dialog is answered.
                        final String filePath = holder.filePath;
                        APP.showDialog_custom(APP.getString(R.string.public_remove), msg, R.array.alert_btn_d, new IDefaultFooterListener() {

                            @Override
                            public void onEvent(int which, Object obj) {
                                // Both branches log the same event, with tg set to 1 when which is
                                // 11 and 0 otherwise; only the first branch removes the task, file
                                // and DB record.
                                if (which == 11) {
                                    HashMap<String, String> params = new HashMap<String, String>();
                                    params.put("bid", item.bookId);
                                    params.put("tg", String.valueOf(1));
                                    BEvent.event("press_issue_select", params);

                                    DownloadManager.getInstance().removeTask(filePath);
                                    DownloadManager.getInstance().refreshTasks();
                                    FILE.delete(filePath);
                                    DBAdapter.getInstance().deleteBook(filePath);
                                    // Only the downloaded list is edited here. The full list keeps
                                    // the item, and its cover reads the file state again on its
                                    // next bind.
                                    localMagazineList.remove(item);
                                    refreshViews();
                                } else {
                                    HashMap<String, String> params = new HashMap<String, String>();
                                    params.put("bid", item.bookId);
                                    params.put("tg", String.valueOf(0));
                                    BEvent.event("press_issue_select", params);
                                }

                            }
                        }, false, null);
                    }
                    return true;
                }
            });

            holder.coverView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // position was captured at bind time, so the list may have shrunk since then.
                    if (book == null || book.getBookItem() == null || position >= magazines.size()) {
                        return;
                    }
                    magazines.get(position).isNew = false;
                    notifyAdapters();
                    // Tapping the issue already open only shows a toast.
                    if (item.bookId.equals(String.valueOf(book.getBookItem().mBookID))) {
                        APP.showToast(APP.getString(R.string.magazine_reading_toast));
                        return;
                    }
                    // When status is 0 the issue is opened; any other status toggles its download
                    // task.
                    if (holder.cover.progress.status == 0) {
                        LayoutCore.getFileBookProperty(holder.filePath);
                        if (!holder.fileExists || item.bookId.equals(String.valueOf(book.getBookItem().mBookID))) {
                            // Without a local file the book is opened by id. parseInt throws if
                            // bookId is not numeric.
                            BookLauncher.openBookById(Integer.parseInt(item.bookId));
                        } else {
                            Context currAvtivity = APP.getCurrActivity();
                            if (currAvtivity != null) {
                                final String bookId = item.bookId;
                                final String path = holder.filePath;
                                IreaderApplication.getInstance().getHandler().postDelayed(new Runnable() {

                                    @Override
                                    public void run() {
                                        // The current activity is looked up again when the task
                                        // runs, because it can change or finish during the 300 ms
                                        // delay.
                                        Activity activity = APP.getCurrActivity();
                                        if (activity != null && !activity.isFinishing()) {
                                            Intent intent = new Intent(activity, Activity_BookBrowser_TXT.class);
                                            intent.putExtra("FilePath", path);
                                            activity.startActivity(intent);
                                            // The reader is started on the file and the current
                                            // activity is finished, so the new issue takes its
                                            // place instead of stacking on top.
                                            activity.finish();
                                            Util.overridePendingTransition(activity, R.anim.anim_magazine_in, R.anim.anim_magazine_out);
                                        }
                                    }
                                }, 300);
                            }
                        }
                    } else {
                        if (book != null && book.getBookItem() != null && DownloadManager.getInstance().canStartTask(holder.filePath)) {
                            // Records the resource id mapped to this id, but only when the
                            // download can actually start.
                            SPHelper.getInstance().setInt(String.valueOf(book.getBookItem().mResourceId), Integer.parseInt(item.bookId));
                        }
                        DownloadManager.getInstance().toggleTask(holder.filePath);
                        // Repaints this cover right away so the toggled download state shows.
                        updateMagazineCover(holder.filePath);
                    }

                }
            });
        }

        public void setMagazineList(List<MagazineItem> magazines) {
            this.magazines = magazines;
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty, so the adapter can be attached before any data arrives.
            return magazines == null ? 0 : magazines.size();
        }
    }

    public interface OnMagzineItemClickListener {
        void onMagzineClick(MagazineItem item);
    }
}
