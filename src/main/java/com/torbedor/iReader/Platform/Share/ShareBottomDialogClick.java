/*
 * Handles all three share buttons of ShareBottomDialog: it builds one share request from the
 * dialog's fields, rejects it with a toast when url is empty or the picture file is not present,
 * and otherwise maps the clicked view id to a ShareEnum, closes the dialog and hands the request
 * to the Share singleton.
 */
package com.torbedor.iReader.Platform.Share;

import android.view.View;

import com.torbedor.iReader.plugin.PluginRely;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.StringUtil;
import com.torbedor.read.school.R;

class ShareBottomDialogClick implements View.OnClickListener {
    final ShareBottomDialog owner;

    ShareBottomDialogClick(ShareBottomDialog owner) {
        this.owner = owner;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (view == null) {
            return;
        }
        // summary is passed both as the summary and as the content argument.
        MessageReqImageWithUrl messageReqImageWithUrl = new MessageReqImageWithUrl(this.owner.title, this.owner.summary, this.owner.summary, this.owner.pos, this.owner.type, this.owner.url, this.owner.picUrl);
        if (StringUtil.isEmpty(this.owner.url)) {
            PluginRely.showToast("\u5206\u4eab\u6570\u636e\u9519\u8bef");
            return;
        }
        // The request's image URL is replaced with the local picture path, so sharing depends on
        // the downloaded file.
        if (FILE.isExist(this.owner.imagePath)) {
            messageReqImageWithUrl.mImageURL = this.owner.imagePath;
            if (this.owner.attr != null) {
                messageReqImageWithUrl.add(this.owner.attr.toString());
            }
            int id = view.getId();
            ShareEnum shareEnum = ShareEnum.NONE;
            // An id that matches none of the three buttons leaves ShareEnum.NONE.
            if (id != R.id.btn_share_weixin) {
                switch (id) {
                    case R.id.btn_share_friends_circle:
                        shareEnum = ShareEnum.WEIXIN_FRIEND;
                        break;
                    case R.id.btn_share_sina:
                        shareEnum = ShareEnum.WEIBO;
                        break;
                }
            } else {
                shareEnum = ShareEnum.WEIXIN;
            }
            this.owner.dismiss();
            Share.getInstance().onShare(this.owner.activity, shareEnum, messageReqImageWithUrl, new ShareStatus(), false);
            return;
        }
        PluginRely.showToast("\u5206\u4eab\u6570\u636e\u9519\u8bef");
    }
}
