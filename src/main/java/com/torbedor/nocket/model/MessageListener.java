package com.torbedor.nocket.model;

import java.util.List;
import java.util.Set;

public interface MessageListener {

    void onStart();

    void onStop();

    void onMessage(MessageInfo message);

    void onMessages(List<MessageInfo> messageList);

    void onTagsUpdated(Set<String> deltaTags);

    void onReset();
    
    
}
