/*
 * Continues a weibo share once authorization finishes. It reads the result from the handler's
 * stored authorization state, not from the callback arguments.
 */
package com.torbedor.iReader.Platform.Share;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.thirdAuthor.AuthCallback;
import com.torbedor.iReader.thirdAuthor.AuthInfo;
import com.torbedor.read.school.R;

class WeiboAuthCallback implements AuthCallback {
    final WeiboShareHandler owner;

    WeiboAuthCallback(WeiboShareHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onAuthResult(String accessToken, int expiresIn, AuthInfo authInfo, String msg) {

        if (!owner.isAvailable()) { // 没有获得授权
            APP.showToast(R.string.authorize_failure);
        } else if (owner.isAvailable()) { // 成功获得授权
            // If isHideEdit is false, the user edits the text first through showEditView;
            // otherwise share() runs at once.
            if (!owner.req.isHideEdit) {
                owner.showEditView();
            } else {
                owner.share();
            }
        }
    }
}
