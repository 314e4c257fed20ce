/*
 * Shows the books that AutoBuyStore returns, or an empty-state view when there are none. It also
 * logs an "autBuy" BEvent whose "bid" value joins the BookId fields with commas. The list is
 * filled once, in onCreate, by an AutoBuyAdapter over the raw JSONArray.
 */
package com.torbedor.iReader.setting.ui;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.widget.ListView;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.app.ui.ActivityBase;
import com.torbedor.iReader.tools.Util;
import com.torbedor.read.school.R;

import org.json.JSONArray;
import org.json.JSONObject;

import autobuy.AutoBuyStore;

public class ActivitySettingAutoBuy extends ActivityBase{

	private ListView bookListView;
	private View emptyView;//空布局
	private View rootView;//根布局

	public ActivitySettingAutoBuy() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_auto_buynext);
		rootView = findViewById(R.id.rl_root);
		loadAutoBuyBooks();
	}

	@Override
	public void assembleToolbar() {
		mToolbar.setTitle(R.string.setting_auto_buy);
	}

	private void loadAutoBuyBooks(){
		bookListView = (ListView)findViewById(R.id.auto_buy_next_book_lv);
		emptyView = findViewById(R.id.no_autobuy_next_books_ll);
		JSONArray bookArray = AutoBuyStore.getAutoBuyBooks();

		ArrayMap<String,String> body = new ArrayMap<>();
		StringBuilder sb = new StringBuilder();
		String s = "";
		if(bookArray!=null){
			// If reading an element fails, the loop ends; ids gathered before the failure are
			// still sent.
			try {
				if (bookArray.length() > 0) {
					for (int i = 0; i < bookArray.length(); i++) {
						JSONObject obj = bookArray.getJSONObject(i);
						// optString yields an empty string for a missing BookId, which leaves an
						// empty slot between commas.
						s = obj.optString("BookId");
						// Every id after the first gets a leading comma. For example, ids 12 then
						// 34 produce "12,34".
						if (i != 0)
							s = "," + s;
						sb.append(s);
					}
				}
			}catch(Exception e){

			}
		}
		// The event is logged even with no books, carrying an empty bid.
		body.put("bid", sb.toString());
		BEvent.event("autBuy", body);

		// A null or empty array shows the empty view and hides the list.
		if(bookArray!=null && bookArray.length()>0){
			bookListView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
			AutoBuyAdapter	selectAdapter = new AutoBuyAdapter(this, bookArray);
			bookListView.setAdapter(selectAdapter);
		}else{
			bookListView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
		}

	}

	@Override
	public void finish() {
		super.finish();
		Util.overridePendingTransition(this, R.anim.push_right_in, R.anim.push_right_out);
	}
}
