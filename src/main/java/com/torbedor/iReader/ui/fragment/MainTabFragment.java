/*
 * Runs the main screen's bottom tabs, each backed by a child fragment that this class builds and
 * drives itself by calling its lifecycle methods directly. On first use, getOrCreateFragment
 * builds a tab's fragment, sets its parent, host and view fields by reflection and runs its
 * creation callbacks. Tab state is shared between the tabs array and the static
 * MainTabs.currentTab index, which showTab, hideCurrentTab and getCurrentTab all read. Switching
 * hides and saves the old tab before showing the new one. This fragment's own lifecycle, back,
 * result and multi-window callbacks are passed on to the current tab or to every built tab.
 */
package com.torbedor.iReader.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.iReader.DB.SPHelperTemp;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.View.box.NightAnimateMainTabFrameLayout;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.app.AppTrackHelper;
import com.torbedor.iReader.app.Device;
import com.torbedor.iReader.bookshelf.ui.ActivityBookShelf;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.fragment.base.BaseFragment;
import com.torbedor.iReader.ui.fragment.base.ContentLayout;
import com.torbedor.iReader.ui.presenter.MainTabPresenter;
import com.torbedor.iReader.ui.view.widget.TabIconView;

import app.background.MainTabs;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class MainTabFragment extends BaseFragment<MainTabPresenter> {
	public static final String TAB_FOCUS_KEY = "tabFocus";

	/**
	 * One holder per tab position, filled lazily; a null entry means that tab's fragment has not
	 * been built yet or was dropped by replaceFragment.
	 */
	TabHolder[] tabs = new TabHolder[MainTabs.TAB_COUNT];
	NightAnimateMainTabFrameLayout tabContainer;
	int selectedTab = -1;

	/**
	 * Shared by every tab view; initTabs tags each view with its Integer position before attaching
	 * this listener.
	 */
	private View.OnClickListener tabClickListener = new MainTabClickListener(this);

	public MainTabFragment() {
		setPresenter(new MainTabPresenter(this));
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Only the switch-tab message counts as consumed; the refresh message still falls through
		// to the base handler after refresh() runs.
		boolean isHandle = false;
		switch (msg.what) {
			case 910031:
				refresh();
				break;
			case 910041:
				switchTab(1);
				isHandle = true;
				break;
		}
		if (isHandle) {
			return isHandle;
		}

		return super.handleMessage(msg);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The container must be the tab frame layout: tabContainer is used unchecked below, and
		// the container itself is returned as this fragment's view.
		if (container instanceof NightAnimateMainTabFrameLayout) {
			tabContainer = (NightAnimateMainTabFrameLayout) container;
		}
		initTabs(tabContainer);
		// currentTab is static, so a value left by an earlier instance is cleared here; otherwise
		// showTab(0) could find position 0 already current and skip building it.
		MainTabs.currentTab = -1;
		selectedTab = -1;
		switchTab(0);
		// Runs after switchTab(0), so getHandler already resolves to the first tab's handler when
		// the one-second delayed restore is posted.
		postRestore(savedInstanceState);
		addThemeView(tabContainer);
		return tabContainer;
	}

	/**
	 * With no network (net type -1), both branches that change the position are skipped, so the
	 * result is always 0 and the saved focus is ignored.
	 */
	private int getInitialPosition(Bundle savedInstanceState) {
		int position = 0;
		int savedPosition;
		if (savedInstanceState == null) {
			MainTabs.currentTab = -1;
			savedPosition = SPHelper.getInstance().getBoolean("enterBookStore", false) ? 1 : 0;
		} else {
			savedPosition = savedInstanceState.getInt(TAB_FOCUS_KEY, -1);
		}

		if (Device.getNetType() != -1) {
			int recover = SPHelperTemp.getInstance().getInt("state_recover", 0);
			switch (recover) {
				case 1:
					// Recover mode 1 moves to tab 1 only when the database holds exactly one book;
					// otherwise the position stays 0.
					if (DBAdapter.queryALLBook().size() == 1) {
						position = 1;
					}
					break;
				case 3:

					boolean isNoAction, isHomeAction;
					long actionTime = SPHelperTemp.getInstance().getLong("sp_home_key", 0);
					int hours = SPHelperTemp.getInstance().getInt("APP_LAUNCH_INTERVAL", 1);
					// The stored interval is in hours; at 3,600,000 ms per hour the default of 1
					// gives 3,600,000 ms, and a stored 0 makes isHomeAction false, so the result
					// is tab 1.
					int interval = hours * 3600000;
					isNoAction = (actionTime == 0);
					// Example: a home action 30 minutes ago gives 1,800,000 < 3,600,000, so tab 2
					// is chosen; no recorded action (0) also gives tab 2.
					isHomeAction = interval != 0 && (isNoAction || System.currentTimeMillis() - actionTime < interval);
					position = isHomeAction ? 2 : 1;
					// The recorded time is consumed once; the next launch reads 0 and is treated
					// as no action.
					SPHelperTemp.getInstance().setLong("sp_home_key", 0);
					break;
				case 4:
					position = 1;
					break;
				default:
					position = savedPosition;
					break;
			}
		}

		// Only the day of the month is compared, so a jump made on the 5th is not repeated on the
		// 5th of the next month.
		int day = SPHelper.getInstance().getInt("key_to_store_day_of_month", -1);
		int curDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
		if (Account.getInstance().isLoginValid() && day != curDay && Device.getNetType() != -1) {
			SPHelper.getInstance().setInt("key_to_store_day_of_month", curDay);
			AppTrackHelper.reportEvent(4);
			position = 1;
		}
		LOG.W("initPosition", "position = " + position);
		return position;
	}

	private void postRestore(Bundle savedInstanceState) {
		getHandler().postDelayed(new TabFragmentCreator(this, savedInstanceState), 1000);
	}

	private void initTabs(NightAnimateMainTabFrameLayout container) {
		List<MainTabs.TabItem> tabItems = MainTabs.getTabs();
		for (int position = 0, N = tabItems.size(); position < N; position++) {
			MainTabs.TabItem item = tabItems.get(position);
			TabIconView tabView = new TabIconView(getActivity(), item.type);
			tabView.setIconResources(item.iconNormal, item.iconSelected);
			tabView.setLabel(getResources().getString(item.titleRes));
			Util.setContentDesc(tabView, item.tag);
			// The tab's index is stored as its tag, so it is tied to the list order returned by
			// MainTabs.getTabs().
			tabView.setTag(position);
			tabView.setOnClickListener(tabClickListener);
			container.addTab(tabView);
			// Every tab starts unselected; showTab later selects only the shown one.
			setTabSelected(position, false);
			addThemeView(tabView);
		}
	}


	void reportTabClick(int tabPoi) {
		Map<String, String> map = new ArrayMap<>();
		map.put("page_type", "tab_bar");
		map.put("page_key", "fn_tab");
		// The tapped tab's position is reported as the clicked resource id.
		map.put("cli_res_id", String.valueOf(tabPoi));
		map.put("cli_res_type", "switch");
		map.put("ext", "ext");
		BEvent.clickEvent(map, true, null);
	}

	@Override
	public Handler getHandler() {
		// Work posted through this fragment runs on the current tab's handler; before any tab is
		// shown, this fragment's own handler is used.
		TabHolder holder = getCurrentTab();
		if (holder != null) {
			return holder.fragment.getHandler();
		}
		return super.getHandler();
	}

	private TabHolder getCurrentTab() {
		if (MainTabs.currentTab >= 0 && MainTabs.currentTab <= tabs.length) {
			return tabs[MainTabs.currentTab];
		}
		return null;
	}

	void switchTab(final int position) {
		// No bundle is passed, so a tab built here receives null saved state in its creation
		// callbacks.
		showTab(position, null);
		((ActivityBookShelf) getActivity()).updateStatusBarBackground(MainTabs.currentTab);
	}

	private void showTab(int position, Bundle bundle) {
		// Tapping the tab that is already current does nothing.
		if (position != MainTabs.currentTab) {
			// Hiding first saves the old tab's state and hides its view before the new tab is
			// shown.
			hideCurrentTab();

			BaseFragment fragment = getOrCreateFragment(position, bundle);
			View fragmentView = fragment.getView();
			// A view that is already attached was only hidden, so it is made visible again; on
			// first show it is added at index 0 so it draws beneath the tab bar children.
			if (fragmentView.getParent() != null) {
				fragmentView.setVisibility(View.VISIBLE);
			} else {
				if (null == fragmentView.getLayoutParams()) {
					fragmentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
				}
				tabContainer.addView(fragmentView, 0);
			}

			// When no tab is current yet (-1), setTabSelected returns early on its negative check.
			setTabSelected(MainTabs.currentTab, false);
			setTabSelected(position, true);

			// Updated only after the old tab is deselected, because that call reads the previous
			// value.
			MainTabs.currentTab = position;

			// While this fragment is not showing, the tab is started later by this fragment's own
			// onStart and onResume, which pass the calls on to the current tab.
			if (isShowing()) {
				fragment.onStart();
				fragment.onResume();
			}
		}
	}

	private void hideCurrentTab() {
		if (MainTabs.currentTab != -1) {
			TabHolder holder = tabs[MainTabs.currentTab];
			if (holder != null) {
				BaseFragment fragment = holder.fragment;
				if (isShowing()) {
					fragment.onPause();
					fragment.onStop();
				}

				Bundle saveState = holder.savedState;
				// The holder's bundle is reused but cleared, so keys from an earlier save do not
				// survive.
				if (saveState == null) {
					saveState = new Bundle();
				} else {
					saveState.clear();
				}
				fragment.onSaveInstanceState(saveState);
				holder.savedState = saveState;

				// The view is set to GONE rather than removed, so showTab can make it visible
				// again without re-adding it.
				if (fragment.getView() != null) {
					fragment.getView().setVisibility(View.GONE);
				}
			}
		}
	}

	private BaseFragment getOrCreateFragment(int position, Bundle bundle) {

		BaseFragment fragment;

		// The callbacks run in attach, create, create-view, view-created, activity-created order,
		// with the parent and host fields set first so they are in place during these calls.
		if (position == -1 || tabs[position] == null) {
			TabHolder holder = new TabHolder();
			fragment = MainTabs.createFragment(this, position);
			fragment.setCoverFragmentManager(getCoverFragmentManager());
			Util.setField(fragment, "mParentFragment", this);
			Util.setField(fragment, "mHost", new MainHostCallback(this, getActivity(), new android.os.Handler(android.os.Looper.getMainLooper()), 0));
			fragment.onAttach(getActivity());
			fragment.onCreate(bundle);
			View fragmentView = fragment.onCreateView(fragment.getLayoutInflater(), tabContainer, bundle);
			// A view that was not attached to a parent is wrapped, and the wrapper is what gets
			// stored as the fragment's view.
			if (fragmentView.getParent() == null) {
				fragmentView = ContentLayout.wrap(fragmentView);
			}
			// Setting mView makes fragment.getView() return this view, which showTab and
			// hideCurrentTab rely on.
			Util.setField(fragment, "mView", fragmentView);
			fragment.onViewCreated(fragmentView, bundle);
			fragment.onActivityCreated(bundle);
			fragment.setParentCallbak(this);
			holder.fragment = fragment;
			tabs[position] = holder;
		} else {
			fragment = tabs[position].fragment;
		}
		return fragment;
	}

	private void setTabSelected(int position, boolean select) {
		// -1 means no tab is selected, so there is nothing to change.
		if (position < 0) {
			return;
		}
		TabIconView tabView = (TabIconView) tabContainer.getTab(position);
		tabView.setSelected(select);
	}

	@Override
	public void onResume() {
		super.onResume();

		// Only the visible tab receives the call; hidden tabs were already paused and stopped in
		// hideCurrentTab.
		TabHolder holder = getCurrentTab();
		if (holder != null && holder.fragment != null) {
			holder.fragment.onResume();
		}
	}

	@Override
	public void onPause() {
		super.onPause();

		TabHolder holder = getCurrentTab();
		if (holder != null && holder.fragment != null) {
			holder.fragment.onPause();
		}
	}

	@Override
	public void onStart() {
		super.onStart();

		TabHolder holder = getCurrentTab();
		if (holder != null && holder.fragment != null) {
			holder.fragment.onStart();
		}
	}

	@Override
	public void onStop() {
		super.onStop();

		TabHolder holder = getCurrentTab();
		if (holder != null && holder.fragment != null) {
			holder.fragment.onStop();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Every built tab is destroyed, hidden ones included.
		for (int i = 0; i < tabs.length; i++) {
			if (tabs[i] != null && tabs[i].fragment != null) {
				tabs[i].fragment.onDestroy();
			}
		}

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt(TAB_FOCUS_KEY, MainTabs.currentTab);
		for (int i = 0; i < tabs.length; i++) {
			// Each tab's bundle is stored under its index as a string, for example tab 2 under
			// "2"; only tabs hidden at least once have a bundle, and empty ones are skipped.
			if (tabs[i] != null && tabs[i].savedState != null && !tabs[i].savedState.isEmpty()) {
				outState.putBundle(String.valueOf(i), tabs[i].savedState);
			}
		}
	}

	@Override
	public boolean onBackPress() {
		TabHolder holder = getCurrentTab();
		// The current tab consumes the back press first; this fragment handles it only if the tab
		// does not.
		if (holder != null && holder.fragment != null && holder.fragment.onBackPress()) {
			return true;
		}
		return super.onBackPress();
	}

	@Override
	public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
		// Every built tab is notified, not only the visible one.
		for (int i = 0; i < tabs.length; i++) {
			if (tabs[i] != null && tabs[i].fragment != null) {
				tabs[i].fragment.onMultiWindowModeChanged(isInMultiWindowMode);
			}
		}
		super.onMultiWindowModeChanged(isInMultiWindowMode);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		for (int i = 0; i < tabs.length; i++) {
			if (tabs[i] != null && tabs[i].fragment != null) {
				tabs[i].fragment.onActivityResult(requestCode, resultCode, data);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onFragmentResult(int requestCode, int resultCode, Intent data) {
		// The method is looked up on BaseFragment and invoked on the current tab's fragment; any
		// reflective exception is printed and the base handler still runs.
		Method method = Util.getMethod(BaseFragment.class, "onFragmentResult", int.class, int.class, Intent.class);
		try {
			method.invoke(getCurrentTab().fragment, requestCode, resultCode, data);
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
		super.onFragmentResult(requestCode, resultCode, data);
	}

	@Override
	protected boolean enableGesture() {
		return false;
	}

	@Override
	protected boolean isUseToolbar() {
		return false;
	}

	public void refresh() {

	}

	@Override
	public boolean canRecyle() {
		return false;
	}

	@Override
	public boolean onMenuOpened() {
		if (getCurrentTab().fragment != null) {
			return getCurrentTab().fragment.onMenuOpened();
		}

		return super.onMenuOpened();
	}

	private TabIconView getFixedTab() {
		// The tab at index 2 is returned only once all TAB_COUNT tabs have been added to the
		// container.
		if (tabContainer.getTabCount() != MainTabs.TAB_COUNT) {
			return null;
		} else {
			return (TabIconView) tabContainer.getTab(2);
		}
	}

	@Override
	public boolean hasWebView() {
		// Tab 1 is reported as the tab that contains a web view.
		return MainTabs.currentTab == 1;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	/**
	 * 替换子Fragment
	 */
	@Override
	public void replaceFragment(BaseFragment oldFragment, BaseFragment newFragment) {
		// When the old fragment is the current tab, its replacement is built the same way
		// getOrCreateFragment does it, but with null state, and it is started and resumed whether
		// or not this fragment is showing.
		if (getCurrentTab() != null && getCurrentTab().fragment == oldFragment) {
			getCurrentTab().fragment = newFragment;
			newFragment.setCoverFragmentManager(getCoverFragmentManager());
			Util.setField(newFragment, "mParentFragment", this);
			Util.setField(newFragment, "mHost", new MainHostCallback(this, getActivity(), new android.os.Handler(android.os.Looper.getMainLooper()), 0));
			newFragment.onAttach(getActivity());
			newFragment.onCreate(null);
			View fragmentView = newFragment.onCreateView(newFragment.getLayoutInflater(), tabContainer, null);
			if (fragmentView.getParent() == null) {
				fragmentView = ContentLayout.wrap(fragmentView);
			}
			Util.setField(newFragment, "mView", fragmentView);
			newFragment.onViewCreated(fragmentView, null);
			newFragment.onActivityCreated(null);
			newFragment.setParentCallbak(this);

			if (fragmentView.getParent() != null) {
				fragmentView.setVisibility(View.VISIBLE);
			} else {
				if (null == fragmentView.getLayoutParams()) {
					fragmentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
				}
				// The old view is removed only when the new view has no parent and must be added
				// in its place.
				tabContainer.removeView(oldFragment.getView());
				tabContainer.addView(fragmentView, 0);
			}

			newFragment.onStart();
			newFragment.onResume();
		} else {
			// When the old fragment belongs to a hidden tab, its entry is cleared, so the next
			// switch to that position builds a new fragment.
			for (int i = 0; i < tabs.length; i++) {
				if (tabs[i] != null && tabs[i].fragment == oldFragment) {
					tabs[i] = null;
				}
			}
		}
	}

	/**
	 * savedState is filled only when hideCurrentTab hides the tab, and onSaveInstanceState reads
	 * it from there.
	 */
	static class TabHolder {
		Bundle savedState;
		BaseFragment fragment;

		TabHolder() {
		}
	}
}
