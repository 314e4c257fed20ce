/*
 * Builds the rows of the comment list: each row shows one comment, its preview replies as tinted
 * text views, and a "load more" footer while replyCount exceeds the preview count. Every click
 * handler is created on each bind with the adapter, the comment and its row position, and calls
 * back into the adapter or its ActivityCommentDetail. A delete passes through showDeleteDialog,
 * DeleteDialogItemListener, requestDelete, DeleteResponseCallback and DeleteSuccessRunnable.
 * replyPageCounts is keyed by row position and is shared with LoadMoreClickListener,
 * AddRepliesRunnable and DeleteSuccessRunnable, so it has to be re-keyed whenever rows shift.
 */
package com.torbedor.iReader.online.ui.booklist.Comment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.support.v4.util.ArrayMap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.online.ui.booklist.detail.BookListRequest;
import com.torbedor.iReader.online.ui.booklist.detail.CommentPermissionUtil;
import com.torbedor.iReader.online.ui.booklist.detail.DetailBaseAdapter;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.view.widget.dialog.OnZYItemClickListener;
import com.torbedor.iReader.ui.view.widget.dialog.ZYDialog;
import com.torbedor.iReader.ui.view.widget.dialog.helper.ListDialogHelper;
import com.torbedor.read.school.R;

import java.util.ArrayList;
import java.util.Map;

public class CommentListAdapter extends DetailBaseAdapter<CommentItem> {
    // ========== 常量 ==========
    private static final int CARD_PADDING = Util.dipToPixel2(APP.getAppContext(), 8);
    /**
     * The footer height is four card paddings, that is 32 dp converted to pixels.
     */
    private static final int MORE_BUTTON_HEIGHT = CARD_PADDING * 4;
    private static final int SMALL_MARGIN = Util.dipToPixel2(APP.getAppContext(), 6);
    
    // ========== 字段 ==========
    /** 每个评论位置（index）已加载的回复页数 */
    ArrayMap<Integer, Integer> replyPageCounts = new ArrayMap<>();
    /**
     * Source of the allReplies list used to name the target of second-level replies; until
     * setRootComment is called, that name stays empty.
     */
    private CommentItem rootComment;
    ActivityCommentDetail activity;
    private String bookList;

    public CommentListAdapter(ActivityCommentDetail activity, ArrayList items,
                              String bookListId, String bookListTitle) {
        super(activity, items, bookListTitle);
        this.activity = activity;
        this.bookList = bookListId;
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

    public void setRootComment(CommentItem rootComment) {
        this.rootComment = rootComment;
    }

    @Override
    public void appendItems(ArrayList items) {
        // Null or empty input leaves the list as it is.
        if (items == null || items.isEmpty()) {
            return;
        }
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        for (int i = 0; i < items.size(); i++) {
            CommentItem item = (CommentItem) items.get(i);
            // Null entries and comments already present, by contains, are dropped, so appending an
            // overlapping page adds no duplicate rows.
            if (item != null && !this.items.contains(item)) {
                this.items.add(item);
            }
        }
    }

    /**
     * Reuses the row's ViewHolder when a recycled view is passed in; a null item returns the view
     * without rebinding, so the row may still show an older comment.
     */
    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.booklist_comment_detail_item, null);
            
            holder.timeView = (TextView) convertView.findViewById(R.id.comment_time_tv);
            holder.avatarView = (ImageView) convertView.findViewById(R.id.comment_iv);
            holder.contentView = (TextView) convertView.findViewById(R.id.comment_content_tv);
            holder.repliesContainer = (LinearLayout) convertView.findViewById(R.id.child_coment_container_ll);
            
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        
        CommentItem item = items.get(position);
        if (item == null) {
            return convertView;
        }
        
        // 绑定数据
        holder.timeView.setText(CommentPermissionUtil.formatTime(item.time));
        holder.contentView.setText(item.nickName + " : " + item.getContent());
        
        // 添加回复和"加载更多"按钮
        addReplyViews(holder, item, position);
        
        // 设置点击事件
        bindClickListeners(holder, item, position);
        
        return convertView;
    }

    /** 绑定预览回复和“按需加载”按钮。 */
    private void addReplyViews(ViewHolder holder, CommentItem item, int position) {
        // Recycled rows still hold the previous comment's replies, so the container is cleared
        // before anything is added.
        holder.repliesContainer.removeAllViews();
        
        // 添加预览回复
        int previewCount = item.previewReplies.size();

        if (previewCount > 0) {
            // 如果有回复，显示回复内容
            for (CommentItem reply : item.previewReplies) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.topMargin = CARD_PADDING;
                holder.repliesContainer.addView(createReplyView(item, reply, position), params);
            }
        }
        
        // 如果还有更多回复，添加"加载更多"按钮在最底部
        if (item.replyCount > previewCount) {
            // Example: replyCount 5 with 3 previews adds the footer; once the previews reach 5, or
            // replyCount is lowered to the preview size, the footer is gone on the next bind.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.topMargin = CARD_PADDING;
            params.height = MORE_BUTTON_HEIGHT;
            holder.repliesContainer.addView(createLoadMoreFooter(item, position, holder), params);
            
            // 如果还没有设置过页码，初始化为已加载第1页
            if (replyPageCounts.get(position) == null) {
                // Seeding 1 when the footer is first built is what lets LoadMoreClickListener read
                // a count and ask for page 2; a footer can only be tapped after this bind has
                // finished.
                replyPageCounts.put(position, 1);
            }
        }
    }

    /** 追加单条回复（直接添加到第一位）*/
    public void addReply(int pos, CommentItem reply) {
        // Raising replyCount together with the preview insert keeps their difference, so whether
        // the footer shows does not change. Nothing is refreshed here; the row redraws only after
        // notifyDataSetChanged.
        CommentItem root = items.get(pos);
        root.replyCount++;
        // 直接添加到第一位
        root.previewReplies.add(0, reply);
    }

    // 按需加载更多评论的页脚
    private LinearLayout createLoadMoreFooter(CommentItem item, int position, ViewHolder holder) {
        // The progress icon is hidden and the view is tagged with its row position; a tap starts
        // the next page request through LoadMoreClickListener.
        LinearLayout layout = (LinearLayout) LayoutInflater.from(APP.getAppContext())
            .inflate(R.layout.booklist_channel_footerview, null);
        ImageView ivProgress = (ImageView) layout.findViewById(R.id.load_more_progress);
        ivProgress.setVisibility(View.GONE);
        layout.setTag(position);
        layout.setOnClickListener(new LoadMoreClickListener(this, position, item));
        layout.setBackgroundResource(R.drawable.booklist_comment_more_selector);
        
        TextView tvText = (TextView) layout.findViewById(R.id.load_more_text);
        tvText.setText(APP.getString(R.string.booklist_detail_load_more));
        tvText.setTextSize(13);
        tvText.setTextColor(APP.getResources().getColor(R.color.color_common_text_accent));
        tvText.setGravity(Gravity.CENTER);
        
        return layout;
    }

    private TextView createReplyView(CommentItem root, CommentItem reply, int position) {
        // A reply whose replyToId equals the root comment's id is shown as "name : content"; any
        // other reply is shown as name, the reply word, the target's name, then " : " and the
        // content.
        TextView tv = new TextView(APP.getAppContext());
        
        // 判断是一级回复还是二级回复
        if (root.id.equals(reply.replyToId)) {
            // 一级回复（回复根评论）：直接回复评论
            tv.setText(reply.nickName + " : " + reply.getContent());
        } else {
            // 二级回复（回复其他回复）：需要显示被回复者的用户名
            String pUserName = APP.getString(R.string.booklist_detail_comment_reply);
            String userName = "";
            
            // 从 rootComment 的 allReplies 中查找被回复者的用户名
            if (rootComment != null && rootComment.allReplies != null) {
                // The target is looked up in rootComment.allReplies, not in the row's own comment;
                // with no match the name stays empty and the text shows a blank where the target's
                // name would be.
                for (CommentItem allReply : rootComment.allReplies) {
                    if (reply.replyToId.equals(allReply.id)) {
                        userName = allReply.nickName;
                        break;
                    }
                }
            }
            
            tv.setText(reply.nickName + " " + pUserName + " " + userName + " : " + reply.getContent());
        }
        
        tv.setTextSize(13);
        tv.setPadding(CARD_PADDING, CARD_PADDING, CARD_PADDING, CARD_PADDING);
        tv.setBackgroundColor(Color.parseColor("#f5f5f5"));
        tv.setTextColor(APP.getResources().getColor(R.color.color_common_text_tertiary));
        // A tap starts a reply to this reply; a long press may offer delete and passes the row's
        // comment as the parent whose count must drop.
        tv.setOnClickListener(new ReplyClickListener(this, reply, position));
        tv.setOnLongClickListener(new ReplyLongClickListener(this, reply, position, root));
        return tv;
    }
    
    /**
     * Only the avatar takes a tap, and only the content text takes a long press.
     */
    private void bindClickListeners(ViewHolder holder, CommentItem item, int position) {
        // 头像点击
        holder.avatarView.setOnClickListener(new CommentClickListener(this, item, position));
        
        // 评论内容点击（长按）
        holder.contentView.setOnLongClickListener(new CommentLongClickListener(this, item, position));
    }

    /** 发【删除评论/回复】请求 */
    protected void requestDelete(CommentItem item, int position, boolean bReply, CommentItem root) {
        // The delete uses the book list id given to the constructor; the result arrives at
        // DeleteResponseCallback with everything it needs to update the list.
        new BookListRequest().deleteComment(bookList, item.id, new DeleteResponseCallback(this, bReply, position, root, item));
    }

    /**
     * Offers one entry under key 1, which DeleteDialogItemListener compares against; the helper is
     * kept in the inherited dialogHelper so that listener can reach it.
     */
    protected void showDeleteDialog(CommentItem item, int position, boolean bReply, CommentItem root) {
        Map<Integer, String> map = new ArrayMap<>();
        map.put(1, APP.getString(R.string.local_item_delete));
        dialogHelper = new ListDialogHelper(context, map);
        OnZYItemClickListener listener = new DeleteDialogItemListener(this, position, item, bReply, root);
        ZYDialog dialog = dialogHelper.buildDialogSys(activity, listener);
        dialog.show();
    }

    /**
     * Holds the row's child views, so findViewById runs only when a row is first inflated.
     */
    static class ViewHolder {
        private LinearLayout repliesContainer;
        private TextView contentView;
        private TextView timeView;
        private ImageView avatarView;
    }

}
