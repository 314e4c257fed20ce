/*
 * Singleton that tracks reading time and uploads reading history. recordReadTime posts a
 * ReadTimeRecordTask to the application handler, which saves the session and bumps
 * pendingReadTime. Once 10 accumulates, the task schedules uploadReadHistory, which runs
 * ReadHistoryUploadTask on BackgroundExecutor. That task reads all history rows through
 * buildUploadParams and, via the callback, ends in finishUpload. The uploading flag, guarded by
 * this object's monitor, allows only one upload at a time. Today's total lives separately in
 * preferences as "timestamp,total".
 */
package com.torbedor.iReader.account.ui;

import android.database.Cursor;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.torbedor.iReader.DB.ReadHistoryDb;
import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.iReader.JNI.runtime.Security;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.tools.Util;

import executor.BackgroundExecutor;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import upload.UploadChannel;

public class ReadTimeTracker {
	private final static int UPLOAD_THRESHOLD = 10;
	private final static String TODAY_READ_TIME_KEY = "today_read_time_tag";
	private static ReadTimeTracker INSTANCE = new ReadTimeTracker();

	private ReadTimeTracker() {
		refreshPendingReadTime();
	}

	public static ReadTimeTracker getInstance() {
		return INSTANCE;
	}
	
	/**
	 * Unsent read time. It is loaded from the database at construction, raised by
	 * ReadTimeRecordTask and zeroed by finishUpload.
	 */
	int pendingReadTime;
	
	public void refreshPendingReadTime() {
		pendingReadTime = ReadHistoryDb.getInstance().getUnuploadedReadTime();
	}

	public void recordReadTime(String bookId, String bookName, int readProgress, int readDuration) {
		IreaderApplication.getInstance().getHandler().post(new ReadTimeRecordTask(this, bookId, bookName, readProgress, readDuration));
	}
	
	/**
	 * Example: a stored "T,15" from earlier today plus time 5 saves "now,20". A stored value from
	 * another day is replaced by "now,5".
	 */
	public void saveTodayReadTime(int time) {
		String saveTodayReadTime = SPHelper.getInstance().getString(TODAY_READ_TIME_KEY, null);
		if (!TextUtils.isEmpty(saveTodayReadTime)) {
			String[] times = saveTodayReadTime.split(",");//存储了上一次阅读内容的时间戳和阅读时长
			// A malformed stored value makes these parse calls throw to the caller.
			long longTime = Long.parseLong(times[0]);
			long curLong = System.currentTimeMillis();
			java.util.Date curDate = new java.util.Date();
			java.util.Date month = new java.util.Date(longTime);
			// getDate compares only the day of the month, so together with the 24-hour window it
			// separates today from yesterday.
			if(Math.abs(longTime - curLong) < 24 * 60 * 60 * 1000 && curDate.getDate() == month.getDate()){//在24h以内，且日期也要是同一天
				int preTime = Integer.parseInt(times[1]);
				time = preTime + time;
			}
		}
		// The timestamp is refreshed on every save, so the 24-hour window counts from the last
		// save.
		String timeStr = (System.currentTimeMillis() + "") +","+ time;
		SPHelper.getInstance().setString(TODAY_READ_TIME_KEY, timeStr);
	}
	
	/**
	 * Returns the stored total as a string under the same same-day check, and "0" when nothing is
	 * stored or the value is from another day.
	 */
	public String getTodayReadTime() {
		String todayReadTime = SPHelper.getInstance().getString(TODAY_READ_TIME_KEY, null);
		if (!TextUtils.isEmpty(todayReadTime)) {
			String[] times = todayReadTime.split(",");
			long longTime = Long.parseLong(times[0]);
			long curLong = System.currentTimeMillis();
			java.util.Date curDate = new java.util.Date();
			java.util.Date month = new java.util.Date(longTime);
			if(Math.abs(longTime - curLong) < 24 * 60 * 60 * 1000 && curDate.getDate() == month.getDate()){//在24h以内，且日期也要是同一天
				return times[1];
			}
		}
		return "0";
	}
	
	public void uploadReadHistory() {
		// A quick unlocked check. ReadHistoryUploadTask checks again under the lock before setting
		// the flag.
		if (isUploading()) {
			return;
		}
		BackgroundExecutor.execute(new ReadHistoryUploadTask(this));
	}

	/**
	 * Volatile because the handler thread and background threads read it without holding the lock.
	 */
	volatile boolean uploading;

	/**
	 * Highest row id read into the last upload; rows recorded after it stay for the next one.
	 */
	long uploadedMaxId;
	
	final boolean isUploading() {
		return uploading;
	}
	
	/**
	 * The history rows sent are cleared only on success. The pending time resets either way, so another 10
	 * must accumulate before the next attempt.
	 */
	synchronized void finishUpload(boolean success) {
		if (success) {
			ReadHistoryDb.getInstance().clearReadHistory(uploadedMaxId);
		}
		pendingReadTime = 0;
		uploading = false;
	}
	
	final Map<String, String> buildUploadParams() throws JSONException {
		Map<String, String> params = new ArrayMap<>();
		JSONObject uploadContent = new JSONObject();
		JSONArray historyContent = new JSONArray();
		Cursor cursor = null;
		// Reset first so the value covers only rows read in this call. With no rows, it stays 0
		// and an empty array is sent.
		uploadedMaxId = 0;
		try {
			cursor = ReadHistoryDb.getInstance().queryReadHistory();
			while(cursor.moveToNext()) {
				// Tracks the largest row id actually serialized, so rows inserted during the
				// upload stay for the next one.
				uploadedMaxId = Math.max(uploadedMaxId, cursor.getLong(cursor.getColumnIndex("id")));
				JSONObject oneHistory = new JSONObject();
				String bookId = cursor.getString(cursor.getColumnIndex("bookid"));
				// The "bookpath" column is sent as book_name.
				String bookName = cursor.getString(cursor.getColumnIndex("bookpath"));
				String readTime = cursor.getString(cursor.getColumnIndex("readtime"));
				oneHistory.put("book_id", bookId);
				oneHistory.put("book_name", bookName);
				oneHistory.put("read_time", readTime);
				historyContent.put(oneHistory);
			}
		} catch(Exception e){
			
		}finally {
			Util.close(cursor);
		}
		uploadContent.put("read_history", historyContent);
		params.put("data", Util.urlEncode(uploadContent.toString()));
		// Example payload before encoding:
		// {"read_history":[{"book_id":…,"book_name":…,"read_time":…}]}. The sign is computed over
		// the same URL-encoded string sent as data.
		params.put("sign", Security.hash(Util.urlEncode(uploadContent.toString())));
		params.put("topic", UploadChannel.TOPIC_READ_HISTORY);
		params.put("sign_type", "RSA");
		return params;
	}
}
