/*
 * Turns the status code reported for a share request into user feedback: most codes show a toast,
 * while 7 opens a grid dialog for picking a share target and 8 opens a card dialog built from the
 * request's fields. Both dialogs get a listener that holds this handler and the same request, so
 * the follow-up choice travels with the original request. Dialogs appear only when an activity is
 * current; otherwise those two codes do nothing. The two protected flags are set only through
 * their setters.
 */
package com.torbedor.iReader.Platform.Share;

import android.os.Bundle;

import com.torbedor.iReader.app.APP;
import com.torbedor.read.school.R;

public class ShareStatus implements IShareStatus {
    protected boolean bookShelfMoreHideEdit = true;
    protected boolean wxFriendSpecial;

    public ShareStatus() {
    }

    @Override
    public void onShareStatus(MessageReq messageReq, int statusCode, String des) {
        // Codes not listed here, such as 3, 4 and 9, produce no feedback at all.
        switch (statusCode) {
            case 0:
                // The fixed success toast is skipped when the request's channel is OTHER or SMS;
                // every other channel gets it.
                if (messageReq.mEnum != ShareEnum.OTHER && messageReq.mEnum != ShareEnum.SMS) {
                    APP.showToast("分享成功");
                }
                break;
            case 1:
                APP.showToast(APP.getString(R.string.share_shareto_repeat));
                break;
            case 2:
                // Codes 2, 6 and 10 show the caller's description text as the message instead of a
                // resource string.
                APP.showToast(des);
                break;
            case 5:
                APP.showToast(APP.getString(R.string.weixin_share_file_max));
                break;
            case 6:
            case 10:
                APP.showToast(des);
                break;
            case 7:
                // With no current activity there is nothing to attach the dialog to, so the
                // request is dropped without feedback.
                if (APP.getCurrActivity() != null) {
                    ShareGridDialog mShareDialog = new ShareGridDialog(APP.getCurrActivity());
                    // switchGroup receives true only for NONE_GROUP requests and false for every
                    // other enum.
                    mShareDialog.switchGroup(messageReq.mEnum == ShareEnum.NONE_GROUP);
                    mShareDialog.setShareListener(new RequestShareTypeListener(this,messageReq));
                    mShareDialog.show();
                }
                break;
            case 8:
                Bundle mBundle = null;
                // Default card type; only a note request overrides it with its own mShareType.
                ShareCardDialog.ShareType mShareType = ShareCardDialog.ShareType.SHARE_TYPE_IDEA;
                // Bundle fields depend on the request subtype. A note supplies every book field
                // plus its vote count and note type. A local-file request fills only the name and
                // id slots. Any other request supplies just its title. Unused slots get empty
                // strings, zero votes and note type -1.
                if (messageReq instanceof MessageReqNote) {
                    MessageReqNote mShareNote = (MessageReqNote) messageReq;
                    mBundle = ShareCardDialog.createShareBundle(
                            messageReq.mTitle
                            , mShareNote.mBookName
                            , mShareNote.mBookId
                            , mShareNote.mChapterId
                            , messageReq.mSummary
                            , messageReq.mContent
                            , mShareNote.mAuthor
                            , mShareNote.mBookUrl
                            , mShareNote.mImageURL
                            , mShareNote.mIconPath
                            , mShareNote.mVoteNum
                            , mShareNote.mNoteType
                            );
                    mShareType = messageReq.mShareType;
                } else if (messageReq instanceof LocalFileMessageReq) {
                    LocalFileMessageReq mShareNote = (LocalFileMessageReq) messageReq;
                    // localTitle goes in the book-name slot, and the numeric localType is turned
                    // into text for the book-id slot.
                    mBundle = ShareCardDialog.createShareBundle(messageReq.mTitle
                            , mShareNote.localTitle
                            , String.valueOf(mShareNote.localType)
                            , ""       // mChapterId
                            , ""       // mSummary
                            , ""       // mContent
                            , ""       // mAuthor
                            , ""       // mBookUrl
                            , ""       // mImageURL
                            , ""       // mIconPath
                            , 0        // mVoteNum
                            , -1
                            );
                    mShareType = ShareCardDialog.ShareType.SHARE_TYPE_IDEA;
                } else {
                    mBundle = ShareCardDialog.createShareBundle(messageReq.mTitle
                            , ""       // mBookName
                            , ""       // mBookId
                            , ""       // mChapterId
                            , ""       // mSummary
                            , ""       // mContent
                            , ""       // mAuthor
                            , ""       // mBookUrl
                            , ""       // mImageURL
                            , ""       // mIconPath
                            , 0        // mVoteNum
                            , -1
                            );
                    mShareType = ShareCardDialog.ShareType.SHARE_TYPE_IDEA;
                }
                // The bundle is built even without an activity, but the card dialog is shown only
                // when one is current.
                if (APP.getCurrActivity() != null) {
                    ShareCardDialog mShareDialog = new ShareCardDialog(APP.getCurrActivity(), R.array.alert_btn_share,
                            new CardImageShareListener(this,messageReq), mBundle, mShareType);
                    mShareDialog.show();
                }
                break;
        }
    }

    public void setBookShelfMoreBookHideEdit(boolean editHide) {
        bookShelfMoreHideEdit = editHide;
    }

    public void setIsWxFriendSpecial(boolean isWxFriend) {
        wxFriendSpecial = isWxFriend;
    }
}
