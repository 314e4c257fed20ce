/*
 * Handles the server reply to a comment submission from one of the panel's two inputs. On success
 * it closes the progress dialog, parses the JSON reply, and records an analytics event for the
 * first input. It then either queues CommentPostRunnable with the new comment id or shows the
 * server message. On failure it closes the dialog, tells the listener the attempt is done and
 * shows a failure toast.
 */
package com.torbedor.iReader.online.ui.booklist.detail;

import android.widget.EditText;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.online.ui.ActivityOnline;
import com.torbedor.iReader.online.ui.booklist.Comment.ActivityComment;
import com.torbedor.iReader.online.ui.booklist.Comment.ActivityCommentDetail;
import com.torbedor.net.NetCallback;
import com.torbedor.read.school.R;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

class SubmitCommentCallback implements NetCallback {

    final ViewReplenishContainer container;
    final EditText input;

    SubmitCommentCallback(ViewReplenishContainer container, EditText text) {
        this.container = container;
        this.input = text;
    }

    @Override
    public void onResult(int mark, Object object) {
        switch (mark) {
            case 5: { // request succeeded
                try {
                    // The 600 ms pause blocks the calling thread before the progress dialog is
                    // dismissed, so the dialog stays visible for that long after the reply
                    // arrives.
                    Thread.sleep(600);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                container.progressDialog.dismissDialog();
                // A null reply or a JSONException leaves the dialog closed, but the result is
                // neither posted nor reported through notifyListenerDone.
                if (object != null) {
                    String json = (String) object;
                    try {
                        JSONObject jObj = new JSONObject(json);
                        int code = jObj.getInt("code");
                        if (code == 0) {
                            // Analytics are recorded only for the first input. page is 0, 1 or 2
                            // depending on the host activity, and any other host sends the event
                            // without a page key.
                            if (input != container.commentEt2 && input == container.commentEt) {
                                HashMap<String, String> map = new HashMap<>();
                                if (container.getContext() instanceof ActivityOnline)
                                    map.put("page", String.valueOf(0));
                                else if (container.getContext() instanceof ActivityComment)
                                    map.put("page", String.valueOf(1));
                                else if (container.getContext() instanceof ActivityCommentDetail)
                                    map.put("page", String.valueOf(2));
                                map.put("isok", String.valueOf(1));
                                BEvent.event("cmt_submit", map);
                            }
                            APP.showToast(APP.getString(R.string.booklist_detail_sumbit_send));
                            JSONObject child = jObj.getJSONObject("body");
                            // A body without an id throws JSONException here, so nothing is
                            // queued.
                            String id = child.getString("id");
                            //直接返回一个评论对象，不用再次请求
                            container.post(new CommentPostRunnable(this, id, jObj));
                        } else {
                            if (input != container.commentEt2 && input == container.commentEt) {
                                HashMap<String, String> map = new HashMap<>();
                                if (container.getContext() instanceof ActivityOnline)
                                    map.put("page", String.valueOf(0));
                                else if (container.getContext() instanceof ActivityComment)
                                    map.put("page", String.valueOf(1));
                                else if (container.getContext() instanceof ActivityCommentDetail)
                                    map.put("page", String.valueOf(2));
                                map.put("isok", String.valueOf(0));
                                BEvent.event("cmt_submit", map);
                            }
                            // A non-zero code shows the server's msg text and ends the attempt
                            // without clearing the input, so the typed text stays.
                            APP.showToast(jObj.getString("msg"));
                            container.notifyListenerDone();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            break;
            case 0: { // request failed
                // Mark 0 skips both the pause and the analytics event.
                container.progressDialog.dismissDialog();
                container.notifyListenerDone();
                APP.showToast(APP.getString(R.string.booklist_detail_sumbit_fail));
            }
            break;
        }
    }
}
