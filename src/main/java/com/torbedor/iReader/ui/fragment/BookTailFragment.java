package com.torbedor.iReader.ui.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.fragment.base.BaseFragment;
import com.torbedor.iReader.ui.presenter.BookTailPresenter;
import com.torbedor.read.school.R;

/**
 * 阅读完成页：书读完后显示全书完，若该书有练习等链接则显示链接，点击打开该网页。
 */
public class BookTailFragment extends BaseFragment<BookTailPresenter> {
    TextView linkView;

    public BookTailFragment() {
        setPresenter(new BookTailPresenter(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setBackgroundResource(R.color.color_common_theme_background);
        TextView endView = new TextView(getActivity());
        endView.setText(R.string.read_book_end);
        endView.setGravity(Gravity.CENTER);
        endView.setTextSize(18);
        endView.setTextColor(getResources().getColor(R.color.color_common_text_primary));
        root.addView(endView);
        linkView = new TextView(getActivity());
        int padding = Util.dipToPixel(getActivity(), 15);
        linkView.setPadding(padding, padding, padding, padding);
        linkView.setVisibility(View.GONE);
        linkView.setOnClickListener(new TailWebClickListener(this));
        root.addView(linkView);
        return root;
    }

    /** Shows the link of the loaded tail info; may be called from any thread. */
    public void showTailInfo() {
        if (linkView == null) {
            return;
        }
        linkView.post(new Runnable() {
            @Override
            public void run() {
                if (mPresenter.tailInfo != null) {
                    linkView.setText(mPresenter.tailInfo.title);
                    linkView.setVisibility(View.VISIBLE);
                }
            }
        });
    }
}
