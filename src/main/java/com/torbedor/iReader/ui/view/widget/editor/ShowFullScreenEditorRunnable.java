/*
 * Shows the full-screen editor over the top fragment of the current activity. The ZyEditorView is
 * built once per fragment and kept in its mEditorView field; each run then only updates the hint
 * and listeners and makes the view visible. Nothing happens without an ActivityBase or a top
 * fragment, and any exception is swallowed.
 */
package com.torbedor.iReader.ui.view.widget.editor;

import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.ui.ActivityBase;
import com.torbedor.iReader.ui.fragment.base.BaseFragment;

final class ShowFullScreenEditorRunnable implements Runnable {

	final int maxLen;

	final ZyEditorHelper.IInteractListener interactListener;

	final String key;

	final String hint;

	final ZyEditorHelper.IUIListener uiListener;

	ShowFullScreenEditorRunnable(int maxLen, ZyEditorHelper.IInteractListener interactListener, String key, String hint, ZyEditorHelper.IUIListener uiListener) {
		this.maxLen = maxLen;
		this.interactListener = interactListener;
		this.key = key;
		this.hint = hint;
		this.uiListener = uiListener;
	}

	@Override
	public void run() {
		try {
			if(APP.getCurrActivity() == null || !(APP.getCurrActivity() instanceof ActivityBase)) {
				return;
			}
			BaseFragment fragment = ((ActivityBase) APP.getCurrActivity()).getCoverFragmentManager().getTopFragment();
			if(fragment != null) {
				if(fragment.mEditorView == null) {
					fragment.mEditorView = new ZyEditorView(APP.getCurrActivity());
					// maxLen and the control bar setup apply only when the view is first built.
					// Later runs with another maxLen keep the first value, though the interact
					// listener is replaced on every run.
					fragment.mEditorView.initControlBar(2, maxLen, interactListener);
					fragment.mEditorView.setVisibility(View.INVISIBLE);
					((ViewGroup) fragment.getView()).addView(fragment.mEditorView);
					APP.getCurrActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
				}
				fragment.mEditorView.updateEditTextHint(key, hint);
				fragment.mEditorView.setUIListener(uiListener);
				fragment.mEditorView.setInteractListener(interactListener);
				// The view was added invisible and is shown only after its hint and listeners are
				// in place.
				fragment.mEditorView.setVisibility(View.VISIBLE);
			}
		} catch(Exception e) {

		}
	}
}
