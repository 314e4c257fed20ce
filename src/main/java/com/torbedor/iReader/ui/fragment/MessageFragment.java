/*
 * Hosts the message tabs in a pager with a sliding tab strip, using two child list fragments whose
 * lifecycle it drives by hand instead of through a fragment manager. It listens to each child for
 * edit-mode and item-select events. Selecting an item locks the pager, adds a top edit bar and
 * bottom action bar over the root layout, and wires selection counts back from the child. Back
 * press or the close action reverses this. Unread numbers from `MsgNumManager` set the tab badges
 * and choose which tab opens first.
 */
package com.torbedor.iReader.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.bookshelf.ui.BookSHUtil;
import com.torbedor.iReader.message.adapter.MessagePagerAdapter;
import com.torbedor.iReader.thirdplatform.push.MsgNumManager;
import com.torbedor.iReader.theme.listener.OnThemeChangedListener;
import com.torbedor.iReader.tools.ThemeUtil;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.extension.view.ZYViewPager;
import com.torbedor.iReader.ui.fragment.base.BaseFragment;
import com.torbedor.iReader.ui.view.widget.slidingBar.SlidingTabStrip;
import com.torbedor.iReader.widget.MessageBottomNavigationLayout;
import com.torbedor.iReader.widget.MessageTopEditLayout;
import com.torbedor.read.school.R;

import java.util.ArrayList;
import java.util.List;

public class MessageFragment extends BaseFragment implements OnThemeChangedListener,
        MessageBaseFragment.OnItemSelectListener, MessageBaseFragment.OnEditModeListener {


    /**
     * Index in this list equals pager position: 0 is the remind fragment (`TAB_REMIND`) and 1 is
     * the system-notification fragment (`TAB_COMMON`).
     */
    List<MessageBaseFragment> fragments;
    ZYViewPager viewPager;
    private SlidingTabStrip tabStrip;
    private MessagePagerAdapter pagerAdapter;
    private View headerView;

    MessageTopEditLayout topEditLayout;
    MessageBottomNavigationLayout bottomNavLayout;

    int tabIndex;
    public final static int TAB_REMIND = 0;
    public final static int TAB_COMMON = 1;
    public final static int TAB_RECOMMEND = 2;
    public final static int TAB_EXTRA = 3;

    private View rootView;
    private RelativeLayout rootLayout;

    public MessageFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.message_activity, container, false);
            rootLayout = (RelativeLayout) rootView.findViewById(R.id.message_root);
            headerView = rootView.findViewById(R.id.ll_header);

            headerView.setBackgroundDrawable(ThemeUtil.getTitleBarBackground());

            tabStrip = (SlidingTabStrip) rootView.findViewById(R.id.message_strip);
            viewPager = (ZYViewPager) rootView.findViewById(R.id.message_viewpager);

            fragments = new ArrayList<MessageBaseFragment>();
            fragments.add(new MessageRemindFragment());
            fragments.add(new MessageSysNotifiFragment());

            // Each child is driven through attach, create, view creation and activity creation in
            // that order. Reflection fills `mParentFragment`, `mHost` and `mView`, the fields the
            // fragment framework normally sets, so child code that reads them works without a
            // transaction. `onViewCreated` also runs any refresh the child deferred.
            for (MessageBaseFragment f : fragments) {
                View view;
                f.setCoverFragmentManager(getCoverFragmentManager());
                Util.setField(f, "mParentFragment", this);
                Util.setField(f, "mHost", new MessageFragmentHost(this, getActivity(), new android.os.Handler(android.os.Looper.getMainLooper()), 0));
                f.onAttach(getActivity());
                f.onCreate(savedInstanceState);
                view = f.onCreateView(LayoutInflater.from(getActivity()), viewPager, savedInstanceState);
                Util.setField(f, "mView", view);
                f.onViewCreated(view, savedInstanceState);
                f.onActivityCreated(savedInstanceState);

                // Listeners are set after the child's views exist, so edit-mode and selection
                // events from either tab reach this fragment.
                f.setEditModeListener(this);
                f.setItemSelectListener(this);
            }

            pagerAdapter = new MessagePagerAdapter(fragments);
            viewPager.setAdapter(pagerAdapter);
            tabStrip.setViewPager(viewPager);
            tabStrip.setIndicatorColor(Color.WHITE);
        }
        return rootView;
    }

    @Override
    public void onThemeChanged(boolean isChange) {
        super.onThemeChanged(isChange);
        headerView.setBackgroundDrawable(ThemeUtil.getTitleBarBackground());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindTabStrip();
        // Picks the opening tab from the badge counts and refreshes the remind tab if that is
        // where it opens.
        restoreCurrentTab();
    }

    @Override
    public void assembleToolbar() {
        mToolbar.setTitle(R.string.message_topbar_title);
        mToolbar.onThemeChanged(true);
    }

    @Override
    public boolean onToolMenuItemClick(MenuItem item) {
        // Any toolbar menu item starts the mark-all-read flow before the base class handles it.
        onMarkAllRead();
        return super.onToolMenuItemClick(item);
    }

    private void onMarkAllRead() {
        String message = APP.getString(R.string.mark_all_messages_as_read);
        // Acts on the fragment behind the current pager page; a tab with no unread count gets a
        // toast instead of the confirmation dialog.
        MessageBaseFragment strategy = fragments.get(viewPager.getCurrentItem());
        if (strategy != null) {
            if (strategy.getUnreadCount() <= 0) {
                APP.showToast(R.string.no_unread_messages);
            } else {
                APP.showDialog(message, new MessageFragmentFooterListener(this, strategy), null);
            }
        } else {
            APP.showDialog(message, new MessageNoTabReadAllListener(this, strategy), null);
        }
    }

    /**
     * The count listener is set before `setEditMode(true)` so later selection changes reach the
     * edit bars; pager swiping stays off while editing.
     */
    private void enterEditMode(MessageBaseFragment strategy) {
        viewPager.setCanScroll(false);
        showTopEditLayout(strategy, strategy.getTitle(), strategy.getUnreadCount());
        showBottomNavLayout(strategy);
        strategy.setCountListener(new MessageSelectionListener(this));
        strategy.setEditMode(true);
    }

    /**
     * `setEditMode(false)` runs before the count listener is cleared, so the deselect-all it
     * performs still reports its counts; then both bars are removed and swiping is re-enabled.
     */
    final void exitEditMode(MessageBaseFragment strategy) {
        strategy.setEditMode(false);
        strategy.setCountListener(null);
        removeTopEditLayout();
        removeBottomNavLayout();
        viewPager.setCanScroll(true);
    }

    public void onEditStateChanged(boolean editing) {
    }

    public void showTopEditLayout(MessageBaseFragment strategy, String title, int count) {
        // Builds a new bar on each call. In immersive mode it is pushed down by the status bar
        // height, and otherwise it sits at the top with margin 0.
        topEditLayout = new MessageTopEditLayout(getActivity());
        topEditLayout.setSubtitle(title, count);
        topEditLayout.setCloseListener(new MessageEditCloseClick(this, strategy));

        topEditLayout.setBackgroundDrawable(ThemeUtil.getTitleBarBackground());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        int topMargin = getIsImmersive() ? Util.getStatusBarHeight() : 0;
        params.topMargin = topMargin;
        rootLayout.addView(topEditLayout, params);
    }

    /**
     * Setting the field to null after removal makes a second call do nothing.
     */
    public void removeTopEditLayout() {
        if (topEditLayout != null) {
            BookSHUtil.removeViewFromParent(topEditLayout);
            topEditLayout = null;
        }
    }

    public void showBottomNavLayout(MessageBaseFragment strategy) {
        // The pager's bottom margin is set to the bar height so the bar does not cover the last
        // rows; `removeBottomNavLayout` sets it back to 0.
        int bottomNavHeight = getResources().getDimensionPixelSize(R.dimen.bottom_navigation_bar_height);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, bottomNavHeight);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottomNavLayout = new MessageBottomNavigationLayout(getActivity());
        bottomNavLayout.setOnSelectAllClickListener(new MessageBottomActionClick(this, strategy));

        rootLayout.addView(bottomNavLayout, params);

        RelativeLayout.LayoutParams paramsViewPager = (RelativeLayout.LayoutParams) viewPager.getLayoutParams();
        paramsViewPager.bottomMargin = getResources().getDimensionPixelSize(R.dimen.bottom_navigation_bar_height);
        viewPager.setLayoutParams(paramsViewPager);
    }

    public void removeBottomNavLayout() {
        if (bottomNavLayout != null) {
            BookSHUtil.removeViewFromParent(bottomNavLayout);
            bottomNavLayout = null;
            RelativeLayout.LayoutParams paramsViewPager = (RelativeLayout.LayoutParams) viewPager.getLayoutParams();
            paramsViewPager.bottomMargin = 0;
            viewPager.setLayoutParams(paramsViewPager);
        }
    }

    /**
     * Confirms clearing the given tab's messages; the dialog listener receives that tab.
     */
    void confirmClearMessages(MessageBaseFragment strategy) {
        String title = APP.getString(R.string.clear_message);
        String message = APP.getString(R.string.message_clear_tip);
        APP.showDialog(title, message, new MessageFooterActionListener(this, strategy), null);
    }

    private void bindTabStrip() {
        tabStrip.setPageChangeListener(new MessageTabPageListener(this));
    }

    private void restoreCurrentTab() {
        // With no remind badge and some common messages, the pager jumps without animation to
        // `TAB_COMMON`; otherwise it stays put and the remind tab is refreshed explicitly.
        int initialTab = updateTabBadges();
        if (initialTab == TAB_REMIND) {
            fragments.get(TAB_REMIND).refresh();
        } else {
            viewPager.setCurrentItem(initialTab, false);
            viewPager.setScrollIndex(initialTab);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onFragmentResult(int requestCode, int resultCode, Intent data) {
        super.onFragmentResult(requestCode, resultCode, data);
    }

    /**
     * Badges follow each module's unread number, and the return value picks the opening tab. For
     * example, remind 0 and common 3 returns `TAB_COMMON`, while remind 2 and common 5 shows both
     * badges and returns `TAB_REMIND`.
     */
    public int updateTabBadges() {
        int currentPos = TAB_REMIND;

        MsgNumManager numManager = MsgNumManager.getInstance();
        int remindNum = numManager.getModuleMsgNum(MessageBaseFragment.TYPE_REMIND);
        int commonNum = numManager.getModuleMsgNum(MessageBaseFragment.TYPE_COMMON);

        tabStrip.setTabBadge(TAB_REMIND, remindNum > 0);
        tabStrip.setTabBadge(TAB_COMMON, commonNum > 0);

        if (remindNum <= 0 && commonNum > 0) {
            currentPos = TAB_COMMON;
        }

        tabStrip.invalidate();
        return currentPos;
    }

    @Override
    public boolean handleMessage(Message msg) {
        boolean handle = false;
        // Message 910031 resets the overall number to 0, redraws the badges and is consumed; every
        // other message goes to the base class.
        switch (msg.what) {
            case 910031:
                MsgNumManager numManager = MsgNumManager.getInstance();
                numManager.setMsgNum(0);

                updateTabBadges();

                handle = true;
                break;
        }
        if (handle) {
            return handle;
        }
        return super.handleMessage(msg);
    }

    @Override
    public void onEditModeChanged(boolean editing) {
        // Forwards to `onEditStateChanged`, whose body is empty here.
        onEditStateChanged(editing);
    }

    @Override
    public void onItemSelected(int position) {
        MessageBaseFragment strategy = fragments.get(viewPager.getCurrentItem());
        if (strategy == null) {
            return;
        }

        // Edit mode is entered first so the count listener exists when the selected row is checked
        // and its count is reported.
        enterEditMode(strategy);
        strategy.setItemChecked(position, true);
    }

    @Override
    public boolean onBackPress() {
        // Returns true when back was used to leave edit mode, or when there is no current
        // fragment.
        MessageBaseFragment strategy = fragments.get(viewPager.getCurrentItem());
        if (strategy == null) {
            return true;
        }
        if (strategy.isEditing()) {
            exitEditMode(strategy);
            return true;
        }
        return super.onBackPress();
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState == null) {
            return;
        }

        // The key matches onSaveInstanceState.
        int viewPagerCurrentItem = savedInstanceState.getInt("viewpager", TAB_REMIND);

        if (viewPager.getAdapter() != null) {
            viewPager.setCurrentItem(viewPagerCurrentItem);
            viewPager.getAdapter().notifyDataSetChanged();
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (viewPager != null) {
            // Saves the current page under "viewpager" for `onViewStateRestored` to read back.
            outState.putInt("viewpager", viewPager.getCurrentItem());
        }

    }

}
