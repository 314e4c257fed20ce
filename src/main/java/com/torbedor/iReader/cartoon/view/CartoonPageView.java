package com.torbedor.iReader.cartoon.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.torbedor.iReader.cartoon.ChapterInfo;
import com.torbedor.read.school.R;

/**
 * What the reader shows for a page whose image did not decode, or for a chapter whose file is not
 * there (page 0): a tap tries it again.
 */
public class CartoonPageView extends TextView {

    public interface OnReloadListener {
        void reloadPage(ChapterInfo.PageInfo page);

        void reloadChapter(int chapOrder);
    }

    public CartoonPageView(Context context, final ChapterInfo.PageInfo page, final OnReloadListener listener) {
        super(context);
        setGravity(Gravity.CENTER);
        setText(R.string.chapter_page_load_error);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (page.pageIndex > 0) {
                    listener.reloadPage(page);
                } else {
                    listener.reloadChapter(page.chapterId);
                }
            }
        });
    }
}
