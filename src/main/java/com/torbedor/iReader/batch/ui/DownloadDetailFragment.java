/*
 * Shows the downloaded items of one album as a list and lets the user select and delete them.
 * DownloadDetailPresenter is created in the constructor and feeds the page back through
 * updateItems, updateSelectedCount and showEmptyState. The DownloadDetailAdapter, ManageView and
 * DeleteView bound in onViewCreated together hold and display the selection. Entering manage mode
 * runs showItemsAnimateIn to reveal per-row check boxes and the delete bar, and
 * hideItemsAnimateOut reverses it; a back press leaves manage mode before anything else. Deletion
 * goes through handleMessage: message 201 starts a CartoonProcessThread with the chosen items, and
 * message 202 hides the progress and asks the presenter to reload.
 */
package com.torbedor.iReader.batch.ui;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.batch.model.DownloadData;
import com.torbedor.iReader.batch.ui.view.DeleteView;
import com.torbedor.iReader.batch.ui.view.EmptyView;
import com.torbedor.iReader.batch.ui.view.ManageView;
import com.torbedor.iReader.batch.ui.view.ThreeStateCheckBox;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.fragment.base.BaseFragment;
import com.torbedor.read.school.R;

import java.util.ArrayList;
import java.util.List;

import presenter.DownloadDetailPresenter;

/**
 * @包名: com.torbedor.iReader.batch.ui
 * @Description: 下载详情页面
 */

public class DownloadDetailFragment extends BaseFragment<DownloadDetailPresenter> {
    public static final String TAG = "DownloadDetailFragment";

    RecyclerView recyclerView;
    com.torbedor.iReader.batch.adapter.DownloadDetailAdapter adapter;
    ManageView manageView;
    DeleteView deleteView;
    private EmptyView emptyView;
    /**
     * Thread created and started on message 201; each such message replaces the reference with a
     * new thread.
     */
    com.torbedor.iReader.cartoon.CartoonProcessThread downloadTask;


    public DownloadDetailFragment() {
        // The presenter is attached at construction, so mPresenter is already set when the toolbar
        // and view callbacks read it.
        setPresenter(new DownloadDetailPresenter(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_download_detail, container, false);
    }

    @Override
    public void assembleToolbar() {
        mToolbar.setTitle(mPresenter.getTitle());
        // Keeps the left, top and bottom padding and widens only the right padding, by 50 dp
        // converted to pixels.
        mToolbar.setPadding(mToolbar.getPaddingLeft(), mToolbar.getPaddingTop(), mToolbar.getPaddingRight() + Util.dipToPixel(getActivity(), 50), mToolbar.getPaddingBottom());
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view_album_detail);
        manageView = (ManageView) view.findViewById(R.id.manage_view_album_detail);
        deleteView = (DeleteView) view.findViewById(R.id.delete_view);
        emptyView = (EmptyView) findViewById(R.id.download_detail_empty_view);

        // setup recycler view
        adapter = new com.torbedor.iReader.batch.adapter.DownloadDetailAdapter<>(getActivity(), mPresenter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        // setup recycler view end

        manageView.setDetailMode(true);
        manageView.setManageListener(new DetailManageListener(this));
        // The delete bar starts hidden; showItemsAnimateIn makes it visible when manage mode
        // starts.
        deleteView.setVisibility(View.GONE);
        deleteView.setOnClickListener(new DeleteClickListener(this));
    }


    public void onError(Exception e) {

    }

    public void updateItems(List<? extends DownloadData> data, int canDelete, String albumName) {
        // Returns without effect if onViewCreated has not bound the views yet.
        if (deleteView == null || manageView == null)
            return;

        if (deleteView.getVisibility() == View.VISIBLE && manageView.isAllSelected()) {
            deleteView.setSelectedCount(data.size());
        }

        adapter.setData(data, manageView.isAllSelected());
        adapter.notifyDataSetChanged();

        // The delete bar's count is read back from the adapter after setData, so it follows the
        // new data rather than the earlier selection.
        deleteView.setSelectedCount(adapter.getSelectedCount());
        adapter.refreshSelection();

        manageView.updateDetailInfo(canDelete, albumName, mPresenter.getDownloadType());
    }

    public void setManageMode(boolean isEdit) {
        manageView.updateSelectAll(isEdit);
    }

    public void updateSelectedCount(int selectedCount) {
        // Negative counts are ignored, leaving the shown count unchanged.
        if (selectedCount >= 0)
            deleteView.setSelectedCount(selectedCount);
    }

    public void showDeleteDialog(final DownloadData model) {
        String message = APP.getString(R.string.download_delete_items);

        int buttons = R.array.alert_btn_delete;
        // The item to delete travels to ChapterDeleteConfirmListener; no second listener is
        // passed.
        APP.showDialog(APP.getString(R.string.ask_tital),
                message,
                buttons,
                new ChapterDeleteConfirmListener(this, model),
                null);
    }

    public void showEmptyState() {
        // Hides every content view and shows the empty view before calling finish().
        deleteView.setVisibility(View.GONE);
        manageView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        finish();
    }


    public void setDeleteProgress(boolean visible) {
        if (visible) {
            showProgressDialog(getString(R.string.message_delete_process));
        } else {
            hideProgressDialog();
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        boolean result = false;
        // Any other what value leaves result false and falls through to the base handler.
        switch (msg.what) {
            case 201: {
                // The delete progress dialog is swapped for one that DeleteCancelListener can
                // cancel, then the items carried in msg.obj go to the thread together with the
                // album id.
                setDeleteProgress(false);
                APP.showProgressDialog(getString(R.string.dealing_tip), new DeleteCancelListener(this), null);
                downloadTask = new com.torbedor.iReader.cartoon.CartoonProcessThread(mPresenter.getAlbumId(), (ArrayList) msg.obj);
                downloadTask.start();
            }
            result = true;
            break;
            case 202: {
                hideProgressDialog();
                // The list is reloaded from the presenter once message 202 arrives.
                mPresenter.refreshData();
            }
            result = true;
            break;
        }

        return result || super.handleMessage(msg);
    }

    @Override
    public boolean onBackPress() {
        // In manage mode, back only leaves it: the selection is reset, rows leave edit mode, the
        // delete bar hides, and returning true stops further back handling.
        if (manageView.isManageMode()) {
            manageView.exitManageMode();
            manageView.resetSelectState();
            adapter.setEditMode(false);
            deleteView.setVisibility(View.GONE);
            return true;
        }

        return super.onBackPress();
    }


    final void showItemsAnimateIn() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // Only rows between the first and last visible positions are animated; findViewByPosition
        // can still return null, and such rows are skipped.
        int firstVisibility = layoutManager.findFirstVisibleItemPosition();
        int lastVisibility = layoutManager.findLastVisibleItemPosition();
        for (int i = firstVisibility; i <= lastVisibility; i++) {
            View view = layoutManager.findViewByPosition(i);
            if (view != null) {
                ThreeStateCheckBox checkBox = (ThreeStateCheckBox) view.findViewById(R.id.cb_download);
                LinearLayout contentLayout = (LinearLayout) view.findViewById(R.id.ll_download_content);

                checkBox.setVisibility(View.VISIBLE);
                // Alpha is forced to 0 so the check box stays invisible during the 100 ms start
                // delay before its scale and alpha animators run.
                checkBox.setAlpha(0f);
                // The row content slides right by the download_manage_translationX dimension to
                // make room for the check box.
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
                // Each listener gets its row position and the first visible position; rows 3 to 7
                // give five listeners, each with first = 3.
                set.addListener(new CheckBoxAnimatorListener(this, i, firstVisibility, checkBox));
                set.start();
            }
        }

        deleteView.setVisibility(View.VISIBLE);
        // The delete bar slides up from 53 dp below its resting place to 0 over 200 ms.
        ObjectAnimator animator = ObjectAnimator.ofFloat(deleteView, "translationY", Util.dipToPixel(IreaderApplication.getInstance(), 53), 0f).setDuration(200);
        animator.addListener(new ButtonVisibilityAnimatorListener(this));
        animator.start();
    }

    final void hideItemsAnimateOut() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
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
                // Reverses the entry animation with no start delay: the content returns from the
                // manage offset to 0 while the check box shrinks and fades.
                ObjectAnimator translation = ObjectAnimator.ofFloat(contentLayout, "translationX", getResources().getDimensionPixelSize(R.dimen.download_manage_translationX), 0);

                AnimatorSet set = new AnimatorSet();
                set.playTogether(animatorX, animatorY, alpha, translation);
                set.setDuration(200);
                set.addListener(new DetailEditOutListener(this, i, firstVisibility));
                set.start();
            }
        }

        // The delete bar slides down by 53 dp; it is not set GONE here, so any hiding is left to
        // DetailDeleteViewHideListener.
        ObjectAnimator animator = ObjectAnimator.ofFloat(deleteView, "translationY", 0f, Util.dipToPixel(IreaderApplication.getInstance(), 53));
        animator.setDuration(200).addListener(new DetailDeleteViewHideListener(this));
        animator.start();
    }
}
