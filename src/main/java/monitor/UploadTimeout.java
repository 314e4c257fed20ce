package monitor;

/** Time a log upload may take, in ms (0: the network default). */
class UploadTimeout {

    static long timeout;

    static void setTimeout(long millis) {
        timeout = millis;
    }
}
