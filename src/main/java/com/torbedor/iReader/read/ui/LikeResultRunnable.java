/*
 * Settles a like toggle from the server's JSON reply. A code of 0 flips the idea's liked flag,
 * moves likeNum by one to match the count already shown, shows a success toast and reports a click
 * event. Any other code, or any exception while parsing, resets the count and icon to the idea's
 * unchanged state and shows a failure toast. The views and the idea are reached through
 * result.request.parent, the LikeClickListener that sent the request.
 */
package com.torbedor.iReader.read.ui;

import android.support.v4.util.ArrayMap;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.tools.Util;
import com.torbedor.read.school.R;

import org.json.JSONObject;

/**
 * Runnable that parses the like API response and updates the like state.
 */
class LikeResultRunnable implements Runnable {

    final VoteResultRunnable result;
    final String json;

    LikeResultRunnable(VoteResultRunnable result, String json) {
        this.result = result;
        this.json = json;
    }

    @Override
    public void run() {
        try {
            JSONObject jObj = new JSONObject(json);
            // optInt yields 0 when "code" is missing, so such a reply also counts as success.
            if (jObj.optInt("code") == 0) {
                // liked still holds its value from before the tap, so true here means a cancel
                // succeeded; for example, liked true with likeNum 7 becomes false with 6, matching
                // the 6 shown on tap.
                if (result.request.parent.idea.liked) {
                    result.request.parent.idea.liked = false;
                    APP.showToast(R.string.detail_vote_cancel_success);
                    result.request.parent.idea.likeNum -= 1;

                    ArrayMap<String, String> params = new ArrayMap<>();
                    params.put("page_type", "reading");
                    params.put("page_name", "书籍阅读页");
                    // page_key is the book ID of the fragment's open book, and cli_res_pos is the
                    // row position captured at the tap.
                    params.put("page_key", "" + result.request.parent.owner.fragment.book.getBookItem().mBookID);
                    params.put("cli_res_type", "unlike");
                    params.put("cli_res_name", "取消点赞");
                    params.put("cli_res_id", result.request.parent.idea.getId());
                    params.put("cli_res_pos", "" + result.request.parent.position);
                    params.put("block_type", "window");
                    params.put("block_name", "想法弹窗");
                    BEvent.clickEvent(params, true, null);
                } else {
                    result.request.parent.idea.liked = true;
                    APP.showToast(R.string.detail_vote_success);
                    result.request.parent.idea.likeNum += 1;

                    ArrayMap<String, String> params = new ArrayMap<>();
                    params.put("page_type", "reading");
                    params.put("page_name", "书籍阅读页");
                    params.put("page_key", "" + result.request.parent.owner.fragment.book.getBookItem().mBookID);
                    params.put("cli_res_type", "like");
                    params.put("cli_res_name", "点赞");
                    params.put("cli_res_pos", "" + result.request.parent.position);
                    params.put("cli_res_id", result.request.parent.idea.getId());
                    params.put("block_type", "window");
                    params.put("block_name", "想法弹窗");
                    BEvent.clickEvent(params, true, null);
                }
            } else {
                // Nothing was committed, so writing likeNum restores the count from before the
                // tap, and the icon is set back to match liked.
                result.request.parent.likeCountView
                        .setText(Util.getFormatNum(result.request.parent.idea.likeNum));
                if (result.request.parent.idea.liked) {
                    result.request.parent.likeIcon.setImageResource(R.drawable.up_press);
                    APP.showToast(R.string.detail_vote_cancel_fail);
                } else {
                    result.request.parent.likeIcon.setImageResource(R.drawable.up_default);
                    APP.showToast(R.string.detail_vote_fail);
                }
            }
        } catch (Exception e) {
            // This is the same restore as for a non-zero code, reached for example when the text
            // is not valid JSON.
            result.request.parent.likeCountView
                    .setText(Util.getFormatNum(result.request.parent.idea.likeNum));
            if (result.request.parent.idea.liked) {
                result.request.parent.likeIcon.setImageResource(R.drawable.up_press);
                APP.showToast(R.string.detail_vote_cancel_fail);
            } else {
                result.request.parent.likeIcon.setImageResource(R.drawable.up_default);
                APP.showToast(R.string.detail_vote_fail);
            }
        }
    }
}
