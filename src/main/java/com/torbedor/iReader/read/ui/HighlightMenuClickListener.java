/*
 * Dispatches the highlight popup menu actions to the fragment by action number, recording behavior
 * events for several of them. Actions 1 to 4 pick a fixed highlight color, 5 deletes, 6 edits the
 * note, 7 copies, 8 opens the error report, 9 shares, 10 handles the dictionary, and 11 calls
 * applyHighlightColor with the stored index. Any other number does nothing.
 */
package com.torbedor.iReader.read.ui;

import android.support.v4.util.ArrayMap;

import com.torbedor.iReader.DB.SPHelperTemp;
import com.torbedor.iReader.JNI.core;
import com.torbedor.iReader.JNI.runtime.BookHighLight;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.plugin.PluginUtil;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.ui.window.WindowReadHighlight;

class HighlightMenuClickListener implements WindowReadHighlight.OnHighlightClickListener {
    final BookBrowserFragment fragment;
    /**
     * This is passed to applyHighlightColor for action 11; no other action uses it.
     */
    final int highlightIndex;

    HighlightMenuClickListener(BookBrowserFragment fragment, int highlightIndex) {
        this.fragment = fragment;
        this.highlightIndex = highlightIndex;
    }

    @Override
    public void onClick(int action) {
        switch (action) {
            case 0:
                fragment.addHighlight();
                break;
            case 1:
                fragment.selectHighlightColor(-36352);
                break;
            case 2:
                fragment.selectHighlightColor(-11093194);
                break;
            case 3:
                fragment.selectHighlightColor(-12408335);
                break;
            case 4:
                fragment.selectHighlightColor(-6004769);
                break;
            case 5:
                BEvent.event("ps_delete");
                fragment.removeHighlight();
                // The delete event carries the book id and the current chapter id.
                ArrayMap<String, String> arrayMap = new ArrayMap<String, String>();
                arrayMap.put("bid", fragment.getBookIdText());
                arrayMap.put("cid", String.valueOf(fragment.getCurChapterId()));
                BEvent.event("read_cachuhuaxian", arrayMap);
                break;
            case 6:
                fragment.editHighlightNote();
                ArrayMap<String, String> arrayMap1 = new ArrayMap<String, String>();
                arrayMap1.put("way", "0");
                BEvent.event("ps_note", arrayMap1);
                break;
            case 7:
                BEvent.event("ps_copy");
                fragment.copyHighlightText();
                break;
            case 8:
                BEvent.event("ps_error_correct");
                fragment.showErrorReportDialog();
                break;
            case 9:
                // With an existing highlight, the share uses its idea id, summary and remark.
                // Without one, the idea id is -1, the remark stays empty, and the text comes from
                // the layout core through getHighlightContent(-1, 0).
                BookHighLight light = fragment.bookHighLight;
                int ideaId;
                String content;
                String remark = "";
                if (light != null) {
                    ideaId = fragment.bookHighLight.mIdea.ideaId;
                    content = fragment.bookHighLight.summary;
                    remark = fragment.bookHighLight.remark;
                } else {
                    ideaId = -1;
                    content = fragment.layoutCore.getHighlightContent(-1, 0);
                }
                // When the read config's language flag is set, the text is converted with
                // convertStrFanJian mode 1 before it is shared.
                if (ConfigMgr.getInstance().getReadConfig().mLanguage) {
                    content = core.convertStrFanJian(content, 1);
                }
                fragment.shareNote(content, remark, ideaId);
                break;
            case 10:
                // Install status 2 or 3 shows the update dialog and status 1 opens the plugin; any
                // other status goes straight to the shared steps below.
                if (WindowReadHighlight.mInstallDictStatus != 3 && WindowReadHighlight.mInstallDictStatus != 2) {
                    if (WindowReadHighlight.mInstallDictStatus == 1) {
                        fragment.openDictPlugin();
                    }
                } else {
                    fragment.showDictUpdateDialog();
                }
                // Whatever the status, the highlight is reset and the newest plugin_dict2 version
                // is stored as a float in the temporary preferences.
                fragment.resetHighlight();
                double epubNewestVersionTemp = PluginUtil.getPluginNewestVersion("plugin_dict2");
                SPHelperTemp.getInstance().seFloat("plugin_dict2_version", (float) epubNewestVersionTemp);
                BEvent.event("dict");
                break;
            case 11:
                fragment.applyHighlightColor(highlightIndex, false);
                ArrayMap<String, String> arrayMap2 = new ArrayMap<String, String>();
                arrayMap2.put("bid", fragment.getBookIdText());
                arrayMap2.put("cid", String.valueOf(fragment.getCurChapterId()));
                BEvent.event("read_huaxian", arrayMap2);
                break;
        }
    }
}
