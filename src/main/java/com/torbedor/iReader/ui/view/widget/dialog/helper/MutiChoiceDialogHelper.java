/*
 * Shows a list of labelled checkboxes inside an activity's alert dialog and tracks which are
 * ticked. The constructor copies the caller's flags into checkedStates and builds the ListView.
 * Each adapter row writes toggles back through the click and checked listeners. buildDialog hands
 * the list to the activity's dialog controller, whose footer listener reports the result.
 */
package com.torbedor.iReader.ui.view.widget.dialog.helper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.ui.ActivityBase;
import com.torbedor.iReader.ui.view.widget.dialog.AlertDialogController;
import com.torbedor.read.school.R;

public class MutiChoiceDialogHelper {
	private String[] items;
	private ListView listView;

	/**
	 * Working copy edited by the row listeners; package visible so they and the footer listener
	 * can write it.
	 */
	boolean checkedStates[];
	/**
	 * The caller's original array, held by reference and compared against on confirm.
	 */
	boolean[] initialChecked;

	public MutiChoiceDialogHelper(String[] items, boolean[] checkedStates) {
		this.items = items;
		this.initialChecked = checkedStates;
		this.checkedStates = new boolean[initialChecked.length];
		System.arraycopy(this.initialChecked, 0, this.checkedStates, 0, this.initialChecked.length);
		init();
	}

	public void init() {
		listView = new ListView(APP.getAppContext());
		listView.setAdapter(new MutiChoiceAdapter());
		listView.setDividerHeight(0);
		listView.setSelector(R.color.transparent);
		listView.setBackgroundResource(R.color.transparent);
		listView.setVerticalScrollBarEnabled(false);
	}

	public void buildDialog(Context context, String title, IMutiChangeListener listener) {
		// Only an ActivityBase owns a dialog controller; any other context shows nothing.
		if (!(context instanceof ActivityBase)) {
			return;
		}
		AlertDialogController ctrl = ((ActivityBase) context).getAlertDialogController();
		ctrl.setListenerResult(new MutiChoiceFooterListener(this, listener));
		ctrl.showDialog(context, listView, title);
	}

	public interface IMutiChangeListener {
		public void mutiChangeData(boolean[] resulets);
	}

	class MutiChoiceAdapter extends BaseAdapter {

		private MutiChoiceAdapter() {
		}

		MutiChoiceDialogHelper getHelper() {
			return MutiChoiceDialogHelper.this;
		}

		@Override
		public int getCount() {
			return items == null ? 0 : items.length;
		}

		@Override
		public Object getItem(int position) {
			return items != null ? items[position] : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			LayoutInflater flater = LayoutInflater.from(APP.getAppContext());
			// A fresh row is inflated on every call, so each row gets new listeners bound to its
			// own position.
			convertView = flater.inflate(R.layout.dialog_muti_list_item, parent, false);
			RelativeLayout rlRoot = (RelativeLayout) convertView.findViewById(R.id.rl_root);
			TextView content = (TextView) convertView.findViewById(R.id.tv_content);
			CheckBox checkbox = (CheckBox) convertView.findViewById(R.id.sc_check);
			rlRoot.setTag(Integer.valueOf(position));
			checkbox.setTag(Integer.valueOf(position));
			rlRoot.setOnClickListener(new MutiChoiceItemClickListener(this, checkbox));
			// Attached before setChecked below, so restoring the stored state writes the same
			// value back.
			checkbox.setOnCheckedChangeListener(new MutiChoiceCheckedListener(this));
			// A single item gets the full rounded shape. Otherwise the first row gets the top
			// shape, the last the bottom shape, and middle rows the plain background; with three
			// items, positions 0, 1 and 2 get top, plain and bottom.
			rlRoot.setBackgroundDrawable(getCount() == 1 ? APP.getResources().getDrawable(
					R.drawable.dialog_list_item_rectangle) : (getCount() > 1) ? position == 0 ? APP
					.getResources().getDrawable(R.drawable.dialog_list_item_top_rectangle)
					: position == getCount() - 1 ? APP.getResources().getDrawable(
							R.drawable.dialog_list_item_bottom_rectangle) : APP.getResources()
							.getDrawable(R.drawable.dialog_list_item_bg) : null);
			content.setText(items[position]);
			checkbox.setChecked(checkedStates[position]);
			return convertView;
		}
	}
}
