/*
 * Records one reading session on the application handler thread. It adds the duration to today's
 * total in preferences, inserts a history row and grows the tracker's pending time. Once at least
 * 10 is pending and no upload is running, it schedules an upload.
 */
package com.torbedor.iReader.account.ui;

import com.torbedor.iReader.DB.ReadHistoryDb;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.tools.DATE;
import com.torbedor.iReader.task.ReadTimeRecord;

import java.util.Date;
import java.util.Random;

class ReadTimeRecordTask implements Runnable {
	final String bookId;
	final ReadTimeTracker owner;
	final String bookName;
	final int readProgress;
	final int readDuration;

	ReadTimeRecordTask(ReadTimeTracker owner, String bookId, String bookName, int readProgress, int readDuration) {
		this.owner = owner;
		this.bookId = bookId;
		this.bookName = bookName;
		this.readProgress = readProgress;
		this.readDuration = readDuration;
	}

	@Override
	public void run() {
		// The row's date comes from DATE.getFixedTimeStamp, but saveTodayReadTime uses
		// System.currentTimeMillis.
		Date date = new Date(DATE.getFixedTimeStamp());
		ReadTimeRecord record = new ReadTimeRecord(date, bookId, bookName);
		record.setReadProgress(String.valueOf(readProgress));
		record.setReadDuration(readDuration);
		owner.saveTodayReadTime(readDuration);
		ReadHistoryDb.getInstance().insertReadRecord(record);
		owner.pendingReadTime += readDuration;
		// upload once enough unsent read time has accumulated
		if (!owner.isUploading() && owner.pendingReadTime >= 10) {
			// The random delay is 0 to 59 seconds. Several records may each schedule a retry;
			// uploadReadHistory and ReadHistoryUploadTask drop the extras while one is running.
			IreaderApplication.getInstance().getHandler().postDelayed(new ReadTimeUploadRetryTask(this), new Random().nextInt(60) * 1000);
		}
	}
}
