/*
 * Times reading per chapter and passes the totals to DurationManager as DurationBeans. start
 * records the session start and, when the user counts as logged in, starts a chapter timer from
 * uptime and registers in DurationManager.listeners. saveChapter folds the elapsed uptime into
 * mChapterDurations, and flushDurations turns those totals into whole seconds and clears them.
 * Page turns, chapter switches and hour rollovers save and restart the timer; onHourEnd also
 * flushes before moving the bean to the new date and hour bucket.
 */
package com.torbedor.iReader.duration;

import android.text.TextUtils;

import com.torbedor.iReader.DB.SPHelperTemp;
import com.torbedor.iReader.plugin.PluginRely;
import com.torbedor.iReader.tools.LOG;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReadDurationTracker implements IDuration {
	private final static String TAG = "ChapterDuration";

	public static final String READ_TYPE = "read";
	public static final String TTS_TYPE = "TTS";
	
	private long mStartTime = 0;
	
	public long mChapterStartTime = 0;
	
	public Map<String, ChapterDurationValue> mChapterDurations = new HashMap<>();

	private String mChapterId = "";

	private int mChapterSize = 0;
	
	private boolean mSkipUpload = false;
	
	private DurationBean mDurationBean;
	private int mReadType;
	private int mSource;
	
	public ReadDurationTracker(String resType)
	{
		mDurationBean = new DurationBean();
		mDurationBean.mResType = resType;
	}

    public void setSkipUpload(boolean skipUpload)
    {
    	mSkipUpload = skipUpload;
    }
    
    public ReadDurationTracker setBookId(String bookId)
    {
    	mDurationBean.mBookId = bookId;
    	return this;
    }
    
    /** How the book is taken in (1 reading, 2 listening). */
    public void setReadType(int readType)
    {
    	mReadType = readType;
    }

    /** Where the reading came from. */
    public ReadDurationTracker setSource(int source)
    {
    	mSource = source;
    	return this;
    }

    /** Drops the time counted so far without reporting it. */
    public void reset()
    {
    	pause();
    	clearDuration();
    }

    public ReadDurationTracker setBookName(String bookName)
    {
    	mDurationBean.mBookName = bookName;
    	return this;
    }
    
    public ReadDurationTracker setFormat(String format)
    {
    	mDurationBean.mFormat = format;
    	return this;
    }
    
    public ReadDurationTracker setBookSrc(int bookSrc)
    {
    	mDurationBean.mBookSrc = bookSrc;
    	return this;
    }

	public ReadDurationTracker setChapter(String id, int size) {
		if (TextUtils.isEmpty(id)) return this;
		if (TextUtils.isEmpty(mChapterId) || !mChapterId.equals(id)) {
			// Chapter "-1" gets size 0, and saveChapter discards any time counted for it.
			switchChapter(id, id.equals("-1") ? 0 : size);
		}
		return this;
	}
    
	public boolean isStarted()
    {
    	return mStartTime != 0;
    }
    
    @Override
    public void start() {
		if (mStartTime == 0) {
			mStartTime = System.currentTimeMillis();
		}
		if (!isLoggedIn()) {
			saveChapter();
			return;
		}
    	LOG.I(TAG, "     >>>     start");
		// The guard keeps the first start time if start is called again while timing.
		if (mChapterStartTime == 0) {
			mChapterStartTime = DurationUtil.getUptimeMillis();
		}
		register();
	}

	@Override
	public void pause() {
		LOG.I(TAG, "     >>>     pause");
		saveChapter();
	}

	@Override
	public void onHourEnd(String date, String hour) {
		// Whether the timer was running is captured before saveChapter zeroes it, so timing
		// resumes only in that case.
		boolean running = mChapterStartTime != 0;
		saveChapter();
		flushDurations();

		mDurationBean.mDate = date;
		mDurationBean.mHour = hour;

		if (running) {
			resumeTiming();
		}
	}

	@Override
	public void onPageTurning() {
		LOG.I(TAG, "     >>>     onPageTurning");
		saveChapter();
		resumeTiming();
	}

	private void resumeTiming() {
		if (isLoggedIn()) {
			mChapterStartTime = DurationUtil.getUptimeMillis();
		} else {
			// When not logged in, the timer stays stopped, because saveChapter just resets it to
			// 0.
			saveChapter();
		}
	}

	@Override
	public void clearDuration() {

	}

	public void switchChapter(String id, int size) {
		// The first chapter has nothing to save. On a later switch, time so far is credited to the
		// old chapter before mChapterId changes, and timing restarts for the new one.
		if (!TextUtils.isEmpty(mChapterId)) {
			saveChapter();
			resumeTiming();
		}
		mChapterId = id;
		mChapterSize = size;
	}

	@Override
	public void event() {
		LOG.I(TAG, "     >>>     event");
		saveChapter();
		flushDurations();
		// Unlike onHourEnd, the timer stays stopped after an account-change event.
		mChapterStartTime = 0;
	}

	@Override
	public void onCrash() {
		saveChapter();
		flushDurations();
	}

	@Override
	public Map<String, Map<String, Integer>> getCalculatorMap() {
		return null;
	}

	public void register() {
		// The contains check keeps the tracker from being registered twice.
		if (!DurationManager.listeners.contains(this)) {
			DurationManager.listeners.add(this);
		}
	}

	public void unregister() {
		if (DurationManager.listeners.contains(this)) {
			DurationManager.listeners.remove(this);
		}
	}

	private boolean isLoggedIn() {
		return PluginRely.isLoginSuccess() || SPHelperTemp.getInstance().getBoolean("key_is_new_user", false);
	}

	public void saveChapter() {
		// With no running timer, or on chapter "-1", nothing is recorded and the timer is reset.
		if (mChapterStartTime == 0 || mChapterId.equals("-1")) {
			mChapterStartTime = 0;
			return;
		}
		int duration = computeElapsed(mChapterStartTime);
		ChapterDurationValue value = mChapterDurations.containsKey(mChapterId) ? mChapterDurations.get(mChapterId) : new ChapterDurationValue();
		// Each chapter's total is capped at one hour in milliseconds.
		value.duration = Math.min(value.duration + duration, 60 * 60 * 1000);
		value.chapterSize = mChapterSize;
		mChapterDurations.put(mChapterId, value);
		mChapterStartTime = 0;
		LOG.I(TAG, "sortDuration     >>>     \n" + this.toString());
	}

	protected int computeElapsed(long startTime) {
		// A single interval counts at most 300000 ms, so a 7-minute gap between saves adds only 5
		// minutes.
		return (int) Math.min(DurationUtil.getUptimeMillis() - startTime, 300000L);
	}

	private void flushDurations() {
		if (mChapterDurations.size() == 0) return;
		List<DurationBean> durationBeans = new ArrayList<>();
		for (String key : mChapterDurations.keySet()) {
			ChapterDurationValue value = mChapterDurations.get(key);
			DurationBean durationBean = new DurationBean(mDurationBean);
			durationBean.mChapter = key;
			// Milliseconds are truncated to whole seconds; for example, 1999 ms becomes 1.
			durationBean.mDuration = value.duration / 1000;
			durationBean.mChapterSize = value.chapterSize;
			if (durationBean.mDuration != 0) {  // 0 阅读时长不存
				durationBeans.add(durationBean);
			}
		}
		// With upload skipped, the totals are still cleared below, so that time is dropped.
		if (!mSkipUpload) {
			DurationManager.saveDurations(durationBeans);
		}
		mChapterDurations.clear();
		LOG.I(TAG, "     >>>     doEvent");
	}
	
	@Override
	public String toString()
	{
		return mDurationBean.toString() + "\n" + "durationMap{" + mChapterDurations.toString() + "}" + "\n" + "chapter : " + mChapterId + "\n";
	}
}
