package com.torbedor.nocket.model;

import android.text.TextUtils;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import com.torbedor.nocket.core.PrefsStore;

public class MessageHistory {

    private static MessageHistory INSTANCE = new MessageHistory();
    private static final String SEPARATOR = "-";
    private static final int MAX_SIZE = 10;

    public static MessageHistory getInstance() {
        return INSTANCE;
    }

    private List<String> messageIds = null;

    private MessageHistory() {
        messageIds = new CopyOnWriteArrayList<>();
        String idStr = PrefsStore.getInstance().getString("key_nocket_messid_history", "");
        if (idStr == null || TextUtils.isEmpty(idStr.trim())) {
            return;
        }
        messageIds.clear();
        messageIds.addAll(Arrays.asList(idStr.split(SEPARATOR)));
    }

    public boolean addMessageId(MessageInfo messageInfo) {
        //判断是否存在
        boolean isFirst = !messageIds.remove(String.valueOf(messageInfo.getId()));
        //超出10个就删除后面的
        if (isFirst && messageIds.size() >= 10) {
            messageIds.remove(9);
        }
        messageIds.add(0, String.valueOf(messageInfo.getId()));
        return isFirst;
    }

    public void save() {
        if (messageIds != null && messageIds.size() > 0) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < messageIds.size(); i++) {
                if (i != 0) {
                    builder.append(SEPARATOR);
                }
                builder.append(messageIds.get(i));
            }
            PrefsStore.getInstance().putString("key_nocket_messid_history",
                    builder.toString(), "");
        }
    }
}
