package readhelper;

/** Helper state of a reading session. */
public class ReadHelper {
}
