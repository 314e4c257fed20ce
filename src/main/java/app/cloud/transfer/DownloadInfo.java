/*
 * Holds one download's paths, URL, sizes, status and progress, and is Serializable. The
 * constructor either resumes from the size of the existing target file or deletes that file and
 * starts at zero. With useTempFile set, the target is the file path plus ".tmp". Static helpers
 * compute a one-decimal percentage capped at 99, a ratio capped at 1, and a size text in G, M or
 * K.
 */
package app.cloud.transfer;

import android.annotation.SuppressLint;

import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.tools.FILE;

import java.io.File;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class DownloadInfo implements Serializable {
    private static final DecimalFormat PERCENT_FORMAT =
            new DecimalFormat("0.0", DecimalFormatSymbols.getInstance(Locale.US));

    private static final long serialVersionUID = -7571718977005301947L;
    public String filePath = "";    // 完整path
    public String url;              // 下载地址
    public boolean useTempFile;     // 是否用临时下载文件
    public boolean resumable;       // 下载时，是否支持断点续传
    public String targetPath;       // 以临时目录的path为目标零时path

    public int fileSize;		    // 文件大小
    public int totalSize;				    // 下载总数据量
	public int status;			    // 下载状态
    public int downloadedSize;      // 以对应targetPath为准

    public double progress;         // 下载进度

	public DownloadInfo(String filePath, String url, int totalSize,
                        boolean resumable, boolean useTempFile) {
        this.resumable = resumable;
        this.useTempFile = useTempFile;
        // The stored url already has URL.appendURLParam applied.
        this.url = URL.appendURLParam(url);
        this.filePath = filePath;
        this.totalSize = totalSize;
        status = 0;
        // For example, /books/a.epub becomes /books/a.epub.tmp when useTempFile is set; otherwise
        // the download writes to filePath directly.
        targetPath = useTempFile ? getTempPath(this.filePath) : this.filePath;

        if (resumable) {
            // Resuming treats the bytes already on disk as both fileSize and downloadedSize. A
            // size above Integer.MAX_VALUE does not fit the int cast.
            fileSize = (int) FILE.getSize(targetPath);
            downloadedSize = fileSize;
            // progress holds a percentage, so 500 of 1000 bytes gives 50.0, while getProgress
            // returns a 0 to 1 ratio.
            progress = calcPercent(totalSize, fileSize);
        } else {
            fileSize = downloadedSize = 0;
            progress = 0;

            // A non-resumable download deletes its target so it starts from an empty file.
            FILE.delete(targetPath);
        }
	}

    /**
     * 重置下载信息
     */
    public void reset() {
        // Zeroes all counters and the status, then deletes both files; without a temp file these
        // are the same path. Any exception is swallowed.
        progress = 0;
        downloadedSize = 0;
        fileSize = 0;
        status = 0;
        totalSize = 0;
        File file;
        File f;

        // Both files are removed now.
        try {
            file = new File(filePath);
            f = new File(targetPath);
            file.delete();
            f.delete();
        } catch (Exception e) {

        }
    }

    public double getProgress() {
        // Status 4 reports 1 whatever the sizes. Otherwise the result is downloadedSize over
        // totalSize, capped at 1, or 0 when totalSize is 0.
        if (status == 4) {
            return 1;
        }

        return calcRatio(totalSize, downloadedSize);
    }

    /**
     * 获取百分比
     */
    public static final double calcPercent(int total, int size) {
        double per = 0;
        if (total != 0) {
            double percent = (double) size / total;
            // Because of the cap, 1000 of 1000 bytes gives 99.0, so 100 is never returned, and a
            // total of 0 gives 0.
            if (percent >= 0.99){
                percent = 0.99;
            }
            per = percent * 100;
        }
        try {
            // "0.0" keeps one decimal with a '.' separator; text that does not parse as a double
            // returns 0.
            return Double.parseDouble(PERCENT_FORMAT.format(per));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static final float calcRatio(int total, int size) {
        float per = 0;
        // For example, 300 of 200 gives 1.5, which is capped to 1; a total of 0 gives 0.
        if (total != 0) per = (float) size / total;
        try {
            return Math.min(per, 1);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static final String getTempPath(String path) {
        return path + ".tmp";
    }

    @SuppressLint("DefaultLocale")
	public static final String formatSizeProgress(int total, int downloaded) {
        // The unit is chosen from total alone: above 1 GB uses G, above 1 MB uses M, otherwise K
        // with one decimal. For example, 1048576 of 5242880 gives "1.00M/5.00M". String.format
        // uses the default locale for the separator.
        double gb = total / (1024 * 1024 * 1024.0);
        if (gb > 1) {
            return String.format("%.2f", (downloaded / (1024 * 1024 * 1024.0))) + "G" + "/"
                  + String.format("%.2f", gb) + "G";
        } else {
            double mb = total / (1024 * 1024.0);
            if (mb > 1) {
                return String.format("%.2f", (downloaded / (1024 * 1024.0))) + "M" + "/"
                      + String.format("%.2f", mb) + "M";
            } else {
                double kb = total / 1024.0;
                return String.format("%.1f", (downloaded / 1024.0)) + "K" + "/"
                      + String.format("%.1f", kb) + "K";
            }
        }
	}

}
