/*
 * Backs the list of book-list comments. getView binds each BookListInfo to a recycled row, starts
 * its avatar load and attaches fresh listeners. Those listeners call back into the adapter's
 * package methods, which open the reply page, send like or delete requests, or show the delete
 * menu. The request callbacks then update the same row holder.
 */
package com.torbedor.iReader.online.ui.booklist.Comment;

import android.annotation.SuppressLint;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.cache.VolleyLoader;
import com.torbedor.iReader.online.ui.booklist.detail.BookListRequest;
import com.torbedor.iReader.online.ui.booklist.detail.CommentPermissionUtil;
import com.torbedor.iReader.online.ui.booklist.detail.DetailBaseAdapter;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.view.widget.dialog.helper.ListDialogHelper;
import com.torbedor.iReader.uploadicon.AvatartFrameView;
import com.torbedor.read.school.R;
import com.torbedor.iReader.Entrance.CommentLauncher;

import java.util.ArrayList;
import java.util.Map;

public class CommentAdapter extends DetailBaseAdapter<BookListInfo> {

    private String bookId;
    private String bookName;
    private int avatarSizePx = Util.dipToPixel2(APP.getAppContext(), 17);
    ActivityComment activity;

    public CommentAdapter(ActivityComment activity, ArrayList items, String id, String bookId, String bookName) {
        super(activity, items, id);
        this.bookId = bookId;
        this.bookName = bookName;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return super.getCount();
    }

    @Override
    public Object getItem(int position) {
        return super.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    /**
     * Returns the adapter's own list rather than a copy, so a caller that changes it changes the
     * adapter's data.
     */
    public ArrayList<BookListInfo> getComments() {
        return this.items;
    }

    /**
     * Skips null entries and any entry that contains already finds, so BookListInfo's equals
     * decides what counts as a duplicate. A null or empty batch changes nothing, and a null list
     * is created first. Example: [a, b] plus [b, null, c] gives [a, b, c].
     */
    @Override
    public void appendItems(ArrayList newItems) {
        if (newItems == null || newItems.isEmpty()) {
            return;
        }

        if (this.items == null) {
            this.items = new ArrayList<>();
        }

        for (int i = 0; i < newItems.size(); i++) {
            BookListInfo item = (BookListInfo) newItems.get(i);
            if (item != null && !this.items.contains(item)) {
                this.items.add(item);
            }
        }

    }

    /**
     * Reuses the holder kept in the row's tag, or inflates the row and caches its child views. For
     * a null item the row is returned without rebinding, so its views stay as they were.
     */
    @SuppressLint({"InflateParams", "SetTextI18n"})
    public View getView(int position, View v, ViewGroup parent) {
        CommentViewHolder viewHolder;
        if (v == null) {
            viewHolder = new CommentViewHolder();
            v = this.inflater.inflate(R.layout.booklist_comment_item, null);
            viewHolder.avatarView = (AvatartFrameView) v.findViewById(R.id.comment_avatar_iv);
            viewHolder.nameText = (TextView) v.findViewById(R.id.comment_name_tv);
            viewHolder.timeText = (TextView) v.findViewById(R.id.comment_time_tv);
            viewHolder.contentText = (TextView) v.findViewById(R.id.comment_content_tv);
            viewHolder.replyNumText = (TextView) v.findViewById(R.id.comment_num_tv);
            viewHolder.likeNumText = (TextView) v.findViewById(R.id.comment_like_num_tv);
            viewHolder.detailHeadLayout = (LinearLayout) v.findViewById(R.id.comment_detail_head_ll);
            viewHolder.detailHeadTopLayout = (LinearLayout) v.findViewById(R.id.comment_detail_head_top_ll);
            v.setTag(viewHolder);
        } else {
            viewHolder = (CommentViewHolder) v.getTag();
        }

        BookListInfo comment = this.items.get(position);
        if (comment == null) {
            return v;
        }

        viewHolder.nameText.setText(comment.nickName);
        viewHolder.timeText.setText(CommentPermissionUtil.formatTime(comment.createTime));
        viewHolder.contentText.setText(comment.getContent());
        // Each count is joined to an empty string because setText with a bare int would be read as
        // a string resource id.
        viewHolder.replyNumText.setText(comment.commentCount + "");
        viewHolder.likeNumText.setText(comment.favoriteCount + "");
        // Setting the default first means a reused row does not keep the previous comment's avatar
        // while the new one loads.
        viewHolder.avatarView.setImageResource(R.drawable.profile_default_avatar);
        String iconPath = PATH.getUsrHeadPicPath(comment.coverUrl);
        // The path is stored before the request so that AvatarImageListener can compare it with
        // the response's cache key.
        viewHolder.avatarView.setTag(R.id.bitmap_str_key, iconPath);
        VolleyLoader.getInstance().get(comment.coverUrl, iconPath, new AvatarImageListener(this, viewHolder));
        viewHolder.avatarView.setFrame(comment.frame);
        bindItemListeners(viewHolder, comment, position);
        return v;
    }

    /**
     * Launches from the app's current activity, passing the list title, comment id, book id, book
     * name and request code 4356.
     */
    void openReplyPage(BookListInfo comment) {
        CommentLauncher.startCommentDetailForResult(APP.getCurrActivity(), this.title, comment.id, this.bookId, this.bookName, 4356);
    }

    /**
     * Fresh listeners are made on each bind, so a reused row acts on the comment and position it
     * was last bound to.
     */
    private void bindItemListeners(CommentViewHolder viewHolder, BookListInfo comment, int position) {
        viewHolder.detailHeadTopLayout.setOnClickListener(new CommentHeadClickListener(this, comment));
        viewHolder.replyNumText.setOnClickListener(new CommentNumClickListener(this, comment));
        viewHolder.likeNumText.setOnClickListener(new LikeClickListener(this, viewHolder, comment));
        viewHolder.detailHeadTopLayout.setOnLongClickListener(new CommentItemLongClickListener(this, comment, position));
    }

    /**
     * LikeCallback keeps this holder so that an OK reply can raise its count.
     */
    void likeComment(CommentViewHolder viewHolder, BookListInfo comment) {
        new BookListRequest().likeComment(this.title, comment.id, new LikeCallback(this, viewHolder, comment));
    }

    /**
     * Builds a one-entry menu with key 1 for delete and shows it as a system dialog. Each call
     * replaces the stored dialogHelper.
     */
    protected void showDeleteMenu(BookListInfo comment, int position) {
        Map<Integer, String> map = new ArrayMap();
        map.put(Integer.valueOf(1), APP.getString(R.string.local_item_delete));
        this.dialogHelper = new ListDialogHelper(this.context, map);
        this.dialogHelper.buildDialogSys(this.activity, new CommentMenuListener(this, comment)).show();
    }

    protected void deleteComment(BookListInfo comment, int position) {
        // The position given to CommentItemDeleteCallback is the one from bind time, not a value
        // read again when the reply arrives.
        new BookListRequest().deleteComment(this.title, comment.id, new CommentItemDeleteCallback(this, position));
    }

    /**
     * avatarView and likeNumText stay package-visible because AvatarImageListener, LikeCallback
     * and LikeIncrementTask read them from outside this class.
     */
    static class CommentViewHolder {
        AvatartFrameView avatarView;
        TextView likeNumText;
        private LinearLayout detailHeadLayout;
        private LinearLayout detailHeadTopLayout;
        private TextView nameText;
        private TextView timeText;
        private TextView contentText;
        private TextView replyNumText;

        CommentViewHolder() {
        }
    }
}
