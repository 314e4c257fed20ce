package com.torbedor.iReader.cloud3.ui;

import com.torbedor.iReader.bookshelf.ui.BookSHUtil;

/**
 * Restores the screen after the edit-mode animation: frees the three edit bars (top, bottom, shadow), clears the
 * container padding and lets the pager scroll again.
 */
class CloudResetRunnable implements Runnable {
    final EditModeAnimationListener holder;

    CloudResetRunnable(EditModeAnimationListener holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        // Each layer is nulled right after release so the fragment keeps no reference to a
        // released layer.
        BookSHUtil.release(holder.fragment.topEditLayout);
        holder.fragment.topEditLayout = null;
        BookSHUtil.release(holder.fragment.bottomNavLayout);
        holder.fragment.bottomNavLayout = null;
        BookSHUtil.release(holder.fragment.bottomBar);
        holder.fragment.bottomBar = null;
        holder.fragment.getContentContainer().setPadding(0, 0, 0, 0);
        // The flag is cleared before notifyDataSetChanged so the rebind sees the non-animating
        // state.
        holder.adapter.isEditMode = false;
        holder.adapter.inEditAnimation = false;
        holder.adapter.notifyDataSetChanged();
        holder.fragment.viewPager.setCanScroll(true);
        holder.adapter.onEditAnimationEnd();
    }
}
