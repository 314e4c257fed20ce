package report;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;

import java.util.Map;

/** Reports a behaviour event (such as a failed book open) with its details. */
public class ServerAddress {
    public static void report(String event, Map<String, String> detail) {
        BEvent.event(event, detail);
    }
}
