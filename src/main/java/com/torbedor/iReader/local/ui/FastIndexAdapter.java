/*
 * Supplies a fixed strip of 28 index cells (a folder label, A to Z and "#"), each drawn as a bold
 * TextView. How each cell looks depends on findLetterPosition, which scans the FileListAdapter
 * given through setAdapter for a directory whose mLetter matches the cell's text. A match gets
 * white text, and no match gets the disabled background. Until setAdapter is called, or while that
 * list is empty, every cell is drawn as unmatched.
 */
package com.torbedor.iReader.local.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.tools.Util;
import com.torbedor.read.school.R;
import app.filebrowser.FileListAdapter;
import com.torbedor.iReader.local.filelocal.LocalFileItem;

import java.util.ArrayList;

/**
 * 字母index
 * 
 */
public class FastIndexAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Source list searched by findLetterPosition; null until setAdapter is called.
	 */
	private FileListAdapter adapter;

	public FastIndexAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Index 0 is the folder label, drawn at size 15 while the letters use 25; getCount, getItem
	 * and getItemId all read this array.
	 */
	private static final String[] letters = { "文件夹", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U",
			"V", "W", "X", "Y", "Z", "#" };

	@Override
	public int getCount() {
		return letters.length;
	}

	@Override
	public Object getItem(int position) {
		return letters[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		TextView tv = null;
		if (view == null) {
			tv = new TextView(context);
			view = tv;
		} else {
			// A recycled view stores itself as its tag (see the setTag at the end), so this
			// returns the same TextView.
			tv = (TextView) view.getTag();
		}
		String text = letters[position];
		if (text.equals(letters[0]))
			tv.setTextSize(15);
		else
			tv.setTextSize(25);
		tv.setText(text);
		tv.setGravity(Gravity.CENTER);
		// Background and text colour are reset on every call so a recycled cell does not keep the
		// previous cell's matched or unmatched look.
		view.setBackgroundResource(R.drawable.local_fast_item_s);
		tv.setTextColor(context.getResources().getColor(R.color.color_common_text_tertiary));
		// One full scan of the file list per cell, so drawing all 28 cells walks the list 28
		// times.
		if (findLetterPosition(text) >= 0) {
			tv.setClickable(false);
			tv.setTextColor(APP.getResources().getColor(R.color.white));
		} else {
			view.setClickable(true);
			view.setBackgroundResource(R.color.color_dialog_fast_enabled_no);
		}
		tv.setTypeface(Typeface.DEFAULT_BOLD, Typeface.BOLD);
		tv.setHeight(Util.dipToPixel(context, 60));
		tv.setWidth(Util.dipToPixel(context, 50));
		view.setTag(tv);
		return view;
	}

	/**
	 * 寻找letter所在位置
	 */
	public int findLetterPosition(String letter) {
		// Returns the index of the first directory item whose mLetter equals letter ignoring case;
		// files never match, and null items or null letters are skipped. Example: "b" against
		// [file "B", dir "B"] returns 1; a null or empty adapter returns -1.
		if (adapter != null && adapter.getCount() > 0) {
			ArrayList<LocalFileItem> list = adapter.getItems();
			for (int i = 0; i < list.size(); i++) {
				LocalFileItem fItem = list.get(i);
				if (fItem != null && fItem.mLetter != null) {
					if (fItem.mLetter.equalsIgnoreCase(letter) && fItem.isDirectory())
						return i;
				}
			}
			return -1;

		} else {
			return -1;
		}
	}

	/**
	 * 设置外部设置adapter
	 */
	public void setAdapter(FileListAdapter adapter) {
		this.adapter = adapter;
	}

}
