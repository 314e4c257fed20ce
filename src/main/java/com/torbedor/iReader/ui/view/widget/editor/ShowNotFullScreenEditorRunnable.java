package com.torbedor.iReader.ui.view.widget.editor;

import android.view.View;
import android.view.ViewGroup;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.ui.ActivityBase;
import com.torbedor.iReader.tools.StringUtil;
import com.torbedor.iReader.ui.fragment.base.BaseFragment;

/**
 * Like the full-screen variant, but builds a non-full-screen control bar and can prefill the edit
 * text.
 */
final class ShowNotFullScreenEditorRunnable implements Runnable {

	final int type;

	final boolean flag;

	final String text1;

	final String text2;

	final ZyEditorHelper.IInteractListener interactListener;

	final String hint;

	final String subHint;

	final ZyEditorHelper.IUIListener uiListener;

	final String formattedText;

	ShowNotFullScreenEditorRunnable(int i, boolean flag, String s, String t, ZyEditorHelper.IInteractListener iinteractlistener, String s1, String s2, ZyEditorHelper.IUIListener iuilistener, String t1) {
		type = i;
		this.flag = flag;
		text1 = s;
		text2 = t;
		interactListener = iinteractlistener;
		hint = s1;
		subHint = s2;
		uiListener = iuilistener;
		formattedText = t1;
	}

	@Override
	public void run() {
		// Any exception ends the run with nothing shown.
		try {
			if(APP.getCurrActivity() == null || !(APP.getCurrActivity() instanceof ActivityBase)) {
				return;
			}
			BaseFragment fragment = ((ActivityBase) APP.getCurrActivity()).getCoverFragmentManager().getTopFragment();
			if(fragment != null) {
				if(fragment.mEditorView == null) {
					fragment.mEditorView = new ZyEditorView(APP.getCurrActivity());
					// These control bar settings apply only when the view is first created. An
					// existing editor view keeps its original bar.
					fragment.mEditorView.initControlBarNotFullScreen(99, type, flag, text1, text2,
							interactListener);
					fragment.mEditorView.setVisibility(View.INVISIBLE);
					((ViewGroup) fragment.getView()).addView(fragment.mEditorView);
					APP.getCurrActivity().getWindow().setSoftInputMode(32);
				}
				fragment.mEditorView.updateEditTextHint(hint, subHint);
				fragment.mEditorView.setUIListener(uiListener);
				fragment.mEditorView.setInteractListener(interactListener);
				fragment.mEditorView.setVisibility(View.VISIBLE);

				// Prefill runs on every call, after the view is visible. Null or empty text leaves
				// the current content unchanged.
				if (!StringUtil.isEmpty(formattedText)) {
					fragment.mEditorView.getViewEditText().setTextFormated(formattedText);
				}
			}
		} catch(Exception e) {

		}
	}
}
