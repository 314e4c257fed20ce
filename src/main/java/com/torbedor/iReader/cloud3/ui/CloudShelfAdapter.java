package com.torbedor.iReader.cloud3.ui;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbedor.iReader.cloud3.vo.CloudBook;
import com.torbedor.iReader.cloud3.vo.CloudBookEditItem;
import com.torbedor.iReader.widget.RoundedView;
import com.torbedor.read.school.R;

/**
 * “书籍”页：每行封面和书名作者；点击交给 viewListener（条目视图在行下第三层，行里有封面）
 */
class CloudShelfAdapter extends CloudListAdapter {

    CloudShelfAdapter(Context context) {
        super(context);
    }

    @Override
    protected String getText(CloudBookEditItem item) {
        CloudBook book = (CloudBook) item;
        return book.bookName + (book.author == null ? "" : " / " + book.author)
                + (book.mIsInBookShelf ? "  (书架)" : "");
    }

    @Override
    protected void bindRow(LinearLayout row, TextView text, CloudBookEditItem item) {
        RoundedView cover = new RoundedView(context);
        cover.setId(R.id.cloudBookCover);
        row.addView(cover, new LinearLayout.LayoutParams(1, 1));
        LinearLayout l1 = new LinearLayout(context);
        LinearLayout l2 = new LinearLayout(context);
        l2.addView(text);
        l1.addView(l2);
        row.addView(l1);
    }

    @Override
    protected void onItemClick(View v, CloudBookEditItem item) {
        if (viewListener != null) {
            viewListener.onItemClick(v);
        } else {
            super.onItemClick(v, item);
        }
    }
}
