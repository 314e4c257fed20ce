/*
 * Completes a DRM token request for one chapter. On success it opens or jumps to that chapter; on
 * failure it routes the DRM result either to the fragment's dedicated handler or to error
 * reporting. chapterId and offset are fixed at construction, and outcomes that need the UI are
 * signalled as empty messages 410 or 405 to the fragment's handler.
 */
package com.torbedor.iReader.read.ui;

import event.BehaviorEvent;
import fee.FeeSwitch;
import feelog.FeeLogger;
import report.ServerAddress;
import chapter.ChapterLoadCallback;
import chapter.ChapterLoadTask;
import android.support.v4.util.ArrayMap;

import com.torbedor.iReader.core.serializedEpub.bean.DrmResultInfo;

class DrmTokenListener implements ChapterLoadCallback {
    final BookBrowserFragment fragment;
    final int chapterId;
    final int offset;

    DrmTokenListener(BookBrowserFragment fragment, int chapterId, int offset) {
        this.fragment = fragment;
        this.chapterId = chapterId;
        this.offset = offset;
    }

    @Override
    public void onFinish(ChapterLoadTask task, boolean success, Object result) {
        // The dialog is hidden first so that it closes on every outcome, failures included.
        fragment.hideProgressDialog();
        if (success) {
            try {
                // For the special book type, the chapter becomes the page index; a local book
                // continues with the token at the stored offset, and any other book jumps to the
                // chapter.
                if (fragment.isSpecialBookType()) {
                    fragment.mPageIndex = chapterId;
                    if (fragment.isLocalBook) {
                        fragment.lastErrorReason = "onJNIEventDRMTokenInner,chapterId=" + chapterId;
                        fragment.handleDrmToken(offset, chapterId, true);
                    } else {
                        fragment.setChapterIndex(chapterId);
                    }
                } else {
                    // Other book types are marked DRM-locked and signalled with message 410.
                    fragment.isDrmLocked = true;
                    fragment.getHandler().sendEmptyMessage(410);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception while applying the token produces message 405, the same signal the
                // reported-failure path sends.
                fragment.getHandler().sendEmptyMessage(405);
            }
        } else {
            // Failures whose result is not a DrmResultInfo send no message.
            if (result instanceof DrmResultInfo) {
                DrmResultInfo drmResultInfo = (DrmResultInfo) result;
                // Codes 20708 through 20714 inclusive go to handleDrmResultInfo; a code such as
                // 20707 or 20715 takes the reporting path instead.
                if (20708 <= drmResultInfo.code && 20714 >= drmResultInfo.code) {
                    fragment.handleDrmResultInfo(drmResultInfo);
                } else {
                    fragment.reportOpenFailWithMessage(drmResultInfo.code, drmResultInfo.msg);
                    fragment.getHandler().sendEmptyMessage(405);
                    // The failure is logged only when no book is being opened, fees are enabled
                    // for the path, and the code is not one of the four excluded values.
                    if (!fragment.isBookOpening && FeeSwitch.isEnabled(fragment.bookPath) && drmResultInfo.code != -9527
                            && drmResultInfo.code != 20706
                            && drmResultInfo.code != 20707
                            && drmResultInfo.code != 20704) {
                        ArrayMap<String, String> hashMap = new ArrayMap<String, String>();
                        hashMap.put("book_id", fragment.getBookIdText());
                        if (fragment.isSpecialBookType()) {
                            hashMap.put("serialized_epub_mark", String.valueOf(1));
                            hashMap.put("chapter_id", String.valueOf(chapterId));
                        }
                        hashMap.put("bookPath", fragment.bookPath);
                        hashMap.put("scene_reason_code", String.valueOf(drmResultInfo.code));
                        hashMap.put("error_msg", drmResultInfo.msg);
                        hashMap.put("scene_reason", String.valueOf(2));
                        hashMap.put("isOpenBook", fragment.isLocalBook ? "0" : "1");
                        // Local books go to the fee log, and other books are reported as open-book
                        // events.
                        if (fragment.isLocalBook) {
                            FeeLogger.getInstance().log(hashMap);
                        } else {
                            ServerAddress.report(BehaviorEvent.OPEN_BOOK, hashMap);
                        }
                    }
                }
            }
        }
    }
}
