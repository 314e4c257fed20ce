/*
 * Records the time a user spends on one book and hands it on as a ReadBean, either to
 * LocalDurationStorage or to DurationManager. The constructor picks the calculator from the
 * resource type, and the chained setters fill in the book and chapter fields of the shared
 * readBean. start begins timing only when canRecord allows it, and it also registers the recorder
 * in DurationManager.listeners. pause, onHourEnd and onPageTurning are passed straight to the
 * calculator. event and onCrash first make the calculator close its running segment, then
 * commitDuration turns the calculator's date-to-hour map into the bean's final duration and clears
 * both for reuse.
 */
package com.torbedor.iReader.duration;

import android.text.TextUtils;

import com.torbedor.iReader.DB.SPHelperTemp;
import com.torbedor.iReader.plugin.PluginRely;

import java.util.HashMap;
import java.util.Map;

/**
 * 用处： 内部通过ReadBean作为传输载体，将时长数据交给DurationManager或本地存储
 */
public class DurationRecorder implements IDuration {

    public static final String TYPE_READ = "read";
    public static final String TYPE_TTS = "TTS";
    public static final String TYPE_LISTEN = "listen";
    public static final String TYPE_CLUB = "club";

    public static final String TYPE_ONLINE = "online";
    public static final String TYPE_LOCAL = "local";

    /**
     * Long-lived carrier of the book fields; commitDuration copies it before handing it on and
     * then clears its duration.
     */
    private ReadBean readBean;
    private IDuration calculator;
    /**
     * Wall-clock time of the first start call; nothing shown resets it, so isStarted stays true
     * after later pauses.
     */
    private long startTime = 0;
    /**
     * Chooses where commitDuration sends a valid bean: local storage when true, DurationManager
     * otherwise.
     */
    private boolean useLocalStorage = false;
    private int readType;
    private int source;

    public DurationRecorder(String resType) {
        // "read" gets the per-page capped calculator; TTS, listen and club share the uncapped
        // listening calculator. Any other value, including "online" and "local", throws, and a
        // null type throws NullPointerException from the string switch.
        switch (resType) {
            case TYPE_READ: {
                calculator = new ReadDurationCalculator();
                break;
            }
            case TYPE_TTS:
            case TYPE_LISTEN:
            case TYPE_CLUB: {
                calculator = new ListenDurationCalculator();
                break;
            }
            default:
                throw new RuntimeException("阅读类型不能是其他类型");
        }
        readBean = new ReadBean();
        readBean.mResType = resType;
    }

    public DurationRecorder setBookId(String bookId) {
        readBean.mBookId = bookId;
        return this;
    }


    public DurationRecorder setFormat(String format) {
        this.readBean.mFormat = format;
        return this;
    }
    public DurationRecorder setBookSrc(int bookSrc) {
        this.readBean.mBookSrc = bookSrc;
        return this;
    }

    public DurationRecorder setBookAndChapter(String bookId, String chapterId) {
        setBookId(bookId);
        addChapter(chapterId);
        return this;
    }

    /** How the book is taken in (1 reading, 2 listening). */
    public void setReadType(int readType) {
        this.readType = readType;
    }

    /** Where the reading came from. */
    public DurationRecorder setSource(int source) {
        this.source = source;
        return this;
    }

    public DurationRecorder setChapterId(String chapterId) {
        return addChapter(chapterId);
    }

    public DurationRecorder setChapter(String chapterId) {
        return addChapter(chapterId);
    }

    /** Drops the time counted so far without reporting it. */
    public void reset() {
        pause();
        clearDuration();
    }

    public DurationRecorder addChapter(String chapterId) {
        // Null or empty chapter ids are ignored, so callers may pass an unknown chapter without
        // checking first.
        if (!TextUtils.isEmpty(chapterId)) {
            readBean.mChapterSet.add(chapterId);
        }
        return this;
    }

    public void setPlayInfo(String playType, String programId) {
        readBean.mPlayType = playType;
        readBean.mProgramId = programId;
    }

    public boolean isStarted() {
        return startTime != 0;
    }

    @Override
    public void start() {
        // startTime is set even when canRecord fails, so isStarted can be true while nothing is
        // being timed.
        if (startTime == 0) {
            startTime = System.currentTimeMillis();
        }
        if (!canRecord()) {
            return;
        }
        readBean.setStartInfo();
        // The calculator ignores start while a segment is already running, so repeated start calls
        // do not reset the segment.
        calculator.start();
        // Registers this recorder with DurationManager; addToPending skips the add when the
        // recorder is already listed.
        addToPending();
    }

    @Override
    public void pause() {
        calculator.pause();
    }

    @Override
    public void onHourEnd(String curDate, String curHour) {
        calculator.onHourEnd(curDate, curHour);
    }

    @Override
    public void onPageTurning() {
        calculator.onPageTurning();
    }

    @Override
    public void event() {
        // The calculator must flush first so the running segment is in the map before
        // commitDuration reads it.
        calculator.event();
        commitDuration();
    }

    @Override
    public void onCrash() {
        calculator.onCrash();
        commitDuration();
    }

    @Override
    public void clearDuration() {
        readBean.clearFinalDuration();
        calculator.clearDuration();
    }

    @Override
    public Map<String, Map<String, Integer>> getCalculatorMap() {
        return calculator.getCalculatorMap();
    }

    /**
     * 将统计的数据提交
     */
    private void commitDuration() {
        // Converts the calculator's date → hour → milliseconds map into the bean's final duration.
        readBean.finalDurationMap = DurationUtil.buildDurationJson(getCalculatorMap());
        if (readBean.isValidDuration()) {
            // A copy of the stored fields is handed on: while an upload runs it waits in a queue,
            // and readBean is cleared below and reused.
            ReadBean bean = new ReadBean();
            bean.mAccount = readBean.mAccount;
            bean.mBookId = readBean.mBookId;
            bean.mFormat = readBean.mFormat;
            bean.mResType = readBean.mResType;
            bean.finalDurationMap = new HashMap<>(readBean.finalDurationMap);
            if (useLocalStorage) {
                LocalDurationStorage.storage(bean);
            } else {
                DurationManager.addDuration(bean);
            }
        }
        // Runs whether or not the bean was valid, so a duration that fails isValidDuration is
        // discarded rather than carried into the next commit.
        clearDuration();
    }

    @Override
    public String toString() {
        return calculator.toString();
    }

    public void addToPending() {
        // The contains check keeps a recorder from being listed twice when start is called
        // repeatedly.
        if (!DurationManager.listeners.contains(this)) {
            DurationManager.listeners.add(this);
        }
    }

    public void removePending() {
        if (DurationManager.listeners.contains(this)) {
            DurationManager.listeners.remove(this);
        }
    }

    private boolean canRecord() {
        // Recording is allowed for a logged-in user, or for a user whose stored "key_is_new_user"
        // flag is true; the flag defaults to false.
        return PluginRely.isLoginSuccess() || SPHelperTemp.getInstance().getBoolean("key_is_new_user", false);
    }

    public void setUseLocalStorage(boolean useLocalStorage) {
        this.useLocalStorage = useLocalStorage;
    }

}
