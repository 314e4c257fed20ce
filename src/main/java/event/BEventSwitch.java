package event;

/** Whether behaviour events are also printed while debugging. */
public class BEventSwitch {

    private static boolean sEnabled;

    public static void setEnabled(boolean enabled) {
        sEnabled = enabled;
    }

    public static boolean isEnabled() {
        return sEnabled;
    }
}
