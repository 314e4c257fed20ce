/*
 * Builds the storage paths for reading pendant data under the directory from
 * PATH.getReadingPendantDir(). Per-request files go in a readingPendant/ subfolder and are named
 * by keys from buildKey. The shown-items file and the request-record file sit directly in the base
 * directory.
 */
package app.pendant;

import android.support.annotation.NonNull;

import com.torbedor.iReader.app.PATH;

/**
 * 文件路径帮助类
 */
public class PendantPaths {
    static final String SEPARATOR = "_";

    public PendantPaths() {
    }

    /**
     * 请求文件所在目录
     */
    static String getPendantDir() {
        return PATH.getReadingPendantDir() + "readingPendant/";
    }

    /**
     * Joins the group and the shifted id with an underscore. For example, group "g" and id "a12"
     * give "g_aBC", and a null id gives "g_".
     */
    static String buildKey(String group, String activityId) {
        return group + SEPARATOR + shiftDigits(activityId);
    }

    /**
     * 请求文件路径
     */
    static String getPendantPath(String fileKey) {
        return getPendantDir() + fileKey;
    }

    /**
     * 数字 0-9 转为字母 A-J，其余字符不变
     */
    @NonNull
    private static String shiftDigits(String src) {
        if (src == null) return "";
        char[] chars = src.toCharArray();
        StringBuilder builder = new StringBuilder(chars.length);
        for (char ch : chars) {
            int res = ch;
            if (res >= 0x30 && res <= 0x39) {
                res += 17;
            }
            builder.append((char) res);
        }
        return builder.toString();
    }

    static String getShowedFilePath() {
        return PATH.getReadingPendantDir() + "readingPendantShowed";
    }

    static String getRequestRecordPath() {
        return PATH.getReadingPendantDir() + "requestRecord";
    }
}
