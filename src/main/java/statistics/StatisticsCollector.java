package statistics;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;

/** At start the kept behaviour events are sent. */
public class StatisticsCollector {

    private static final StatisticsCollector sInstance = new StatisticsCollector();

    public static StatisticsCollector getInstance() {
        return sInstance;
    }

    public void start() {
        BEvent.postClientData();
    }
}
