package com.torbedor.iReader.bookshelf.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.torbedor.iReader.sign.DigestLayout;
import com.torbedor.read.school.R;

/**
 * The head above the shelf that a pull down reveals: the sign-in and digest strip.
 */
public class ViewHeadLayout extends FrameLayout {

    public ViewHeadLayout(Context context) {
        super(context);
        DigestLayout digest = new DigestLayout(context);
        digest.setId(R.id.bookshelf_sign);
        // the head's upper part lies under the title bar: the strip takes its lower sign_layout_height
        addView(digest, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.sign_layout_height), Gravity.BOTTOM));
    }
}
