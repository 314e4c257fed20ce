/*
 * Base for settings activities that load data in the background: handleMessage reacts to two
 * messages posted to the activity's handler and closes the progress dialog in both cases. On
 * success, subclasses hook in through onDataLoaded. Pausing also hides the dialog, and closing
 * plays the right-push transition.
 */
package com.torbedor.iReader.setting.ui;

import android.os.Message;
import android.view.View;
import android.widget.BaseAdapter;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.ui.ActivityBase;
import com.torbedor.iReader.tools.Util;
import com.torbedor.read.school.R;

public abstract class AbsActivitySetting extends ActivityBase implements View.OnClickListener, APP.CancelCallback
{
	/**
	 * Subclasses assign this before message 128 is handled, because that case calls
	 * notifyDataSetChanged on it.
	 */
	protected BaseAdapter adapter;

	public AbsActivitySetting() {
	}

	@Override
	public boolean handleMessage(Message msg)
	{
		boolean bRet = false;
		switch (msg.what)
		{

		case 128:
		{
			// Drops any pending message 3, so it cannot fire once the load has finished.
			getHandler().removeMessages(3);
			hideProgressDialog();
			adapter.notifyDataSetChanged();
			onDataLoaded();
			bRet = true;
		}
			break;

		case 131:
		{
			hideProgressDialog();
			APP.showToast(R.string.tip_internet_error);
			bRet = true;
		}
			break;

		default:
			break;
		}
		// A message that neither case handles falls through to ActivityBase.
		if (bRet)
			return true;
		return super.handleMessage(msg);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		hideProgressDialog();
	}

	protected abstract void onDataLoaded();

	@Override
	public void finish()
	{
		super.finish();
		Util.overridePendingTransition(this, R.anim.push_right_in, R.anim.push_right_out);
	}
}
