// Stand-in for the dictionary plugin's own dictionary (plugin_dict2's code is outside code): it looks
// a word up in the word list the plugin's installed package carries (words.txt: a line a word with its UK
// and US pronunciation, its parts of speech and their meanings) and answers the listener with the word's
// meaning, or with an error when the list has no such word.
package com.torbedor.iReader.dict;

import com.torbedor.iReader.plugin.PluginRely;
import com.torbedor.iReader.tools.Util;

import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class PluginDictionary implements PluginRely.IDict {
    private final String mPackagePath;
    private final double mVersion;

    public PluginDictionary(String packagePath, double version) {
        mPackagePath = packagePath;
        mVersion = version;
    }

    @Override
    public String translateSupportBy() {
        return "词典插件提供";
    }

    @Override
    public void translateWord(String word, Object listener) {
        String[] entry = null;
        try (ZipFile zip = new ZipFile(mPackagePath)) {
            ZipEntry words = zip.getEntry("words.txt");
            String list = words == null ? "" : Util.readString(zip.getInputStream(words));
            for (String line : list.split("\n")) {
                if (line.startsWith(word.trim().toLowerCase() + "\t")) {
                    entry = line.split("\t");
                }
            }
        } catch (Exception e) {
            // an unreadable package knows no word
        }
        if (entry == null || entry.length < 3) {
            ((TranslateWordListener) listener).TranslateError();
            return;
        }
        DictParaphrasisInfo.DictYbsInfo ybs = new DictParaphrasisInfo.DictYbsInfo();
        ybs.mDjFy = entry[1];
        ybs.mKkFy = entry[2];
        ybs.mCxsInfo = new DictParaphrasisInfo.DictCxsInfo[(entry.length - 3) / 2];
        for (int i = 0; i < ybs.mCxsInfo.length; i++) {
            ybs.mCxsInfo[i] = new DictParaphrasisInfo.DictCxsInfo();
            ybs.mCxsInfo[i].mCx = entry[3 + 2 * i];
            ybs.mCxsInfo[i].mJxs = entry[4 + 2 * i].split("；");
        }
        DictParaphrasisInfo info = new DictParaphrasisInfo();
        info.mYbsInfos = new DictParaphrasisInfo.DictYbsInfo[]{ybs};
        ((TranslateWordListener) listener).TranslateOk(info);
    }

    @Override
    public boolean isNeedUpdate(double serverVersion) {
        return mVersion < serverVersion;
    }
}
