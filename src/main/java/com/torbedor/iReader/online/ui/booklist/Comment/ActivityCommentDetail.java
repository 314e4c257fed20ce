package com.torbedor.iReader.online.ui.booklist.Comment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.ui.ActivityBase;
import com.torbedor.iReader.online.ui.booklist.detail.BookListParser;
import com.torbedor.iReader.online.ui.booklist.detail.BookListRequest;
import com.torbedor.iReader.online.ui.booklist.detail.ViewReplenishContainer;
import com.torbedor.iReader.ui.view.widget.dialog.helper.ListDialogHelper;
import com.torbedor.iReader.uploadicon.AvatartFrameView;
import com.torbedor.net.NetCallback;
import com.torbedor.read.school.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Map;

/**
 * 评论详情：一条评论与它的回复。可点赞、回复（评论或某条回复）、删除自己的评论与回复。
 */
public class ActivityCommentDetail extends ActivityBase implements ViewReplenishContainer.ReplenishListener {
    /** Told when the comment can take no more replies ("invalidate" once deleted). */
    interface StateListener {
        void update(String state, String text);
    }

    String bookListId;
    String bookListName;
    String commentId;
    String showFrom;
    BookListInfo comment;
    String deleted = "false";
    String commentState = "";
    String commentText = "";
    StateListener stateListener;
    ListView listView;
    View emptyView;
    TextView emptyText;
    ViewGroup commentLayout;
    AvatartFrameView coverView;
    TextView nameView;
    TextView timeView;
    TextView contentView;
    TextView fromView;
    TextView commentCountView;
    TextView favoriteCountView;
    TextView replyNumText;
    TextView likeNumText;
    private CommentListAdapter adapter;
    private ViewReplenishContainer replenishContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        bookListId = intent.getStringExtra("bookListId");
        bookListName = intent.getStringExtra("bookListName");
        commentId = intent.getStringExtra("commentId");
        showFrom = intent.getStringExtra("isShowTitle");
        setContentView(R.layout.booklist_comment_detail);
        listView = (ListView) findViewById(R.id.listView_lv);
        emptyView = findViewById(R.id.empty_view);
        emptyText = (TextView) findViewById(R.id.tv_empty);
        commentLayout = (ViewGroup) View.inflate(this, R.layout.booklist_comment_detail_head, null);
        coverView = (AvatartFrameView) commentLayout.findViewById(R.id.comment_avatar_iv);
        nameView = (TextView) commentLayout.findViewById(R.id.comment_name_tv);
        timeView = (TextView) commentLayout.findViewById(R.id.comment_time_tv);
        contentView = (TextView) commentLayout.findViewById(R.id.comment_content_tv);
        fromView = (TextView) commentLayout.findViewById(R.id.book_name_tv);
        commentCountView = (TextView) commentLayout.findViewById(R.id.comment_num_tv);
        favoriteCountView = (TextView) commentLayout.findViewById(R.id.comment_like_num_tv);
        replyNumText = commentCountView;
        likeNumText = favoriteCountView;
        likeNumText.setOnClickListener(new DetailLikeClickListener(this));
        commentLayout.setOnLongClickListener(new DetailCommentLongClickListener(this));
        listView.addHeaderView(commentLayout);
        adapter = new CommentListAdapter(this, new ArrayList(), bookListId, bookListName);
        listView.setAdapter(adapter);
        emptyView.setOnClickListener(new ReloadClickListener(this));
        replenishContainer = (ViewReplenishContainer) findViewById(R.id.replenish_container_ll);
        replenishContainer.bindBookList(bookListId, bookListName);
        replenishContainer.setSource(commentId);
        replenishContainer.setListener(this);
        stateListener = new StateListener() {
            @Override
            public void update(String state, String text) {
                replenishContainer.setCommentInfo(state, text);
            }
        };
        loadData();
    }

    /** Loads the comment and its first page of replies. */
    void loadData() {
        new BookListRequest().loadCommentDetail(bookListId, commentId, new NetCallback() {
            @Override
            public void onResult(int state, Object data) {
                onDataLoaded(state == 5 ? (String) data : null);
            }
        });
    }

    private void onDataLoaded(String response) {
        try {
            JSONObject json = new JSONObject(response);
            if (json.getInt("code") != 0) {
                APP.showToast(json.getString("msg"));
                return;
            }
            JSONObject body = json.getJSONObject("body");
            final BookListInfo info = BookListParser.parseComment(body.getJSONObject("comment"));
            final ArrayList<CommentItem> replies = BookListParser.parseReplyList(body.optJSONArray("reply_list"));
            comment = info;
            runOnUiThread(new BindInfoRunnable(this, info));
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    emptyView.setVisibility(View.GONE);
                    adapter.items = replies;
                    adapter.notifyDataSetChanged();
                }
            });
        } catch (Exception e) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    emptyText.setText(APP.getString(R.string.tip_net_error));
                    emptyView.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    void refreshComments() {
        loadData();
    }

    /** The next comment written below answers this reply. */
    void replyTo(CommentItem reply, int position) {
        replenishContainer.setSource(reply.id);
        APP.showToast(APP.getString(R.string.booklist_detail_comment_reply) + " " + reply.nickName);
    }

    void showDeleteMenu(BookListInfo info) {
        Map<Integer, String> map = new ArrayMap<>();
        map.put(1, APP.getString(R.string.local_item_delete));
        mListDialogHelper = new ListDialogHelper(this, map);
        mListDialogHelper.buildDialogSys(this, new CommentDialogItemClickListener(this, info)).show();
    }

    void deleteComment(BookListInfo info) {
        new BookListRequest().deleteComment(bookListId, info.id, new CommentDeleteCallback(this));
    }

    /** A reply was deleted from the list: one reply less. */
    void onCommentDeleted() {
        runOnUiThread(new ReplyCountDecrementTask(this));
    }

    @Override
    public void onClose() {
    }

    @Override
    public void onSubmitted(JSONObject result, int flag, JSONArray books) {
        replenishContainer.setSource(commentId);
        runOnUiThread(new RefreshCommentsTask(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            replenishContainer.addBookFromIntent(data);
        } else if (requestCode == 28672) {
            replenishContainer.onLoginFinished(resultCode == Activity.RESULT_OK);
        }
    }

    @Override
    public void finish() {
        Intent intent = new Intent();
        intent.putExtra("deleted", deleted);
        setResult(Activity.RESULT_OK, intent);
        super.finish();
    }
}
