/*
 * A preference-screen fragment base that forwards its lifecycle callbacks to an optional presenter
 * and routes handler messages through it. Each message goes first to the presenter. If the
 * presenter declines, it goes to the host activity, but only when that activity is a
 * Handler.Callback, which is held weakly. A HandlerMessageHelper supplies the handler and is
 * paused, stopped and destroyed in step with the fragment. The class also finds a toolbar in its
 * view, strips the list padding, and offers helpers that add or remove preferences by key and show
 * progress through the host ActivityBase.
 */
package com.torbedor.iReader.setting.ui;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceGroup;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.HandlerMessageHelper;
import com.torbedor.iReader.app.ui.ActivityBase;
import com.torbedor.iReader.theme.listener.IAddThemeView;
import com.torbedor.iReader.theme.listener.OnThemeChangedListener;
import com.torbedor.iReader.toolbar.IToolbar;
import com.torbedor.iReader.toolbar.ToolbarHelper;
import com.torbedor.iReader.toolbar.ZYToolbar;
import com.torbedor.iReader.ui.presenter.FragmentPresenter;
import com.torbedor.iReader.ui.view.BaseView;
import com.torbedor.read.school.R;

import java.lang.ref.WeakReference;

public abstract class AbsFragmentSetting<P extends FragmentPresenter> extends PreferenceFragment
		implements Handler.Callback,
		IAddThemeView,
		OnThemeChangedListener,
		IToolbar,
		BaseView
{
	/**
	 * Held weakly so the fragment does not keep a detached activity reachable. It is set in
	 * onAttach only when the activity implements Handler.Callback; otherwise it stays null.
	 */
	private WeakReference<Handler.Callback> callbackRef;
	protected SettingAdapter adapter;
	protected ZYToolbar toolbar;
	protected ListView listView;
	protected HandlerMessageHelper messageHelper = null;
	protected P presenter;

	@Override
	public void setPresenter(Object presenter) {
		// The cast is checked only against FragmentPresenter, the erasure of P, so a presenter of
		// any other FragmentPresenter subtype is accepted here.
		bindPresenter((P) presenter);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		adapter = new SettingAdapter();

		// The presenter is set only through setPresenter or bindPresenter, so every forwarding
		// call checks it for null.
		if (presenter != null) {
			presenter.onCreate(savedInstanceState);
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// android.R.id.list is the ListView in PreferenceFragment's default layout; a layout
		// without that id leaves listView null.
		listView = (ListView) view.findViewById(android.R.id.list);
		if (listView != null) {
			listView.setPadding(0, 0, 0, 0);
			// Below API 21 the list gets the themed selector drawable; from 21 on, the platform
			// default is kept.
			if (Build.VERSION.SDK_INT < 21) {
				listView.setSelector(R.drawable.theme_item_bg_selector);
			}
		}

		setupToolbar(getView());
		if (presenter != null) {
			presenter.onViewCreated(view, savedInstanceState);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// onAttach runs earlier and may already have built a helper; this replaces it with one
		// built after the activity is created.
		messageHelper = createMessageHelper();
		if (presenter != null) {
			presenter.onActivityCreated(savedInstanceState);
		}
	}

	protected void setupToolbar(View rootView) {
		ToolbarHelper toolbarHelper = new ToolbarHelper();
		toolbar = toolbarHelper.getToolbar(this, rootView);
		// When getToolbar finds no toolbar, both setup and theme registration are skipped.
		if (toolbar == null) {
			return;
		}
		toolbarHelper.setup(true);
		addThemeView(toolbar);
	}

	@Override
	public boolean handleMessage(Message msg)
	{
		// The presenter sees the message first; returning true keeps the message from reaching the
		// activity.
		if (presenter != null && presenter.handleMessage(msg)) {
			return true;
		}
		// Returns false when no activity callback was stored or the referenced activity is gone.
		return callbackRef != null && callbackRef.get() != null && callbackRef.get().handleMessage(msg);
	}

	public AbsFragmentSetting() {
	}

	@Override
	public void assembleToolbar() {
	}

	public void bindPresenter(P presenter) {
		this.presenter = presenter;
	}

	protected HandlerMessageHelper createMessageHelper() {
		// Subclasses may override this; it is called from onAttach and from onActivityCreated.
		return new HandlerMessageHelper(this.getActivity(), this, this);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (presenter != null) {
			presenter.onSaveInstanceState(outState);
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if (activity instanceof Handler.Callback) {
			callbackRef = new WeakReference<>((Handler.Callback) activity);
		}
		if (presenter != null) {
			presenter.onAttach(activity);
		}
		// Builds the helper at attach time so getHandler returns a handler before
		// onActivityCreated runs.
		if (messageHelper == null) {
			messageHelper = createMessageHelper();
		}
	}

	public Handler getHandler() {
		// Returns null until a helper has been created in onAttach or onActivityCreated.
		return messageHelper != null ? messageHelper.getHandler() : null;
	}

	@Override
	public void onStart() {
		super.onStart();
		if (presenter != null) {
			presenter.onStart();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// onAttach always runs before onResume and sets messageHelper, so it is non-null here.
		messageHelper.onResume();
		if (presenter != null) {
			presenter.onResume();
		}
		// Clears the list background every time the fragment resumes.
		listView.setBackgroundDrawable(null);
	}

	@Override
	public void onPause() {
		super.onPause();
		messageHelper.onPause();
		if (presenter != null) {
			presenter.onPause();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		messageHelper.onStop();
		if (presenter != null) {
			presenter.onStop();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (presenter != null) {
			presenter.onDestroyView();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The helper is torn down before the presenter's onDestroy and destroyUI run.
		messageHelper.onDestroy();
		if (presenter != null) {
			presenter.onDestroy();
			presenter.destroyUI();
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		if (presenter != null) {
			presenter.onDetach();
		}
	}

	@Override
	public void addThemeView(View view, String filter, int color) {
	}

	@Override
	public void addThemeView(OnThemeChangedListener l) {
	}

	/**
	 * These three helpers cast the host to ActivityBase, so the fragment must be attached to an
	 * ActivityBase when they are called.
	 */
	public void showProgress(String text) {
		((ActivityBase) getActivity()).showProgressDialog(text);
	}

	public void showProgressWithListener(String text, APP.CancelCallback cancel, Object obj) {
		((ActivityBase) getActivity()).showProgressDialog(text, cancel, obj);
	}

	public void hideProgress() {
		((ActivityBase) getActivity()).hideProgressDialog();
	}

	@Override
	public void onNavigationClick(View view) {
	}

	@Override
	public void onThemeChanged(boolean isNightMode) {

	}

	@Override
	public boolean onToolMenuItemClick(MenuItem item) {
		return false;
	}

	protected void removePreferenceByKey(String key) {
		Preference preference = findPreference(key);
		if (preference != null) {
			// removePreference looks only at the screen's direct children, so this targets
			// preferences placed straight on the screen.
			getPreferenceScreen().removePreference(preference);
		}
	}

	protected Preference addPreferenceToGroup(String groupKey, String preferenceKey, String title) {
		Preference preference = findPreference(preferenceKey);
		// groupKey must name an existing PreferenceGroup, because the lookup result is cast and
		// used without a check.
		PreferenceGroup preferenceGroup = (PreferenceGroup) findPreference(groupKey);
		// An existing key is returned as is, even if it sits in another group, and its title is
		// left unchanged.
		if (preference == null) {
			// A new entry is an empty PreferenceScreen that serves as a titled row in the group.
			preference = getPreferenceManager().createPreferenceScreen(getActivity());
			preference.setTitle(title);
			preference.setKey(preferenceKey);
			preferenceGroup.addPreference(preference);
		}
		return preference;
	}

	protected Preference addRightIconPreference(String key, String title) {
		Preference preference = findPreference(key);
		if (preference == null) {
			// Same lookup-or-create rule as above, except a PreferenceRightIcon is appended to the
			// top-level screen.
			preference = new PreferenceRightIcon(getActivity());
			preference.setTitle(title);
			preference.setKey(key);
			getPreferenceScreen().addPreference(preference);
		}
		return preference;
	}
}
