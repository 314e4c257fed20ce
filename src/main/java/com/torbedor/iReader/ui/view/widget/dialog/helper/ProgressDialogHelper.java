/*
 * Manages one reusable loading dialog with a progress spinner and message text. The dialog is
 * built lazily on first show and reused until dismissDialog drops it. Its cancel and back-key
 * listeners route to an optional cancel callback, which the cancel and dismiss listeners clear. A
 * ReentrantLock guards that callback and its data between release and the cancel listener.
 */
package com.torbedor.iReader.ui.view.widget.dialog.helper;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.theme.loader.ThemeManager;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.extension.view.MaterialProgressBar;
import com.torbedor.iReader.ui.view.widget.dialog.ZYDialog;
import com.torbedor.read.school.R;

import java.util.concurrent.locks.ReentrantLock;

public class ProgressDialogHelper {

    private Context context;
    ZYDialog dialog;
    ReentrantLock lock;
    APP.CancelCallback dialogListener;
    Object listenerData;
    private TextView textView;

	public ProgressDialogHelper(Context context) {
		this.context = context;
		lock = new ReentrantLock();
	}

	public void showDialog(String text,boolean isCancelable,DialogInterface.OnDismissListener dismissListener) {
		if(dialog != null){
			// Each reuse wraps the new dismiss listener so that dismissing also clears the cancel
			// callback; on first build the caller's listener is set directly.
			dialog.setOnDismissListener(new ProgressDismissListener(this, dismissListener));
			dialog.setCancelable(isCancelable);
			textView.setText(text);
			// The background and spinner colour are set when built, so they are redone only when
			// night mode has changed since then.
			if(nightMode != ConfigMgr.getInstance().getGeneralConfig().mEnableNight){
				nightMode = ConfigMgr.getInstance().getGeneralConfig().mEnableNight;
			    View view = dialog.getRootView();
			    if (view != null) {
			        if (ConfigMgr.getInstance().getGeneralConfig().mEnableNight) {
						view.setBackgroundResource(R.drawable.pop_list_shadow_neight);
					} else {
						view.setBackgroundResource(R.drawable.pop_list_shadow);
					}
			        MaterialProgressBar progressBar = (MaterialProgressBar) view.findViewById(R.id.alert_progressBar_id);
			        progressBar.setProgressColor(Util.getNightColor(ThemeManager.getInstance().getColor(R.color.theme_color_font)));
			    }
			}
		}else{
			nightMode = ConfigMgr.getInstance().getGeneralConfig().mEnableNight;
			dialog = buildDialog(text,isCancelable,dismissListener);
		}
		dialog.show();
	}
	
	public void showDialog(String text,DialogInterface.OnDismissListener dismissListener){
	    showDialog(text,true,dismissListener);
	}
	
	public ZYDialog buildDialog(String text,boolean isCancelable,DialogInterface.OnDismissListener dismissListener){
    	// Returns an existing dialog as is, ignoring the arguments.
    	if(dialog == null){
    		dialog = ZYDialog.newDialog(context).setTheme(R.style.DialogFullScreen).setGravity(Gravity.CENTER).setUseAnimation(false)
    				.setWindowWidth(ViewGroup.LayoutParams.WRAP_CONTENT).setBackgroundResource(R.color.transparent).setRadius(APP.getResources().getDimensionPixelSize(R.dimen.dialog_circle_radius)).setCanceledOnTouchOutside(false)
    				.setCancelable(isCancelable).setRootView(buildContentView(text)).setOnDismissListener(dismissListener).create();
    		try {
    		    dialog.setOnCancelListener(new ProgressCancelListener(this));
    		    dialog.setOnKeyListener(new ProgressKeyListener(this));
			} catch (Exception e) {
			}
    	}
    	return dialog;
    }
	
	public ZYDialog buildDialog(String text, DialogInterface.OnDismissListener dismissListener) {
	    return buildDialog(text,true,dismissListener);
	}

	private void updateMessage(String text) {
		// When the dialog is already showing only the text changes; otherwise it is built or
		// reused and shown, cancelable and without a dismiss listener.
		if (dialog != null && dialog.isShowing()) {
			textView.setText(text);
		} else {
			showDialog(text,true,null);
		}
	}

	public void dismissDialog() {
		if (dialog != null) {
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
		}
		// Dropping the reference makes the next show build a new dialog and content view, which
		// reassigns textView.
		dialog = null;
	}

	private ViewGroup buildContentView(String text) {
		ViewGroup root = null;
	    root = (ViewGroup) LayoutInflater.from(APP.getAppContext()).inflate(R.layout.base_text_progress, null);
	    
	    if (ConfigMgr.getInstance().getGeneralConfig().mEnableNight) {
			root.setBackgroundResource(R.drawable.pop_list_shadow_neight);
		} else {
		    root.setBackgroundResource(R.drawable.pop_list_shadow);
		}
	    
        MaterialProgressBar materialProgressBar = (MaterialProgressBar) root.findViewById(R.id.alert_progressBar_id);
        materialProgressBar.setProgressColor(Util.getNightColor(ThemeManager.getInstance().getColor(R.color.theme_color_font)));
        textView = (TextView) root.findViewById(R.id.alert_text_show_id);
        textView.setTextColor(Util.getNightColor(APP.getResources().getColor(R.color.color_common_text_tertiary)));
        textView.setText(text);
		return root;
	}

	/**
	 * Dismisses under the lock and clears the callback and its data, but keeps the dialog
	 * reference, so a later show reuses it.
	 */
	public void release() {
		if (dialog == null) {
			return;
		}
		lock.lock();
		try {
			dialog.dismiss();
		} catch (Exception e) {
		} finally {
			dialogListener = null;
			listenerData = null;
			lock.unlock();
		}

	}

	public void show(String message) {
		try {
			// A null or empty message falls back to the loading text; any exception is swallowed.
			if (message == null || message.equals("")) {
				updateMessage(APP.getString(R.string.tip_loading));
			} else {
				updateMessage(message);
			}
		} catch (Exception e) {
		}
	}

	public void cancel() {
		if (dialog == null) {
			return;
		}		
		// Unlike hide, cancelling runs the cancel listener, so a set callback fires as the dialog
		// closes.
		dialog.cancel();
	}

	public void hide() {
		if (dialog == null) {
			return;
		}		
		dialog.dismiss();
		// Dismisses without firing the cancel callback, then posts a message through APP.
		APP.sendEmptyMessage(920008);
	}

	/**
	 * The callback is cleared after it fires, on release, and by the wrapped dismiss listener, so
	 * it must be set again before a later showing.
	 */
	public void setDialogListener(APP.CancelCallback listener, Object data) {
		dialogListener = listener;
		listenerData = data;
	}

	public boolean isDialogProgressShown() {
		return dialog != null && dialog.isShowing();
	}

	public APP.CancelCallback getDialogListener() {
		return dialogListener;
	}

	/**
	 * Night mode in effect when the dialog's colours were last applied.
	 */
	private boolean nightMode = false;

}
