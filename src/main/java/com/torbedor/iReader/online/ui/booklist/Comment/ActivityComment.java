package com.torbedor.iReader.online.ui.booklist.Comment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.ui.ActivityBase;
import com.torbedor.iReader.online.ui.booklist.detail.BookListParser;
import com.torbedor.iReader.online.ui.booklist.detail.BookListRequest;
import com.torbedor.iReader.online.ui.booklist.detail.ViewReplenishContainer;
import com.torbedor.net.NetCallback;
import com.torbedor.read.school.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 书单的评论列表：评论、点赞、删除自己的评论，点开评论看回复；底部可写评论并推荐书籍。
 * Returns the comment count to the list page (request 4355).
 */
public class ActivityComment extends ActivityBase implements ViewReplenishContainer.ReplenishListener {
    View contentView;
    View errorView;
    int commentCount;
    private String bookListId;
    private String bookListName;
    private CommentAdapter adapter;
    private ViewReplenishContainer replenishContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        bookListId = intent.getStringExtra("bookListId");
        bookListName = intent.getStringExtra("bookListName");
        String canAdd = intent.getStringExtra("canAdd");
        setContentView(R.layout.booklist_comment);
        contentView = findViewById(R.id.listView_lv);
        errorView = findViewById(R.id.booklist_channel_no_net);
        adapter = new CommentAdapter(this, new ArrayList(), bookListId, bookListName, canAdd);
        ((ListView) contentView).setAdapter(adapter);
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadComments();
            }
        });
        replenishContainer = (ViewReplenishContainer) findViewById(R.id.replenish_container_ll);
        replenishContainer.bindBookList(bookListId, bookListName);
        replenishContainer.setListener(this);
        loadComments();
    }

    void loadComments() {
        new BookListRequest().loadComments(bookListId, 1, new NetCallback() {
            @Override
            public void onResult(int state, Object data) {
                onCommentsLoaded(state == 5 ? (String) data : null);
            }
        });
    }

    private void onCommentsLoaded(String response) {
        try {
            JSONObject json = new JSONObject(response);
            if (json.getInt("code") == 0) {
                JSONObject body = json.getJSONObject("body");
                final ArrayList<BookListInfo> comments = BookListParser.parseComments(body.optJSONArray("comments"));
                final int total = body.optInt("total", comments.size());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        commentCount = total;
                        adapter.items = comments;
                        adapter.notifyDataSetChanged();
                    }
                });
                runOnUiThread(new ShowContentRunnable(this));
                return;
            }
        } catch (Exception e) {
        }
        runOnUiThread(new ShowErrorRunnable(this));
    }

    void onErrorShown() {
        APP.showToast(R.string.tip_net_error);
    }

    @Override
    public void onClose() {
    }

    @Override
    public void onSubmitted(JSONObject result, int flag, JSONArray books) {
        loadComments();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            replenishContainer.addBookFromIntent(data);
        } else if (requestCode == 28672) {
            replenishContainer.onLoginFinished(resultCode == Activity.RESULT_OK);
        } else if (requestCode == 4356) {
            loadComments();
        }
    }

    @Override
    public void finish() {
        Intent intent = new Intent();
        intent.putExtra("commentCount", commentCount);
        setResult(Activity.RESULT_OK, intent);
        super.finish();
    }
}
