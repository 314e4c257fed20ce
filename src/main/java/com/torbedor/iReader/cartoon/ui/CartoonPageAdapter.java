package com.torbedor.iReader.cartoon.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.torbedor.iReader.cartoon.ChapterInfo;
import com.torbedor.iReader.cartoon.view.CartoonPageView;

/**
 * The page images of the chapter the reader holds, one a row: in page-by-page mode (currentMode
 * 0) each page fills the screen, scrolling (1) shows them at their height one under another. A page
 * whose image does not decode shows a retry (CartoonPageView).
 */
class CartoonPageAdapter extends BaseAdapter {
    final ActivityCartoon activity;

    CartoonPageAdapter(ActivityCartoon activity) {
        this.activity = activity;
    }

    /** the row of a page of the chapter held (only that chapter's pages are rows) */
    int getPosition(int chapter, int page) {
        return page - 1;
    }

    ChapterInfo.PageInfo getPageInfo(int position) {
        return new ChapterInfo.PageInfo(activity.chapterId, position + 1);
    }

    @Override
    public int getCount() {
        return activity.pages.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.pages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        boolean byPage = activity.currentMode == 0 && parent.getHeight() > 0;
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                byPage ? parent.getHeight() : ViewGroup.LayoutParams.WRAP_CONTENT);
        byte[] data = activity.pages.get(position);
        Bitmap bitmap = activity.cartoonReader.readStatus.failedPages.contains(position) ? null
                : BitmapFactory.decodeByteArray(data, 0, data.length);
        if (bitmap == null) {
            activity.cartoonReader.readStatus.failedPages.add(position);
            View retry = new CartoonPageView(parent.getContext(), getPageInfo(position), new CartoonPageLoadListener(activity));
            retry.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    byPage ? parent.getHeight() : parent.getWidth()));
            return retry;
        }
        ImageView view = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(parent.getContext());
        view.setLayoutParams(params);
        view.setAdjustViewBounds(!byPage);
        view.setImageBitmap(bitmap);
        return view;
    }
}
