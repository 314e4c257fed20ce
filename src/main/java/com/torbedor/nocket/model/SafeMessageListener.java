package com.torbedor.nocket.model;

import java.util.List;
import java.util.Set;

public class SafeMessageListener implements MessageListener {

    private MessageListener delegate;

    public SafeMessageListener(MessageListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onStart() {
        try {
            delegate.onStart();
        } catch (Throwable t) {
        }
    }

    @Override
    public void onMessages(List<MessageInfo> messageList) {
        try {
            delegate.onMessages(messageList);
        } catch (Throwable t) {
        }
    }

    @Override
    public void onMessage(MessageInfo message) {
        try {
            delegate.onMessage(message);
        } catch (Throwable t) {
        }
    }

    @Override
    public void onTagsUpdated(Set<String> deltaTags) {
        try {
            delegate.onTagsUpdated(deltaTags);
        } catch (Throwable t) {
        }
    }

    @Override
    public void onReset() {
        try {
            delegate.onReset();
        } catch (Throwable t) {
        }
    }

    @Override
    public void onStop() {
        try {
            delegate.onStop();
        } catch (Throwable t) {
        }
    }
}
