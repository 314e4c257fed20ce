/*
 * Handles the footer buttons of a DRM error dialog. On event 13, result code 20710 starts a
 * purchase, button text that equals the free-read label restarts free reading, and anything else
 * goes to the DRM error path. Event 11 also starts a purchase when needBuy is false. Every other
 * case closes the reader unless it is a local special book, and stops text-to-speech if a
 * controller exists.
 */
package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.JNI.core;
import com.torbedor.iReader.Platform.Collection.behavior.BID;
import com.torbedor.iReader.core.serializedEpub.bean.DrmResultInfo;
import com.torbedor.iReader.ui.view.widget.dialog.IDefaultFooterListener;
import com.torbedor.read.school.R;

class DrmDialogListener implements IDefaultFooterListener {
    
    final BookBrowserFragment fragment;
    final DrmResultInfo drmInfo;
    final String freeReadText;
    final boolean needBuy;

    DrmDialogListener(BookBrowserFragment fragment, DrmResultInfo drmInfo, String freeReadText, boolean needBuy) {
        this.fragment = fragment;
        this.drmInfo = drmInfo;
        this.freeReadText = freeReadText;
        this.needBuy = needBuy;
    }

    public void onEvent(int what, Object param) {

        boolean bJump = what == 13;
        if (bJump) {
            if (drmInfo.code == 20710) {
                fragment.handleDrmPurchase(drmInfo);
            } else {
                // The text is compared with the localized free-read string, so the caller must
                // pass the same resource text.
                if (fragment.getString(R.string.drm_error_dialog_free_read).equals(freeReadText)) {
                    if (fragment.isSpecialBookType()) {
                        // A special book restarts from the position built from (0, 0, false). A
                        // null position keeps the old one, but the book is still reloaded.
                        String position = core.createPosition(0, 0, false);
                        if (position != null)
                            fragment.book.setPosition(position);
                        fragment.reloadBook();
                    } else {
                        if (fragment.book.getBookType() == 5) {
                            fragment.activity.startFreeRead(fragment.book.getBookItem().mBookID, fragment.bookPath);
                        }
                    }
                } else {
                    fragment.handleDrmError(drmInfo);
                }
            }
            return;
        }
        if (what == 11 && !needBuy) {
            fragment.handleDrmPurchase(drmInfo);
        } else {
            if (!fragment.isSpecialBookType() || !fragment.isLocalBook) {
                fragment.finish();
            }
            if (fragment.mTtsController != null) {
                fragment.mTtsController.stop(BID.BidPurchaseId.fee, true);
            }
        }
    }
}
