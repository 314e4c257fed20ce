package com.vellelor.iReader.ui.activity.SelectBook;

import android.os.Bundle;
import android.os.Message;
import android.widget.FrameLayout;

import com.torbedor.iReader.app.ui.ActivityBase;

/**
 * The first-run category pick (boy / girl / publish) as a screen of its own; once a category is
 * chosen (message 180) it closes, opening the shelf when started with startShelf.
 */
public class SelectBookActivity extends ActivityBase {
    private int selectedCategory = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        setContentView(root);
        SelectCategoryFragment fragment = new SelectCategoryFragment();
        fragment.setListener(new SelectBookCategoryListener(this));
        fragment.setParentCallbak(this);
        getCoverFragmentManager().startFragment(fragment, root);
    }

    void setSelectedCategory(int category) {
        selectedCategory = category;
    }

    @Override
    protected void onHandleMessage(Message msg) {
        if (msg.what == 180 && selectedCategory > 0) {
            finish();
            return;
        }
        super.onHandleMessage(msg);
    }
}
