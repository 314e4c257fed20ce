/*
 * Binds a parsed book list detail to the fragment's views. It fills the header covers, toggles the
 * replenish container, and either creates the list adapter over the first page of books or shows
 * the empty state. It then writes the author, tag, comment, collect and like labels and decides
 * whether the description needs an expand control. Last, it requests the author's avatar through
 * VolleyLoader, and the reply comes back through AvatarImageListener.
 */
package com.torbedor.iReader.online.ui.booklist.detail;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.DeviceInfor;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.cache.VolleyLoader;
import com.torbedor.iReader.tools.Util;
import com.torbedor.read.school.R;

class DetailBindRunnable implements Runnable {
    final BookListDetailFragment fragment;

    DetailBindRunnable(BookListDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SuppressLint({"SetTextI18n"})
    public void run() {
        // Nothing is bound until a detail has been parsed into the fragment.
        if (fragment.bookListDetail == null) {
            return;
        }
        fragment.noNetView.setVisibility(View.GONE);
        fragment.showEditWindow();
        int coverBooksNum = 0;
        if (fragment.bookListDetail.books != null) {
            coverBooksNum = fragment.bookListDetail.books.size();

            // Old covers are cleared first, so a rebind with fewer books leaves no stale slots.
            fragment.headDetailView.clearCovers();
            // Covers load for up to the first four books. For 1 to 3 books, that many load and the
            // header gets the same cover count. For 4 or more, four covers load without a call to
            // setCoverCount, so 7 books load covers 0 to 3. Zero books load none.
            if (coverBooksNum == 0) {
            } else if (coverBooksNum == 1) {
                fragment.loadBookCoverAt(0);
                fragment.headDetailView.setCoverCount(1);
            } else if (coverBooksNum == 2) {
                fragment.loadBookCoverAt(0);
                fragment.loadBookCoverAt(1);
                fragment.headDetailView.setCoverCount(2);
            } else if (coverBooksNum == 3) {
                fragment.loadBookCoverAt(0);
                fragment.loadBookCoverAt(1);
                fragment.loadBookCoverAt(2);
                fragment.headDetailView.setCoverCount(3);
            } else if (coverBooksNum >= 4) {
                fragment.loadBookCoverAt(0);
                fragment.loadBookCoverAt(1);
                fragment.loadBookCoverAt(2);
                fragment.loadBookCoverAt(3);
            }
        }

        // The replenish container shows only when info.replenishFlag equals "yes", ignoring case.
        if ("yes".equalsIgnoreCase(fragment.bookListDetail.info.replenishFlag)) {
            fragment.replenishContainer.setContainerVisibility(View.VISIBLE);
        } else {
            fragment.replenishContainer.setContainerVisibility(View.GONE);
        }

        fragment.replenishContainer.bindBookList(fragment.bookListId, fragment.bookListDetail.info.name);
        coverBooksNum = fragment.bookListDetail.totalCount;
        // The first page counts as loaded, so LoadMoreListener's next request sends the following
        // page index.
        fragment.pageIndex++;
        // With books, the list gets a fresh adapter over this page, the fragment's load-more
        // listener, the page size added to the loaded count and the server's totalCount.
        if (fragment.bookListDetail.books != null && fragment.bookListDetail.books.size() > 0) {
            fragment.emptyTv.setVisibility(View.GONE);
            fragment.listView.setVisibility(View.VISIBLE);
            fragment.listView.setDivider(fragment.editDefaultDrawable);
            fragment.listView.setDividerHeight(fragment.defaultPadding);
            fragment.bookListAdapter = new BookListAdapter(fragment.getCoverFragmentManager(), fragment.bookListDetail.books,
                    fragment.getActivity(), false, fragment.bookListId);
            fragment.listView.setAdapter(fragment.bookListAdapter);
            fragment.listView.setOnLoadMoreListener(fragment.loadMoreListener);

            fragment.addLoadedCount(fragment.bookListDetail.books.size());
            fragment.bookListAdapter.setTotalCount(fragment.bookListDetail.totalCount);
            fragment.bookListAdapter.notifyDataSetChanged();
        } else {
            // Without books, the empty text shows, the adapter is removed, load-more is disabled,
            // the loaded count gets 0 and the list divider gives way to the fragment's own divide
            // line.
            fragment.emptyTv.setVisibility(View.VISIBLE);
            fragment.listView.setAdapter(null);
            fragment.addLoadedCount(0);
            fragment.listView.disableLoadMore();
            fragment.listView.setDivider(null);
            fragment.selfDivideLine.setVisibility(View.VISIBLE);
        }

        fragment.userNameTv.setText(fragment.bookListDetail.nickName);
        fragment.userLevelTv.setText(" / LV" + fragment.bookListDetail.level);
        fragment.tagTv.setText(APP.getString(R.string.booklist_detail_tag) + fragment.bookListDetail.tag);
        fragment.commentNumTv.setText(APP.getString(R.string.booklist_detail_comment_reduce) + " " + fragment.bookListDetail.commentCount);
        fragment.titleBar.getTitleView().setTitle(fragment.bookListDetail.info.name);
        // The collect and like icons switch to their pressed drawables only when the server's flag
        // is not "true"; otherwise they are left as they are.
        if (!"true".equalsIgnoreCase(fragment.bookListDetail.canCollect)) {
            fragment.setTopDrawable(fragment.collectNumTv, R.drawable.booklist_collect_press);
        }

        if (!"true".equalsIgnoreCase(fragment.bookListDetail.canLike)) {
            fragment.setTopDrawable(fragment.likeNumTv, R.drawable.booklist_like_press);
        }

        fragment.collectNumTv
                .setText(APP.getString(R.string.booklist_detail_collect) + " " + fragment.bookListDetail.collectCount);
        fragment.likeNumTv.setText(APP.getString(R.string.booklist_detail_dolike) + " " + fragment.bookListDetail.likeCount);
        if (TextUtils.isEmpty(fragment.bookListDetail.info.description)) {
            fragment.introduceTv.setText(APP.getString(R.string.booklist_detail_default_tag));
        } else {
            fragment.introduceTv.setText(fragment.bookListDetail.info.description);
        }

        // When the measured description is wider than the display width minus 75 dp converted to
        // pixels, an expand label appears and the intro layout becomes clickable. Otherwise the
        // label is hidden.
        if (BookListDetailFragment.measureTextWidth(fragment.introduceTv) > DeviceInfor.DisplayWidth()
                - Util.dipToPixel(fragment.getActivity(), 75)) {
            fragment.introduceDeployTv.setVisibility(View.VISIBLE);
            fragment.introduceDeployTv.setText(APP.getString(R.string.booklist_detail_deploy));
            fragment.introduceLayout.setOnClickListener(fragment.clickListener);
        } else {
            fragment.introduceDeployTv.setVisibility(View.GONE);
        }

        // The default avatar is set before the request, so it stays if the load fails or the reply
        // is rejected.
        fragment.avatarView.setImageResource(R.drawable.profile_default_avatar);
        String url = PATH.getUsrHeadPicPath(fragment.bookListDetail.avatarUrl);
        // The head picture URL is stored as a tag, which AvatarImageListener compares with the
        // reply's cache key.
        fragment.avatarView.setTag(R.id.bitmap_str_key, url);
        VolleyLoader.getInstance().get(fragment.bookListDetail.avatarUrl, url, new AvatarImageListener(this));
    }
}
