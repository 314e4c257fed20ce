/*
 * Tracks, per user, which parts of each book and each chapter have been read, as sets of slot
 * numbers, and persists them as checksummed JSON files under the app cache. recordPosition feeds
 * two maps: catalogCache holds one PageRecord per book, and durationCache holds one PageRecord per
 * chapter index of each book. Each chapter call also stages its slots in pendingRecords, and the
 * next mergePending copies them into sharedPages if enough uptime has passed. saveCatalog and
 * saveDuration write the maps out, the load methods read them back and delete files that fail
 * parsing or checksum checks, and the release methods hand the maps to ReadProgressUploader with
 * listeners that clear uploaded books.
 */
package database;

import android.os.Environment;
import android.text.TextUtils;

import com.torbedor.iReader.DB.SPHelperTemp;
import com.torbedor.iReader.JNI.runtime.LayoutCore;
import com.torbedor.iReader.JNI.ui.JNICatalogProgress;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.duration.DurationUtil;
import com.torbedor.iReader.plugin.PluginRely;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.SDCARD;

import java.io.File;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Used as a process-wide singleton; the releasers and ReadProgressUploader reach its
 * package-private maps directly.
 */
public class ChapterCache {

    /**
     * Minimum uptime gap, in ms, between mergePending calls for staged shared pages to be merged
     * rather than discarded.
     */
    private static final int   SAVE_INTERVAL = 2000;//保存时间间隔 ms
    /**
     * Volatile so the double-checked locking in getInstance never publishes a half-built object.
     */
    private static volatile ChapterCache instance = null;

    // <用户名,<书ID,页面记录>>
    ConcurrentHashMap<String, ConcurrentHashMap<String, PageRecord> > catalogCache = new ConcurrentHashMap<>();
    // <用户名,<书ID,<目录索引,页面记录>>>
    ConcurrentHashMap<String, ConcurrentHashMap<String, ConcurrentHashMap<Integer, PageRecord>>> durationCache = new ConcurrentHashMap<>();
    //<目录索引,页面记录> 待合并的共享阅读页
    private ConcurrentHashMap<Integer, PageRecord> pendingRecords = new ConcurrentHashMap<>();
    /**
     * Reused fallback objects, overwritten in place whenever the layout core returns no page-start
     * or page-end progress.
     */
    private JNICatalogProgress startProgress = new JNICatalogProgress(0, 0.0f);
    private JNICatalogProgress endProgress = new JNICatalogProgress(0, 0.0f);
    /**
     * Uptime of the last mergePending call; 0 means it has not run yet, so the first call measures
     * no gap and merges nothing.
     */
    private long lastSaveTime;

    private ChapterCache() {
    }

    public static ChapterCache getInstance() {
        if (instance == null) {
            synchronized (ChapterCache.class) {
                if (instance == null) {
                    instance = new ChapterCache();
                }
            }
        }
        return instance;
    }

    /**
     * Picks how many slots a whole book is split into from its size: e.g. getBookSize() 750000
     * falls in the <=1000000 band and gives 200 slots, anything above 5000000 gives 10000. Only
     * used when a book's record is first created.
     */
    private int computeBookChunkSize(LayoutCore core){
        int size = core.getBookSize();
         if (size <= 500000){
            return 100;
        }else if (size <= 1000000){
            return 200;
        }else if (size <= 2000000){
            return 500;
        }else if (size <= 5000000){
            return 1000;
        }else {
            return 10000;
        }
    }

    /**
     * Chooses 100 slots for chapters whose file size exceeds 10000 and 10 otherwise; not called
     * within this class.
     */
    private int computeCatalogChunkSize(LayoutCore core, int catalogIndex){
        if (core.getCatalogFileSize(catalogIndex) > 10000){
            return 100;
        }else {
            return 10;
        }
    }

    //目录ID,页面窗口
    public void recordPosition(String bookId,int catalogIndex,LayoutCore core){
        // Records nothing unless the user is logged in or the stored "key_is_new_user" flag is
        // true.
        if(!PluginRely.isLoginSuccess() && !SPHelperTemp.getInstance().getBoolean("key_is_new_user", false)) { return; }
        // Book-level range first, then the chapter-level record, which also merges and restages
        // shared pages.
        recordPageRange(bookId, core);
        recordDuration(bookId,catalogIndex ,core);
    }

    /**
     * Gets or creates the current user's and book's chapter map, merges what the previous call
     * staged, then marks the slots visible now.
     */
    private void recordDuration(String bookId,int catalogIndex, LayoutCore core) {
        ConcurrentHashMap<String, ConcurrentHashMap<Integer, PageRecord>> bookCache = durationCache.get(Account.getInstance().getUserName());
        if (bookCache == null) {
            bookCache = new ConcurrentHashMap<>();
            durationCache.put(Account.getInstance().getUserName(), bookCache);
        }

        ConcurrentHashMap<Integer, PageRecord> chapterCache = bookCache.get(bookId);
        if (chapterCache == null) {
            chapterCache = new ConcurrentHashMap<>();
            bookCache.put(bookId, chapterCache);
        }

        // Must run before markRange: markRange refills pendingRecords, and mergePending clears it,
        // so reversing the order would drop the current page's slots.
        mergePending(chapterCache);

        JNICatalogProgress startCat = core.getPageStartCatalogProgress();
        JNICatalogProgress endCat = core.getPageEndCatalogProgress();
        // With no progress from the core, the current chapter is assumed and a window of ±0.2
        // around the position is used, clamped to 0..1; e.g. position 0.1 gives 0.0 to 0.3.
        if (startCat == null){
            startCat = startProgress;
            startCat.catalogIndex = catalogIndex;
            startCat.percent = Math.max(core.getPositionPercent() - 0.2f,0.0f);
        }
        if (endCat == null){
            endCat = endProgress;
            endCat.catalogIndex = catalogIndex;
            endCat.percent = Math.min(core.getPositionPercent() + 0.2f,1.0f);
        }
        markRange(chapterCache, startCat, endCat);
    }

    /**
     * Adds slots to every chapter from start to end index and stages the same slots in
     * pendingRecords. New chapters default to 100 slots. A negative start index is raised to 0; an
     * end index below start marks nothing.
     */
    private void markRange(ConcurrentHashMap<Integer, PageRecord> chapterCache,
                           JNICatalogProgress startCat, JNICatalogProgress endCat) {
        for (int index = Math.max(startCat.catalogIndex,0); index <= endCat.catalogIndex; index ++){
            PageRecord cRecord = chapterCache.get(index);
            if (cRecord == null) {
                cRecord = new PageRecord();//默认
                cRecord.pageCount = 100;
                chapterCache.put(index, cRecord);
            }

            PageRecord pending = pendingRecords.get(index);
            if (pending == null){
                pending = new PageRecord();
                pendingRecords.put(index,pending);
            }

            // Across chapters, e.g. start chapter 3 at 0.9 and end chapter 5 at 0.1 with 100
            // slots: chapter 3 gets 90..99, chapter 5 gets 0..min(11,99)=11, chapter 4 is reset to
            // one slot and gets 0.
            if (endCat.catalogIndex - startCat.catalogIndex > 0) {//2章以上
                if ( index == startCat.catalogIndex){
                    for (int i = Math.max((int)(startCat.percent*cRecord.pageCount),0); i <= cRecord.pageCount - 1; i++){
                        cRecord.pages.add(i);
                        pending.sharedPages.add(i);
                    }
                }else if ( index == endCat.catalogIndex){
                    // The end bound is float; the +1 widens the range by one slot, and the min
                    // keeps it inside pageCount.
                    for (int i = 0; i <= Math.min(endCat.percent*cRecord.pageCount + 1,cRecord.pageCount - 1); i++){
                        cRecord.pages.add(i);
                        pending.sharedPages.add(i);
                    }
                }else {
                    //目录：不用关心当前目录多少页，处于中间的目录就假设1页吧，减小误差，合并目录就没办法了
                    cRecord.pageCount = 1;
                    cRecord.pages.add(0);
                    pending.sharedPages.add(0);
                }
            }else {//同一章
                // Same chapter, e.g. 100 slots from 0.20 to 0.25: i runs from 20 to min(26,99)=26.
                for (int i = Math.max((int)(startCat.percent*cRecord.pageCount),0); i <= Math.min(
                        endCat.percent*cRecord.pageCount + 1,cRecord.pageCount - 1); i++){
                    cRecord.pages.add(i);
                    pending.sharedPages.add(i);
                }
            }
        }
    }

    /**
     * Creates the user and book entries if absent, then runs the same timed merge as
     * recordDuration without marking any new slots.
     */
    public void flushPending(String bookId){
        ConcurrentHashMap<String, ConcurrentHashMap<Integer, PageRecord>> bookCache = durationCache.get(Account.getInstance().getUserName());
        if (bookCache == null) {
            bookCache = new ConcurrentHashMap<>();
            durationCache.put(Account.getInstance().getUserName(), bookCache);
        }

        ConcurrentHashMap<Integer, PageRecord> chapterCache = bookCache.get(bookId);
        if (chapterCache == null) {
            chapterCache = new ConcurrentHashMap<>();
            bookCache.put(bookId, chapterCache);
        }

        mergePending(chapterCache);
    }

    /**
     * Copies each staged chapter's slots into sharedPages of the given chapter map, creating
     * 100-slot records as needed. pendingRecords is keyed only by chapter index, so staged slots
     * go to whichever book's map is passed in.
     */
    private void mergePending(ConcurrentHashMap<Integer, PageRecord> chapterCache){
        long offset = 0;
        if(lastSaveTime != 0) {
            offset = DurationUtil.getUptimeMillis() - lastSaveTime;
        }
        // Merges only if at least SAVE_INTERVAL ms passed since the previous call and something is
        // staged; e.g. calls 1500 ms apart merge nothing.
        if(offset >= SAVE_INTERVAL && pendingRecords.size() > 0) {
            for (int index : pendingRecords.keySet()) {
                PageRecord pending = pendingRecords.get(index);

                PageRecord target = chapterCache.get(index);
                if (target == null) {
                    target = new PageRecord();//默认
                    target.pageCount = 100;
                    chapterCache.put(index, target);
                }
                if(pending != null) {
                    target.sharedPages.addAll(pending.sharedPages);
                }
            }
        }

        // Runs whether or not a merge happened, so staged slots older than a too-short gap are
        // dropped and the timer restarts.
        pendingRecords.clear();

        lastSaveTime = DurationUtil.getUptimeMillis();
    }

    /**
     * Adds the book-level slots covering the visible page range; e.g. 200 slots, start 0.30, end
     * 0.32 gives slots 60 through min(65,199)=65.
     */
    private void recordPageRange(String bookId, LayoutCore core) {
        ConcurrentHashMap<String, PageRecord> chapterCache = catalogCache.get(Account.getInstance().getUserName());
        if (chapterCache == null ) {
            chapterCache = new ConcurrentHashMap<>();
            catalogCache.put(Account.getInstance().getUserName(), chapterCache);
        }
        PageRecord cRecord = chapterCache.get(bookId);
        if (cRecord == null) {
            cRecord = new PageRecord();//默认
            cRecord.pageCount = computeBookChunkSize(core);
            chapterCache.put(bookId, cRecord);
        }

        int startPage = Math.max((int)(core.getPageStartPercentInBook()*cRecord.pageCount),0);
        // Math.min works in float here and the result is truncated to int; the +1 includes one
        // slot past the end percent.
        int endPage = (int)Math.min(core.getPageEndPercentInBook() * cRecord.pageCount + 1,cRecord.pageCount - 1);
        for (int i = startPage; i <= endPage; i++){
            cRecord.pages.add(i);
        }
    }

    public String getCatalogFilePath(String userName,String bookId){
        return getCachePath(userName,bookId,".bPerc");
    }

    public String getDurationFilePath(String userName,String bookId){
        return getCachePath(userName,bookId,".cPerc");
    }

    /**
     * Builds <cacheDir>/<extName>/<userName>/<bookId>, leaving out the user part when userName is
     * empty. The loaders call it with two empty strings to get the extension's root folder, whose
     * subfolders are read as user names.
     */
    public String getCachePath(String userName,String bookId,String extName){
        String cacheDir;
        // 优先保存到SD卡中
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable()) {
            try {
                cacheDir = APP.getAppContext().getExternalCacheDir().getAbsolutePath();
            } catch (Throwable e) {
                cacheDir = SDCARD.getStorageDir() + "Android/data/com.example.app/cache";
            }
        } else {
            cacheDir = APP.getAppContext().getCacheDir().getAbsolutePath();
        }

        if (TextUtils.isEmpty(userName)){
            cacheDir += File.separator + extName + File.separator + bookId;
        }else {
            cacheDir += File.separator + extName + File.separator + userName + File.separator + bookId;
        }

        FILE.createDirWithFile(cacheDir);

        return cacheDir;
    }

    /*
    b:1645,
    n:100,
    s:[

            ],
    v:162413664768
    * */
    public void saveCatalog(String userName,String bookId) {
        ConcurrentHashMap<String, PageRecord> chapterCache = catalogCache.get(userName);
        if (chapterCache == null) {
            return;
        }

        PageRecord cRecord = chapterCache.get(bookId);
        if (cRecord == null) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("b",bookId);
            jsonObject.put("n",cRecord.pageCount);
            // TreeSet.toString gives text like "[1, 2]", which JSONArray parses; array.toString()
            // then yields "[1,2]", the form loadCatalogCache also hashes.
            JSONArray array = new JSONArray(cRecord.pages.toString());
            jsonObject.put("s",array);
            // e.g. user "u", book "7", 100 slots, slots 1 and 2 give "u7100[1,2]".hashCode().
            jsonObject.put("v",makeChecksumSource(userName + bookId,cRecord.pageCount,array.toString()).hashCode());
            FILE.writePathContent(getCatalogFilePath(userName,bookId),jsonObject.toString());
        }catch (Exception e){
            LOG.e(e);
        }
    }

    /*
    b:1645,
    d:[{
            p:1456, //目录绝对索引
            n:100,  //页数
            s:[],   //实际阅读的页
            sv:[],  //共享阅读的页
            v:2645464456454
            },
       {}
           ]
    * */
    public void saveDuration(String userName,String bookId) {
        ConcurrentHashMap<String, ConcurrentHashMap<Integer, PageRecord>> bookCache = durationCache.get(userName);
        if (bookCache == null) {
            return;
        }
        ConcurrentHashMap<Integer, PageRecord> chapterCache = bookCache.get(bookId);
        if (chapterCache == null) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("b", bookId);
            JSONArray chapterArray = new JSONArray();
            for (Map.Entry<Integer,PageRecord> entry : chapterCache.entrySet()){
                PageRecord pageRecord = entry.getValue();
                JSONObject chapterObj = new JSONObject();
                chapterObj.put("p",entry.getKey());
                chapterObj.put("n", pageRecord.pageCount);
                JSONArray array = new JSONArray(pageRecord.pages.toString());
                JSONArray shareArray = new JSONArray(pageRecord.sharedPages.toString());
                chapterObj.put("s",array);
                chapterObj.put("sv",shareArray);
                chapterObj.put("v",makeChecksumSource(userName + bookId + entry.getKey(), pageRecord.pageCount,array.toString()).hashCode());
                chapterArray.put(chapterObj);
            }
            jsonObject.put("d",chapterArray);
            LOG.E("ChapterDuration", "write->\n"+chapterArray.toString());
            FILE.writePathContent(getDurationFilePath(userName,bookId), jsonObject.toString());
        }catch (Exception e) {
            LOG.e(e);
        }
    }

    /**
     * Inner, non-static class, so each instance is tied to a ChapterCache. pages holds read slot
     * numbers, sharedPages holds slots merged from pendingRecords, and pageCount is the number of
     * slots the book or chapter is split into.
     */
    public class PageRecord{
        public TreeSet<Integer> pages = new TreeSet<Integer>();
        public TreeSet<Integer> sharedPages = new TreeSet<Integer>();
        public int pageCount = 1000;//默认值

        public PageRecord() {
        }
    }

    /**
     * Concatenates its three parts in order; callers take hashCode() of the result as the stored v
     * value.
     */
    public String makeChecksumSource(String bookId,int pageCount,String pageRange){
        StringBuilder builder = new StringBuilder();
        builder.append(bookId).append(pageCount).append(pageRange);
        return builder.toString();
    }

    /**
     * Reads every <user>/<book> file under the catalog root and unions the slots into
     * catalogCache, replacing pageCount with the stored one. The user comes from the folder name,
     * the book from field b.
     */
    public void loadCatalogCache(){
        File dir = new File(getCatalogFilePath("",""));
        if (dir == null || !dir.exists() || !dir.isDirectory()){
            return;
        }

        File[] users = dir.listFiles();
        if (users == null) {
            return;
        }
        for (File fUser:users){
            if (!fUser.isDirectory()) {
                continue;
            }
            String username = fUser.getName();
            File[] fBooks = fUser.listFiles();
            if (fBooks == null) {
                continue;
            }
            for (File fBook : fBooks) {
                try {
                    String content = FILE.readPathContent(fBook.getAbsolutePath());
                    LOG.E("ChapterDuration", "read->\n"+content);
                    JSONObject jsonObject = new JSONObject(content);
                    String bookId = jsonObject.getString("b");
                    int pageCount = jsonObject.getInt("n");
                    JSONArray array = jsonObject.getJSONArray("s");
                    int vHash = jsonObject.getInt("v");
                    String pages = array.toString();
                    // A checksum mismatch deletes the file; any read or parse exception also
                    // deletes it and is logged.
                    if( vHash == makeChecksumSource(username + bookId, pageCount, pages).hashCode()) {//校验无错，读入Cache
                        ConcurrentHashMap<String, PageRecord> chapterCache = catalogCache.get(username);
                        PageRecord cRecord ;
                        if (chapterCache == null ) {
                            chapterCache = new ConcurrentHashMap<>();
                            catalogCache.put(username, chapterCache);
                        }
                        cRecord = chapterCache.get(bookId);
                        if (cRecord == null) {
                            cRecord = new PageRecord();
                            chapterCache.put(bookId, cRecord);
                        }
                        for (int i = 0; i < array.length(); i++){
                            cRecord.pages.add(array.getInt(i));
                        }
                        cRecord.pageCount = pageCount;
                    }else {
                        fBook.delete();
                    }
                }catch(Exception e){
                    fBook.delete();
                    LOG.e(e);
                }
            }
        }
    }

    /**
     * Reads each duration file's d array chapter by chapter, adding s to pages and sv to
     * sharedPages.
     */
    public void loadDurationCache(){
        File dir = new File(getDurationFilePath("",""));
        if (dir == null || !dir.exists() || !dir.isDirectory()){
            return;
        }

        File[] users = dir.listFiles();
        if (users == null) {
            return;
        }
        for (File fUser:users){
            if (!fUser.isDirectory()) {
                continue;
            }
            String username = fUser.getName();
            File[] fBooks = fUser.listFiles();
            if (fBooks == null) {
                continue;
            }

            for (File fBook : fBooks) {
                try {
                    String content = FILE.readPathContent(fBook.getAbsolutePath());
                    JSONObject jsonObject = new JSONObject(content);
                    String bookId = jsonObject.getString("b");
                    JSONArray dayArray = jsonObject.getJSONArray("d");
                    int dayLength = dayArray == null ? 0 : dayArray.length();
                    for (int d = 0; d < dayLength; d ++) {
                        JSONObject dayObj = dayArray.getJSONObject(d);
                        int catalogIndex = dayObj.getInt("p");
                        int pageCount = dayObj.getInt("n");
                        JSONArray array = dayObj.getJSONArray("s"); //独立使用页
                        JSONArray shareArray = dayObj.getJSONArray("sv"); //共享使用页
                        int vHash = dayObj.getInt("v");
                        String pages = array.toString();
                        // The check is per chapter: a failing chapter deletes the file, but
                        // chapters already read stay in memory and later chapters are still read.
                        if (vHash == makeChecksumSource(username + bookId + catalogIndex, pageCount, pages).hashCode()){//校验无错，读入Cache
                            ConcurrentHashMap<String, ConcurrentHashMap<Integer, PageRecord>> bookCache = durationCache.get(username);
                            if (bookCache == null) {
                                bookCache = new ConcurrentHashMap<>();
                                durationCache.put(username, bookCache);
                            }
                            ConcurrentHashMap<Integer, PageRecord> chapterCache = bookCache.get(bookId);
                            if (chapterCache == null) {
                                chapterCache = new ConcurrentHashMap<>();
                                bookCache.put(bookId, chapterCache);
                            }

                            PageRecord cRecord = chapterCache.get(catalogIndex);
                            if (cRecord == null) {
                                cRecord = new PageRecord();
                                chapterCache.put(catalogIndex, cRecord);
                            }
                            for (int i = 0; i < array.length(); i++){
                                cRecord.pages.add(array.getInt(i));
                            }
                            for (int i = 0; i < shareArray.length(); i++){
                                cRecord.sharedPages.add(shareArray.getInt(i));
                            }
                            cRecord.pageCount = pageCount;
                        }else {
                            fBook.delete();
                        }
                    }
                }catch(Exception e){
                    fBook.delete();
                    LOG.e(e);
                }
            }
        }
    }

    /**
     * Passes the whole catalog map to the uploader; the listener then deletes files and memory
     * records for the books reported uploaded.
     */
    public void releaseCatalogCache() {
        ReadProgressUploader.uploadBookProgress(catalogCache, new CatalogCacheReleaser(this));
    }

    /**
     * Same flow for chapter records, using DurationCacheReleaser to clear the duration files and
     * entries.
     */
    public void releaseDurationCache() {
        ReadProgressUploader.uploadChapterDuration(durationCache,new DurationCacheReleaser(this));
    }
}
