/*
 * Hosts two pages in a view pager, one listing downloaded items and one listing downloads in
 * progress, with their tab headers drawn by a SlidingTabStrip placed in the toolbar. Each page is
 * a DownloadTabPage holding its own RecyclerView, ManageView, DeleteView and EmptyView, stored in
 * tabs at index 0 for downloaded and 1 for downloading. DownloadPresenter drives the pages through
 * updateDownloaded, updateDownloading, updateDownloadingItem and the show...Empty methods. Toggle
 * and remove actions on downloading rows return through the DownloadItemListener callbacks. The
 * check box and delete bar animations exist only for the downloaded page, and scroll positions and
 * the current tab are saved in onSaveInstanceState and restored after a delay in
 * onViewStateRestored.
 */
package com.torbedor.iReader.batch.ui;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.torbedor.iReader.batch.adapter.DownloadPagerAdapter;
import com.torbedor.iReader.batch.model.DownloadData;
import com.torbedor.iReader.batch.ui.view.DeleteView;
import com.torbedor.iReader.batch.ui.view.ManageView;
import com.torbedor.iReader.batch.ui.view.ThreeStateCheckBox;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.ui.extension.view.ZYViewPager;
import com.torbedor.iReader.ui.fragment.base.BaseFragment;
import com.torbedor.iReader.ui.view.widget.slidingBar.SlidingTabStrip;
import com.torbedor.read.school.R;

import java.util.ArrayList;
import java.util.List;

import listener.DownloadItemListener;
import presenter.DownloadPresenter;

/**
 * @包名: com.torbedor.iReader.batch.ui
 * @Description: 正在下载及已下载界面
 */

public class DownloadFragment extends BaseFragment<DownloadPresenter> implements DownloadItemListener {
    public static final String TAG = "DownloadFragment";
    private static final int TAB_DOWNLOADED = 0;
    private static final int TAB_DOWNLOADING = 1;
    private SlidingTabStrip tabStrip;
    /**
     * Index of the selected tab, saved under the "viewpager" key and checked by onBackPress and
     * updateDownloadingItem.
     */
    int currentTab;

    ZYViewPager viewPager;
    List<com.torbedor.iReader.batch.adapter.DownloadTabPage> tabs;

    /**
     * One listener instance is shared by the manage views of both pages.
     */
    private final ManageView.ManageListener manageViewListener = new DownloadManageListener(this);

    public DownloadFragment() {
        setPresenter(new DownloadPresenter(this));
    }

    @Override
    public void assembleToolbar() {
        // onViewCreated and initListeners both use tabStrip, so they rely on this method having
        // run first.
        tabStrip = new SlidingTabStrip(getActivity());
        tabStrip.setIndicatorColor(ContextCompat.getColor(getActivity(), R.color.sliding_tab_rip_indicator_color));
        tabStrip.setBottomBorderColor(ContextCompat.getColor(getActivity(), R.color.transparent));
        tabStrip.setBottomBorderHeight(getResources().getDimensionPixelSize(R.dimen.sliding_tab_strip_bottom_border_height));
        tabStrip.setIndicatorHeight(getResources().getDimensionPixelSize(R.dimen.sliding_tab_strip_indicator_height));
        tabStrip.setTextPadding(getResources().getDimensionPixelSize(R.dimen.sliding_tab_strip_text_padding));
        tabStrip.setExpand(true);
        tabStrip.onThemeChanged(true);
        mToolbar.addCenterView(tabStrip);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_download, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewPager = (ZYViewPager) findViewById(R.id.view_pager);

        tabs = new ArrayList<>();
        com.torbedor.iReader.batch.adapter.DownloadedAdapter downloadedAdapter = new com.torbedor.iReader.batch.adapter.DownloadedAdapter<>(getActivity(), mPresenter);
        com.torbedor.iReader.batch.adapter.DownloadingAdapter downloadingAdapter = new com.torbedor.iReader.batch.adapter.DownloadingAdapter<>(mPresenter);
        // TAB_DOWNLOADED must be added before TAB_DOWNLOADING, because add(1, ...) on an empty
        // list throws IndexOutOfBoundsException.
        tabs.add(TAB_DOWNLOADED, new com.torbedor.iReader.batch.adapter.DownloadTabPage(getActivity(), "已下载", downloadedAdapter));
        tabs.add(TAB_DOWNLOADING, new com.torbedor.iReader.batch.adapter.DownloadTabPage(getActivity(), "下载中", downloadingAdapter));
        // Only the downloading adapter reports toggle and remove actions back to this fragment.
        downloadingAdapter.setItemListener(this);
        DownloadPagerAdapter adapter = new DownloadPagerAdapter(tabs, 1);
        viewPager.setAdapter(adapter);
        // A limit equal to the page count keeps both pages attached while the other one is shown.
        viewPager.setOffscreenPageLimit(tabs.size());
        tabStrip.setViewPager(viewPager);
        tabStrip.setTextSize(16);
        // Both delete bars start hidden, and the downloaded one also starts with a count of 0.
        tabs.get(TAB_DOWNLOADED).getDeleteView().setSelectedCount(0);
        tabs.get(TAB_DOWNLOADED).getDeleteView().setVisibility(View.GONE);

        tabs.get(TAB_DOWNLOADING).getDeleteView().setVisibility(View.GONE);

        initListeners();

        // The downloading page is the one shown first.
        viewPager.setCurrentItem(TAB_DOWNLOADING);
    }


    @Override
    public void onSaveInstanceState(Bundle state) {
        super.onSaveInstanceState(state);
        if (tabs != null) {
            for (int i = 0; i < tabs.size(); i++) {
                // Reset for each tab; a tab with no laid-out rows writes no keys.
                int mInitialPosition = 0;
                int mInitialOffset = 0;
                RecyclerView mRecyclerView = tabs.get(i).getRecyclerView();
                if (mRecyclerView != null && mRecyclerView.getChildCount() != 0) {
                    // This is the gap between the list's bottom edge and the last visible child's
                    // bottom: a list ending at 1200 px whose last child ends at 1150 px stores 50.
                    mInitialOffset = mRecyclerView.getBottom() - mRecyclerView.getChildAt(mRecyclerView.getChildCount() - 1).getBottom();
                    // Keys are built from the tab index, so the downloading page uses
                    // RecyclerView1ScrollY and RecyclerView1lastPosition.
                    state.putInt("RecyclerView" + String.valueOf(i) + "ScrollY", mInitialOffset);
                    mInitialPosition = ((LinearLayoutManager) mRecyclerView.getLayoutManager()).findLastVisibleItemPosition();
                    state.putInt("RecyclerView" + String.valueOf(i) + "lastPosition", mInitialPosition);

                }
            }
            state.putInt("viewpager", currentTab);
        }
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Nothing is restored before onViewCreated has built tabs, or when there is no saved
        // state.
        if (tabs == null || tabs.isEmpty() || savedInstanceState == null)
            return;
        // Falls back to the current value when the key is absent.
        currentTab = savedInstanceState.getInt("viewpager", currentTab);
        if (viewPager.getAdapter() != null) {
            viewPager.setCurrentItem(currentTab);
            viewPager.getAdapter().notifyDataSetChanged();
        }
        // Both restores are posted on the same handler, 100 ms and 200 ms later, so the scroll
        // restore is queued before the adapter restore and both run after this callback returns.
        getHandler().postDelayed(new RestoreScrollRunnable(this, savedInstanceState), 100);
        getHandler().postDelayed(new RestoreAdapterRunnable(this, savedInstanceState), 200);


    }

    public void setDeleteProgress(boolean visible) {
        if (visible) {
            showProgressDialog(getString(R.string.message_delete_process));
        } else {
            hideProgressDialog();
        }
    }

    private void initListeners() {
        tabStrip.setOnPageChangeListener(new TabPageChangeListener(this));
        tabStrip.setOnTabClickListener(new DownloadTabClickListener(this));

        tabs.get(TAB_DOWNLOADED).getManageView().setManageListener(manageViewListener);
        tabs.get(TAB_DOWNLOADING).getManageView().setManageListener(manageViewListener);

        // Only the downloaded page's delete bar gets a click handler.
        tabs.get(TAB_DOWNLOADED).getDeleteView().setOnClickListener(new DownloadedDeleteClickListener(this));
    }


    final void animateDownloadedEditIn() {
        // Returns if the downloaded page or its list is not available.
        if (tabs.get(TAB_DOWNLOADED) == null || tabs.get(TAB_DOWNLOADED).getRecyclerView() == null)
            return;
        LinearLayoutManager layoutManager = (LinearLayoutManager) tabs.get(TAB_DOWNLOADED).getRecyclerView().getLayoutManager();
        int firstVisibility = layoutManager.findFirstVisibleItemPosition();
        int lastVisibility = layoutManager.findLastVisibleItemPosition();
        for (int i = firstVisibility; i <= lastVisibility; i++) {
            View view = layoutManager.findViewByPosition(i);
            if (view != null) {
                ThreeStateCheckBox checkBox = (ThreeStateCheckBox) view.findViewById(R.id.cb_download);
                LinearLayout contentLayout = (LinearLayout) view.findViewById(R.id.ll_download_content);

                checkBox.setVisibility(View.VISIBLE);
                // Alpha starts at 0 so the check box stays hidden during the 100 ms delay before
                // it grows and fades in.
                checkBox.setAlpha(0f);
                ObjectAnimator translation = ObjectAnimator.ofFloat(contentLayout, "translationX", 0, getResources().getDimensionPixelSize(R.dimen.download_manage_translationX));
                ObjectAnimator animatorX = ObjectAnimator.ofFloat(checkBox, "scaleX", 0f, 1f);
                ObjectAnimator animatorY = ObjectAnimator.ofFloat(checkBox, "scaleY", 0f, 1f);
                ObjectAnimator alpha = ObjectAnimator.ofFloat(checkBox, "alpha", 0f, 1f);

                animatorX.setStartDelay(100);
                animatorY.setStartDelay(100);
                alpha.setStartDelay(100);

                AnimatorSet set = new AnimatorSet();
                set.playTogether(translation, animatorX, animatorY, alpha);
                set.setDuration(200);
                // Each listener is given its row position and the first visible position.
                set.addListener(new DownloadedEditInListener(this, i, firstVisibility, checkBox));
                set.start();
            }
        }

        final DeleteView deleteView = tabs.get(TAB_DOWNLOADED).getDeleteView();
        deleteView.setVisibility(View.VISIBLE);
        // The delete bar rises to its resting position over 200 ms, starting a distance equal to
        // download_delete_view_height below it.
        ObjectAnimator animator = ObjectAnimator.ofFloat(deleteView, "translationY", getResources().getDimensionPixelSize(R.dimen.download_delete_view_height), 0f).setDuration(200);
        animator.addListener(new DeleteViewShowListener(this, deleteView));
        animator.start();
    }

    final void animateDownloadedEditOut() {
        if (tabs.get(TAB_DOWNLOADED) == null || tabs.get(TAB_DOWNLOADED).getRecyclerView() == null)
            return;
        LinearLayoutManager layoutManager = (LinearLayoutManager) tabs.get(TAB_DOWNLOADED).getRecyclerView().getLayoutManager();
        int firstVisibility = layoutManager.findFirstVisibleItemPosition();
        int lastVisibility = layoutManager.findLastVisibleItemPosition();
        for (int i = firstVisibility; i <= lastVisibility; i++) {
            View view = layoutManager.findViewByPosition(i);

            if (view != null) {
                ThreeStateCheckBox checkBox = (ThreeStateCheckBox) view.findViewById(R.id.cb_download);
                LinearLayout contentLayout = (LinearLayout) view.findViewById(R.id.ll_download_content);

                ObjectAnimator animatorX = ObjectAnimator.ofFloat(checkBox, "scaleX", 1f, 0f);
                ObjectAnimator animatorY = ObjectAnimator.ofFloat(checkBox, "scaleY", 1f, 0f);
                ObjectAnimator alpha = ObjectAnimator.ofFloat(checkBox, "alpha", 1f, 0f);
                ObjectAnimator translation = ObjectAnimator.ofFloat(contentLayout, "translationX", getResources().getDimensionPixelSize(R.dimen.download_manage_translationX), 0);

                AnimatorSet set = new AnimatorSet();
                set.playTogether(animatorX, animatorY, alpha, translation);
                set.setDuration(200);
                set.addListener(new DownloadedEditOutListener(this, i, firstVisibility));
                set.start();
            }
        }


        final DeleteView deleteView = tabs.get(TAB_DOWNLOADED).getDeleteView();
        // The bar slides back down by its height; its visibility is left to
        // DeleteViewHideListener.
        ObjectAnimator animator = ObjectAnimator.ofFloat(deleteView, "translationY", 0f, getResources().getDimensionPixelSize(R.dimen.download_delete_view_height));
        animator.setDuration(200).addListener(new DeleteViewHideListener(this, deleteView));
        animator.start();
    }

    public void updateDownloaded(List<? extends DownloadData> list, String albumName) {
        if (!list.isEmpty()) {
            tabs.get(TAB_DOWNLOADED).getRecyclerView().setVisibility(View.VISIBLE);
            tabs.get(TAB_DOWNLOADED).getManageView().setVisibility(View.VISIBLE);
            tabs.get(TAB_DOWNLOADED).getEmptyView().setVisibility(View.GONE);

            // When the delete bar is showing and everything is selected, the count is first set to
            // the new list size, so 5 items show 5. It is then replaced by the adapter's own count
            // after setData.
            if (tabs.get(TAB_DOWNLOADED).getDeleteView().getVisibility() == View.VISIBLE && tabs.get(TAB_DOWNLOADED).getManageView().isAllSelected()) {
                tabs.get(TAB_DOWNLOADED).getDeleteView().setSelectedCount(list.size());
            }

            com.torbedor.iReader.batch.adapter.DownloadedAdapter adapter = (com.torbedor.iReader.batch.adapter.DownloadedAdapter) tabs.get(TAB_DOWNLOADED).getRecyclerView().getAdapter();
            // The all-selected flag goes in with the data, and notifyDataSetChanged then rebinds
            // every row.
            adapter.setData(list, tabs.get(TAB_DOWNLOADED).getManageView().isAllSelected());
            adapter.notifyDataSetChanged();


            tabs.get(TAB_DOWNLOADED).getDeleteView().setSelectedCount(adapter.getSelectedCount());
            adapter.refreshSelection();

            // The manage view is given the item count, the album name and the download type.
            tabs.get(TAB_DOWNLOADED).getManageView().updateDownloadedInfo(list.size(), albumName, mPresenter.getDownloadType());
        } else {
            // An empty list hides the list, the manage view and the delete bar.
            tabs.get(TAB_DOWNLOADED).getRecyclerView().setVisibility(View.GONE);
            tabs.get(TAB_DOWNLOADED).getManageView().setVisibility(View.GONE);
            tabs.get(TAB_DOWNLOADED).getEmptyView().setVisibility(View.VISIBLE);
            tabs.get(TAB_DOWNLOADED).getEmptyView().setVisibility(View.GONE);
            tabs.get(TAB_DOWNLOADED).getDeleteView().setVisibility(View.GONE);
        }
    }

    public void updateDownloading(List<? extends DownloadData> list) {
        if (!list.isEmpty()) {
            tabs.get(TAB_DOWNLOADING).getRecyclerView().setVisibility(View.VISIBLE);
            tabs.get(TAB_DOWNLOADING).getManageView().setVisibility(View.VISIBLE);
            tabs.get(TAB_DOWNLOADING).getEmptyView().setVisibility(View.GONE);

            com.torbedor.iReader.batch.adapter.DownloadingAdapter adapter = (com.torbedor.iReader.batch.adapter.DownloadingAdapter) tabs.get(TAB_DOWNLOADING).getRecyclerView().getAdapter();
            // The item listener is set again on every update before the data is replaced.
            adapter.setItemListener(this);
            adapter.setData(list);
        } else {
            tabs.get(TAB_DOWNLOADING).getRecyclerView().setVisibility(View.GONE);
            tabs.get(TAB_DOWNLOADING).getManageView().setVisibility(View.GONE);
            tabs.get(TAB_DOWNLOADING).getEmptyView().setVisibility(View.VISIBLE);
        }
    }

    public void updateDownloadingItem(String key, int progress, int s, int type) {
        // Skips the update when s equals TAB_DOWNLOADING while another tab is shown; for example,
        // s = 1 with currentTab = 0 returns here.
        if (currentTab != TAB_DOWNLOADING && TAB_DOWNLOADING == s)
            return;
        // Progress is also ignored while the downloading list is hidden, as it is when that list
        // is empty.
        if (tabs.get(TAB_DOWNLOADING).getRecyclerView().getVisibility() != View.VISIBLE) {
            return;
        }

        ((com.torbedor.iReader.batch.adapter.DownloadingAdapter) tabs.get(TAB_DOWNLOADING).getRecyclerView().getAdapter()).updateProgress(key, progress, s, type);
    }

    public void updatePauseOrStartButton(boolean hasTaskStart) {
        // An exception, such as tabs still being null before onViewCreated, is logged with its
        // message instead of being thrown.
        try {
            tabs.get(TAB_DOWNLOADING).getManageView().updatePauseOrStartButton(hasTaskStart);
        } catch (Exception e) {
            LOG.E(TAG, "updatePauseOrStartButton " + e.getMessage());
        }
    }

    @Override
    public void onToggleDownload(DownloadData task) {
        mPresenter.toggleDownload(task);
    }

    @Override
    public void onRemoveDownload(DownloadData task) {
        ((com.torbedor.iReader.batch.adapter.DownloadingAdapter) tabs.get(TAB_DOWNLOADING).getRecyclerView().getAdapter()).removeItem(task);
        mPresenter.removeDownload(task);
    }

    public void showDownloadingEmpty() {
        tabs.get(TAB_DOWNLOADING).getRecyclerView().setVisibility(View.GONE);
        tabs.get(TAB_DOWNLOADING).getManageView().setVisibility(View.GONE);
        tabs.get(TAB_DOWNLOADING).getDeleteView().setSelectedCount(0);
        tabs.get(TAB_DOWNLOADING).getDeleteView().setVisibility(View.GONE);
        tabs.get(TAB_DOWNLOADING).getEmptyView().setVisibility(View.VISIBLE);
        // A download type of 28 selects the cartoon text; any other value uses the general text.
        tabs.get(TAB_DOWNLOADING).getEmptyView().setEmptyText(getString(mPresenter.getDownloadType() == 28 ? R.string.downloading_cartoon_empty : R.string.downloading_empty));
    }

    public void showDownloadedEmpty() {
        tabs.get(TAB_DOWNLOADED).getRecyclerView().setVisibility(View.GONE);
        tabs.get(TAB_DOWNLOADED).getManageView().setVisibility(View.GONE);
        tabs.get(TAB_DOWNLOADED).getDeleteView().setSelectedCount(0);
        tabs.get(TAB_DOWNLOADED).getDeleteView().setVisibility(View.GONE);
        tabs.get(TAB_DOWNLOADED).getEmptyView().setVisibility(View.VISIBLE);
        // Uses the same type check as the downloading page, but with the downloaded strings.
        tabs.get(TAB_DOWNLOADED).getEmptyView().setEmptyText(getString(mPresenter.getDownloadType() == 28 ? R.string.downloaded_cartoon_empty : R.string.downloaded_empty));
    }

    public com.torbedor.iReader.batch.adapter.DownloadTabPage getDownloadingTab() {
        return tabs.get(TAB_DOWNLOADING);
    }

    public void setDownloadedManageMode(boolean isEdit) {
        tabs.get(TAB_DOWNLOADED).getManageView().updateSelectAll(isEdit);
    }

    public void updateDownloadedCount(int selectedCount) {
        // Negative counts are ignored.
        if (selectedCount >= 0) {
            tabs.get(TAB_DOWNLOADED).getDeleteView().setSelectedCount(selectedCount);
        }
    }

    @Override
    public boolean onBackPress() {
        // Back only leaves manage mode when the downloaded tab is shown and in manage mode. It
        // then clears the selection, turns off edit mode in the adapter, resets the delete bar to
        // 0 and hides it, and returns true to consume the press.
        if (currentTab == TAB_DOWNLOADED && tabs.get(TAB_DOWNLOADED).getManageView().isManageMode()) {
            tabs.get(TAB_DOWNLOADED).getManageView().exitManageMode();
            tabs.get(TAB_DOWNLOADED).getManageView().resetSelectState();
            com.torbedor.iReader.batch.adapter.DownloadedAdapter adapter = (com.torbedor.iReader.batch.adapter.DownloadedAdapter) tabs.get(TAB_DOWNLOADED).getRecyclerView().getAdapter();
            adapter.setEditMode(false);
            tabs.get(TAB_DOWNLOADED).getDeleteView().setSelectedCount(0);
            tabs.get(TAB_DOWNLOADED).getDeleteView().setVisibility(View.GONE);
            return true;
        }

        return super.onBackPress();
    }
}
