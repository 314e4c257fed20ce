package connection;

import com.torbedor.iReader.BroadcastReceiver.NocketBroadcastReceiver;
import com.torbedor.nocket.model.MessageInfo;

import java.util.List;
import java.util.Set;

/** Messages of the long connection are handed to the app as the "nocket_notify" broadcast. */
public class ConnectionCallback implements com.torbedor.nocket.model.MessageListener {

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onMessage(MessageInfo message) {
        if (message == null || message.getContent() == null) {
            return;
        }
        NocketBroadcastReceiver.sendNocketBroadcast(message.getContent());
    }

    @Override
    public void onMessages(List<MessageInfo> messageList) {
        if (messageList != null) {
            for (MessageInfo m : messageList) {
                onMessage(m);
            }
        }
    }

    @Override
    public void onTagsUpdated(Set<String> deltaTags) {
    }

    @Override
    public void onReset() {
    }
}
