/*
 * Fills the header views of ActivityCommentDetail from a BookListInfo and starts loading its cover
 * image; a null info leaves the header untouched. The cover view is tagged with the local image
 * path so that CoverImageListener can drop a response whose cache key no longer matches that tag.
 */
package com.torbedor.iReader.online.ui.booklist.Comment;

import android.annotation.SuppressLint;
import android.view.View;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.cache.VolleyLoader;
import com.torbedor.iReader.online.ui.booklist.detail.CommentPermissionUtil;
import com.torbedor.read.school.R;

class BindInfoRunnable implements Runnable {
    final ActivityCommentDetail activity;
    final BookListInfo info;

    BindInfoRunnable(ActivityCommentDetail activity, BookListInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void run() {
        if (info != null) {
            // The source line linking back to the book list appears only when showFrom equals
            // "true", ignoring case; otherwise fromView keeps its current visibility.
            if ("true".equalsIgnoreCase(activity.showFrom)) {
                activity.fromView.setVisibility(View.VISIBLE);
                activity.fromView.setText(APP.getString(R.string.booklist_detail_from) + ":" + activity.bookListName);
                activity.fromView.setOnClickListener(new OpenBookClickListener(this));
            }
            activity.nameView.setText(info.nickName);
            activity.timeView.setText(CommentPermissionUtil.formatTime(info.time));
            activity.contentView.setText(info.getContent());
            activity.commentCountView.setText(info.commentCount + "");
            activity.favoriteCountView.setText(info.favoriteCount + "");
            String imgPath = PATH.getImageSaveDir() + info.coverUrl;
            // The tag is set before the request starts, so even an immediate response can be
            // matched against it.
            activity.coverView.setTag(R.id.bitmap_str_key, imgPath);
            VolleyLoader.getInstance().get(info.coverUrl, imgPath, new CoverImageListener(this));
            activity.coverView.setFrame(info.frame);
        }
    }
}
