package com.torbedor.iReader.core.download.logic;

import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.LOG;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The records of the audio chapters queued and not yet downloaded, in the download list file
 * (book, chapter, names, type), so the next start takes them up again.
 */
class DownloadRecordStore {

    private static final DownloadRecordStore sInstance = new DownloadRecordStore();

    static DownloadRecordStore getInstance() {
        return sInstance;
    }

    synchronized List<DownloadTask> load() {
        List<DownloadTask> tasks = new ArrayList<>();
        JSONArray list = read();
        for (int i = 0; i < list.length(); i++) {
            JSONObject o = list.optJSONObject(i);
            tasks.add(new DownloadTask(o.optInt("bookId"), o.optString("bookName"), o.optInt("chapterId"), o.optString("chapterName"), o.optInt("type")));
        }
        return tasks;
    }

    synchronized void save(DownloadTask task) {
        JSONArray list = remove(read(), task);
        try {
            list.put(new JSONObject().put("bookId", task.bookId).put("chapterId", task.chapterId).put("type", task.type)
                    .put("bookName", task.bookName).put("chapterName", task.chapterName));
        } catch (Exception e) {
            LOG.e(e);
        }
        write(list);
    }

    synchronized void delete(DownloadTask task) {
        write(remove(read(), task));
    }

    private static JSONArray remove(JSONArray list, DownloadTask task) {
        for (int i = list.length() - 1; i >= 0; i--) {
            JSONObject o = list.optJSONObject(i);
            if (o.optInt("bookId") == task.bookId && o.optInt("chapterId") == task.chapterId && o.optInt("type") == task.type) {
                list.remove(i);
            }
        }
        return list;
    }

    private static String path() {
        return BatchDownloaderManager.instance().getPaths().getDownListInfoPath();
    }

    private static JSONArray read() {
        try {
            return new JSONArray(FILE.read(path()));
        } catch (Exception e) {
            return new JSONArray();
        }
    }

    private static void write(JSONArray list) {
        File file = new File(path());
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(list.toString().getBytes("UTF-8"));
        } catch (Exception e) {
            LOG.e(e);
        }
    }
}
