/*
 * Shows the compact editor over the top fragment of the current activity, set up through
 * initControlBarNotFullScreen and able to prefill text. The view is built once per fragment and
 * stored in mEditorView; later runs reuse it, update the hint and listeners and show it. Nothing
 * happens without an ActivityBase or a top fragment, and exceptions are swallowed.
 */
package com.torbedor.iReader.ui.view.widget.editor;

import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.ui.ActivityBase;
import com.torbedor.iReader.tools.StringUtil;
import com.torbedor.iReader.ui.fragment.base.BaseFragment;

final class ShowNotFullScreenEditorRunnable implements Runnable {

	final int maxLen;

	final boolean emotEnable;

	final String sendText;

	final String emptyTips;

	final ZyEditorHelper.IInteractListener interactListener;

	final String key;

	final String hint;

	final ZyEditorHelper.IUIListener uiListener;

	final String initText;

	ShowNotFullScreenEditorRunnable(int maxLen, boolean emotEnable, String sendText, String emptyTips, ZyEditorHelper.IInteractListener interactListener, String key, String hint, ZyEditorHelper.IUIListener uiListener, String initText) {
		this.maxLen = maxLen;
		this.emotEnable = emotEnable;
		this.sendText = sendText;
		this.emptyTips = emptyTips;
		this.interactListener = interactListener;
		this.key = key;
		this.hint = hint;
		this.uiListener = uiListener;
		this.initText = initText;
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
					// maxLen, emotEnable, sendText and emptyTips take effect only when the view is
					// first built. A reused view keeps its first settings.
					fragment.mEditorView.initControlBarNotFullScreen(99, maxLen, emotEnable, sendText, emptyTips,
							interactListener);
					fragment.mEditorView.setVisibility(View.INVISIBLE);
					((ViewGroup) fragment.getView()).addView(fragment.mEditorView);
					APP.getCurrActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
				}
				fragment.mEditorView.updateEditTextHint(key, hint);
				fragment.mEditorView.setUIListener(uiListener);
				fragment.mEditorView.setInteractListener(interactListener);
				fragment.mEditorView.setVisibility(View.VISIBLE);

				// A null or empty initText leaves the editor's current text untouched, so a reused
				// editor can still show earlier text. Otherwise the text is set once the view is
				// already visible.
				if (!StringUtil.isEmpty(initText)) {
					fragment.mEditorView.getViewEditText().setTextFormated(initText);
				}
			}
		} catch(Exception e) {

		}
	}
}
