package com.torbedor.iReader.online;

import com.torbedor.iReader.ui.fragment.base.CoverFragmentManager;

import org.json.JSONObject;

/**
 * Back to the reading group's comment list: closes the top layer like a finished operation.
 */
class CommentListBackTask extends CircleEventTask {
    CommentListBackTask(JavascriptAction action, CoverFragmentManager manager, String actionName, JSONObject data) {
        super(action, manager, actionName, data);
    }
}
