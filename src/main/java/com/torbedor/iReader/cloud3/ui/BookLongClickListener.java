/*
 * Enters bulk edit mode on a long press. It marks the pressed book as the first selection and
 * locks pager swiping. It adds an animated top edit bar and bottom navigation bar, wires their
 * click listeners, and creates the shadow view that AddShadowRunnable later attaches. Finally it
 * logs a bulk_edit click.
 */
package com.torbedor.iReader.cloud3.ui;

import android.support.v4.util.ArrayMap;
import android.view.View;
import android.widget.RelativeLayout;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.cloud3.vo.CloudBookEditItem;
import com.torbedor.iReader.theme.loader.ThemeManager;
import com.torbedor.iReader.tools.ThemeUtil;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.widget.BottomNavigationLayout;
import com.torbedor.iReader.widget.CloudTopEditLayout;
import com.torbedor.read.school.R;

import anim.AnimUtil;

class BookLongClickListener implements View.OnLongClickListener {

    final CloudFragment fragment;

    BookLongClickListener(CloudFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onLongClick(View v) {
        //进入编辑模式，需要隐藏键盘
        fragment.hideKeyboard();
        CloudListAdapter currentAdapter = fragment.getCurrentAdapter();
        // A long press while already editing returns false without changes, so a second set of
        // bars is never added.
        if (currentAdapter.isEditMode) {
            return false;
        }
        currentAdapter.isEditMode = true;
        CloudBookEditItem clickBookItem = (CloudBookEditItem) v.getTag();
        clickBookItem.mSelect = true;
        // The pressed item starts the selection: selectedCount goes up by one, and inShelfCount
        // goes up only if that book is already on the shelf.
        currentAdapter.selectedCount++;
        currentAdapter.inShelfCount += clickBookItem.mIsInBookShelf ? 1 : 0;
        currentAdapter.notifyDataSetChanged();
        // Pager swiping is locked so the selection stays on one tab while editing.
        fragment.viewPager.setCanScroll(false);
        fragment.topEditLayout = new CloudTopEditLayout(fragment.getActivity());
        fragment.topEditLayout.setOnActionClickListener(new EditLayoutClickListener(this, currentAdapter));
        fragment.topEditLayout.setBackgroundDrawable(ThemeUtil.getTitleBarBackground());
        int statusBarHeight = 0;
        if (fragment.getIsImmersive()) {
            statusBarHeight = Util.getStatusBarHeight();
        }
        // Under immersive mode the top bar is the header's height minus the status bar, placed
        // below the status bar. For example, a header of 200 px with a 60 px status bar gives a
        // 140 px bar with a 60 px top margin.
        RelativeLayout.LayoutParams itemParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, fragment.headerView.getHeight() - statusBarHeight);
        itemParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        itemParams.topMargin = statusBarHeight;
        fragment.rootLayout.addView(fragment.topEditLayout, itemParams);
        RelativeLayout.LayoutParams bottomParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, fragment.getResources().getDimensionPixelSize(R.dimen.bottom_navigation_bar_height));
        bottomParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        fragment.bottomNavLayout = new BottomNavigationLayout(fragment.getActivity());
        // Select-all on the bottom bar stays invisible; select-all is offered from the top edit
        // bar instead.
        fragment.bottomNavLayout.getSelectAllView().setVisibility(View.INVISIBLE);
        // On tab 1 the delete action is hidden but keeps its space. On tab 2 add-to-shelf is
        // removed from layout, and delete is pinned to the right edge.
        if (fragment.getCurrentPosition() == 1) {
            fragment.bottomNavLayout.getDeleteView().setVisibility(View.INVISIBLE);
        } else if (fragment.getCurrentPosition() == 2) {
            fragment.bottomNavLayout.getAddToShelfView().setVisibility(View.GONE);
            RelativeLayout.LayoutParams deleteParams = (RelativeLayout.LayoutParams) fragment.bottomNavLayout.getDeleteView().getLayoutParams();
            deleteParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        }
        fragment.rootLayout.addView(fragment.bottomNavLayout, bottomParams);
        // Both bars fade in from 0 to 1 over 200 ms. The top bar slides down from one header
        // height above, and the bottom bar slides up from its own height.
        AnimUtil.animate(fragment.topEditLayout, 0f, 1f, -fragment.headerView.getHeight(), 0f, 200L, null);
        AnimUtil.animate(fragment.bottomNavLayout, 0f, 1f, bottomParams.height, 0f, 200L, new EditBarAnimationListener(this));
        fragment.bottomNavLayout.setOnSelectAllClickListener(new BottomBarClickListener(this, currentAdapter));
        // The shadow view is only created here. AddShadowRunnable attaches it after the bottom
        // bar's animation ends.
        fragment.bottomBar = new View(fragment.getActivity());
        fragment.bottomBar.setBackgroundDrawable(ThemeManager.getInstance().getDrawable(R.drawable.local_book_bottom_layer));
        currentAdapter.notifyEditModeChanged();
        ArrayMap<String, String> eventArgs = new ArrayMap<>();
        eventArgs.put("page_type", "my_book");
        eventArgs.put("page_name", "我的书籍");
        eventArgs.put("page_key", "");
        eventArgs.put("cli_res_type", "bulk_edit");
        eventArgs.put("cli_res_name", clickBookItem.getBookName());
        eventArgs.put("cli_res_id", clickBookItem.getBookId());
        eventArgs.put("cli_res_pos", String.valueOf(v.getTag(R.id.cloud_item_position)));
        eventArgs.put("block_type", "tab");
        // The block name is the current tab's title, and block_pos is the tab index plus one.
        eventArgs.put("block_name", fragment.pagerAdapter.getPageTitle(fragment.getCurrentPosition()).toString());
        eventArgs.put("block_id", "");
        eventArgs.put("block_pos", String.valueOf(fragment.getCurrentPosition() + 1));
        BEvent.clickEvent(eventArgs, true, null);
        // Returning true consumes the long press, so Android does not also deliver a click for
        // this gesture.
        return true;
    }
}
