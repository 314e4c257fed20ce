/*
 * Handles the server reply to a multi-book share request and, on success, opens a web share built
 * from the returned book list. Error code 0 shows a network-error toast, code 5 parses the JSON
 * reply, and any other code is ignored.
 */
package com.torbedor.iReader.bookshelf.ui;

import com.torbedor.iReader.Platform.Share.OldShareCallback;
import com.torbedor.iReader.Platform.Share.Share;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.online.ui.booklist.detail.CommentPermissionUtil;
import com.torbedor.net.NetCallback;
import com.torbedor.read.school.R;

import org.json.JSONException;
import org.json.JSONObject;

class ShareBookListCallback implements NetCallback{
    final BookShelfFragment fragment;

    ShareBookListCallback(BookShelfFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public void onResult(int errorCode, Object data) {
        switch (errorCode) {
            case 0:// 网络错误
                APP.showToast(R.string.tip_net_error);
                break;
            case 5: /* 返回结果 */
                // A null reply under code 5 is ignored without a toast.
                if (null != data) {
                    String response = (String) data;
                    try {
                        JSONObject json = new JSONObject(response);
                        // getString throws when msg or code is missing, which lands in the catch
                        // and shows the send-failed toast.
                        String msg = json.getString("msg");
                        String code = json.getString("code");
                        if (!"0".equals(code)) {//返回结果错误
                            APP.showToast(msg + "");
                        } else {//返回结果正确
                            // A zero code with a msg other than "ok" (compared ignoring case) does
                            // nothing.
                            if ("ok".equalsIgnoreCase(msg)) {
                                JSONObject resultObj = json.getJSONObject("body");
                                String showDesc = resultObj.optString("desc", "");
                                String name = resultObj.optString("name");
                                String id = resultObj.optString("id");
                                String cover = resultObj.optString("cover");
                                // The returned id appears twice in the share URL: once appended to
                                // the base and once after the multi_ prefix.
                                String shareUrl = URL.URL_BOOKLIST_MANY_BOOK_SHARE + id + "&id=multi_" + id + "&act=share";
                                int maxTextSize = 60;
                                // Descriptions of 60 or more characters are cut to 60 with the
                                // last three replaced by dots, so a 75-character text becomes its
                                // first 57 characters plus "..."; a text of exactly 60 is also
                                // cut.
                                if (showDesc.length() >= maxTextSize) {
                                    String temDesc = showDesc.substring(0, maxTextSize);
                                    StringBuilder sb = new StringBuilder(temDesc);
                                    int length = temDesc.length();
                                    sb.setCharAt(length - 1, '.');
                                    sb.setCharAt(length - 2, '.');
                                    sb.setCharAt(length - 3, '.');
                                    showDesc = sb.toString();
                                }
                                JSONObject jsonObject = CommentPermissionUtil.buildShareJson(name, APP.getString(R.string.bookshelf_share_recommend) + ":" + showDesc,
                                        URL.appendURLParam(shareUrl), cover);
                                OldShareCallback callback = new OldShareCallback();
                                callback.setBookShelfMoreBookHideEdit(false);
                                Share.getInstance().shareWeb(fragment.getActivity(), jsonObject, callback);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        APP.showToast(R.string.send_failed);
                    }
                }
                break;
        }
    }
}
