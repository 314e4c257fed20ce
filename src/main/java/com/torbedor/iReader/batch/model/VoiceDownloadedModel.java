/*
 * Builds the list of finished audio-album downloads from the download folders of types 27 and 26,
 * and hands it to an IDownloadListener on the application handler. A full scan turns each album
 * folder's ".abk" chapter files into a VoiceAlbumInfo with a chapter count and byte total, taken
 * from its saved JSON info file. The result is cached in albumList; the three-argument
 * loadBookList then adds single chapters to that cache instead of rescanning. Deletions run on a
 * new thread, and their outcome is posted back to the listener. The cache can also be saved to and
 * restored from a Bundle.
 */
package com.torbedor.iReader.batch.model;

import android.os.Bundle;
import android.text.TextUtils;

import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.core.download.logic.BatchDownloadPathHelper;
import com.torbedor.iReader.exception.JSONCodeException;
import com.torbedor.iReader.plugin.PluginRely;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.StringUtil;
import com.torbedor.iReader.tools.Util;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class VoiceDownloadedModel extends DownloadedModel<VoiceAlbumInfo> {

    public static final String TAG = "VoiceDownloadedModel";

    /**
     * Cached album list, null until the first load; the incremental loadBookList adds to and sorts
     * it in place, and onSaveInstanceState casts it to ArrayList, so it must always hold an
     * ArrayList.
     */
    List<VoiceAlbumInfo> albumList;
    IDownloadListener<VoiceAlbumInfo> listener;

    public VoiceDownloadedModel(IDownloadListener<VoiceAlbumInfo> listener) {
        this.listener = listener;
    }

    @Override
    public void loadBookList() {
        try {
            // Albums of type 27 come first and type 26 are appended; the order is then set by
            // VoiceAlbumInfo's own compareTo, and every check status is reset to 0 so no row
            // starts out selected.
            final List<VoiceAlbumInfo> list = loadDownloadedAlbums(27);
            List<VoiceAlbumInfo> list2 = loadDownloadedAlbums(26);
            list.addAll(list2);
            long totalSize = 0;
            Collections.sort(list);
            for (VoiceAlbumInfo mmebr : list) {
                mmebr.setCheckStatus(0);
                totalSize += mmebr.storageSpace;
            }
            albumList = list;
            final String sizeText = Util.fastFileSizeToM(totalSize);
            // The listener is called through the application handler, so it runs on that handler's
            // thread and not on the caller's; the list and size text are final so the Runnable can
            // capture them.
            IreaderApplication
                    .getInstance()
                    .getHandler()
                    .post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onLoadBookList(list,
                                    sizeText);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            // A failure is reported directly on the calling thread, unlike the success path, which
            // is posted.
            listener.onLoadBookListFailed(e);
        }
    }

    /**
     * Updates the cache for one more downloaded chapter: finds the album by bookId, or loads its
     * info file and appends it, then adds one to its count and the chapter file's length to its
     * size. For example, count 3 and 1000 bytes plus a 250-byte chapter gives count 4 and 1250
     * bytes. An empty bookId does nothing; if no cache exists yet, a full scan is done instead.
     */
    public void loadBookList(String bookId, int chapterId, int bookType) {
        if (StringUtil.isEmpty(bookId)) {
            return;
        }
        VoiceAlbumInfo info = null;
        if (albumList != null) {
            for (int i = 0; i < albumList.size(); i++) {
                if (albumList.get(i).getBookId().equals(bookId)) {
                    // 下载完成
                    info = albumList.get(i);
                    break;
                }
            }

            if (info == null) {
                // 未下载完毕,更新进度
                try {
                    // A non-numeric bookId or a missing or unreadable info file leaves info null,
                    // and the method returns without notifying the listener.
                    info = loadAlbumInfo(Integer.parseInt(bookId), bookType);
                } catch (Exception e) {
                }
                if (info == null)
                    return;
                albumList.add(info);
            }

            String filePath = BatchDownloadPathHelper.getInstance().getPaths(bookType).getChapterPath(bookId, chapterId);
            File file = new File(filePath);
            info.count++;
            // File.length() is 0 for a missing file, so an absent chapter file raises the count
            // but not the size.
            info.storageSpace += file.length();
        } else {
            // 第一次挂载需要加载所有
            loadBookList();
        }
        // The total is summed again over the whole cache, so the size text covers every album, not
        // only the one just updated.
        long totalSize = 0;
        if (albumList == null)
            albumList = new ArrayList<>();

        Collections.sort(albumList);
        for (VoiceAlbumInfo mmebr : albumList) {
            mmebr.setCheckStatus(0);
            totalSize += mmebr.storageSpace;
        }

        final String sizeText = Util.fastFileSizeToM(totalSize);
        IreaderApplication
                .getInstance()
                .getHandler()
                .post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onLoadBookList(albumList, sizeText);
                    }
                });
    }

    @Override
    public void deleteBookList(final List<VoiceAlbumInfo> list) {
        // A null or empty list starts no thread and produces no callback.
        if (list != null && !list.isEmpty()) {
            new Thread(new Runnable() {

                @Override
                public void run() {
                    // A single flag covers the whole batch: if any album has no type or its
                    // deleter throws, deleteFailed is reported, even though the other albums in
                    // the list are still deleted.
                    boolean failed = false;
                    for (com.torbedor.iReader.batch.model.VoiceAlbumInfo info : list) {
                        if (!TextUtils.isEmpty(info.mAlbumType)) {
                            try {
                                // The album type string is parsed to pick the deleter for that
                                // download type; a non-numeric type is caught and counts as a
                                // failure.
                                BatchDownloadPathHelper.getInstance().getDeleter(Integer.parseInt(info.mAlbumType))
                                        .deleteAlbum(info.mVoiceAlbumId + "");
                            } catch (Exception e) {
                                failed = true;
                            }
                        } else {
                            failed = true;
                        }
                    }
                    final boolean finalFailed = failed;
                    IreaderApplication.getInstance().getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (!finalFailed)
                                listener.deleteSuccessful();
                            else
                                listener.deleteFailed();
                        }
                    });
                }
            }).start();

        }
    }

    @Override
    public void deleteBook(final VoiceAlbumInfo info) {
        // Same deletion as for a list but for one album, with exactly one callback posted for each
        // outcome.
        new Thread(new Runnable() {

            @Override
            public void run() {
                if (!TextUtils.isEmpty(info.mAlbumType)) {
                    try {
                        BatchDownloadPathHelper.getInstance().getDeleter(Integer.parseInt(info.mAlbumType))
                                .deleteAlbum(info.mVoiceAlbumId + "");
                        IreaderApplication.getInstance().getHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                listener.deleteSuccessful();
                            }
                        });
                    } catch (Exception e) {
                        IreaderApplication.getInstance().getHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                listener.deleteFailed();
                            }
                        });
                    }
                } else {
                    IreaderApplication.getInstance().getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            listener.deleteFailed();
                        }
                    });
                }
            }
        }).start();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (albumList != null)
            outState.putSerializable("data", (ArrayList<VoiceAlbumInfo>) albumList);
    }

    @SuppressWarnings("unchecked")
    @Override
    public List<VoiceAlbumInfo> restoreData(Bundle savedInstanceState) {
        // Returns null when there is no saved state, and also when nothing was saved under "data".
        if (savedInstanceState == null)
            return null;
        return (List<VoiceAlbumInfo>) savedInstanceState.getSerializable("data");
    }

    /**
     * Each subfolder of the type's root directory is named by an album id and holds chapter files
     * named "<chapterId>.abk"; a folder "1203" holding "5.abk" and "6.abk" maps 1203 to [5, 6].
     * Folders with no chapter files are skipped. A non-numeric folder or chapter name throws
     * NumberFormatException, which ends the scan and reaches loadBookList's catch.
     */
    private List<VoiceAlbumInfo> loadDownloadedAlbums(int bookType) throws Exception {
        List<VoiceAlbumInfo> list = new ArrayList<>();
        String path = BatchDownloadPathHelper.getInstance().getPaths(bookType).getRootDir();
        if (!FILE.isDirExist(path))
            return list;
        final File filePath = new File(path);
        // LinkedHashMap keeps albums in directory-listing order until the caller sorts them.
        Map<Integer, List<Integer>> map = new LinkedHashMap<>();
        for (File file : filePath.listFiles()) {
            if (FILE.isDirExist(file.getAbsolutePath())) {
                List<Integer> cpList = new ArrayList<>();
                for (File c : file.listFiles()) {
                    if (FILE.isExist(c.getAbsolutePath())) {
                        if (StringUtil.isEmpty(c.getName()))
                            continue;
                        if (c.getName().endsWith(".abk")) {
                            // Takes the text before the last dot: "5.abk" gives 5.
                            int chapterId = Integer.parseInt(c.getName().substring(0,
                                    c.getName().lastIndexOf(".")));
                            cpList.add(chapterId);
                        }
                    }
                }
                if (StringUtil.isEmpty(file.getName()) || cpList.isEmpty())
                    continue;
                map.put(Integer.parseInt(file.getName()), cpList);
            }
        }

        if (map.isEmpty())
            return list;

        for (Map.Entry<Integer, List<Integer>> entry : map.entrySet()) {
            int voiceAlbumId = entry.getKey();
            VoiceAlbumInfo info = loadAlbumInfo(voiceAlbumId, bookType);
            // Albums whose info file is missing or unparsable are left out, and so are those of
            // the other audio type (both types keep their files in one folder).
            if (info == null || !String.valueOf(bookType).equals(info.mAlbumType))
                continue;
            long size = 0;
            // Sizes are read from the path the helper builds for each chapter, not from the File
            // objects found during the scan.
            for (int chapterId : entry.getValue()) {
                String _path = BatchDownloadPathHelper.getInstance().getPaths(bookType)
                        .getChapterPath(info.mVoiceAlbumId + "", chapterId);
                File file = new File(_path);
                size += file.length();
            }
            info.count = entry.getValue().size();
            info.storageSpace = size;
            info.mAlbumType = bookType + "";
            list.add(info);
        }
        return list;
    }

    /**
     * Reads the album's JSON info file and converts it to a VoiceAlbumInfo. It returns null when
     * the file is missing or empty, or when conversion throws JSONCodeException or JSONException.
     */
    private VoiceAlbumInfo loadAlbumInfo(int voiceAlbumId, int bookType) {
        String albumPath = BatchDownloadPathHelper.getInstance().getPaths(bookType)
                .getAlbumInfoPath(voiceAlbumId + "");

        if (new File(albumPath).exists()) {
            String json = FILE.read(albumPath);
            if (!TextUtils.isEmpty(json)) {
                try {
                    VoiceAlbumInfo info = PluginRely.jsonToObject(json,
                            VoiceAlbumInfo.class);
                    return info;
                } catch (JSONCodeException | JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }
}
