package monitor;

/** Time a log upload may take, in ms (0: the network default). */
class ChangePhoneCodeCallback {

    static long timeout;

    static void setTimeout(long millis) {
        timeout = millis;
    }
}
