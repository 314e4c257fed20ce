package model;

/**
 * State of a scan screen: PREVIEW decoding frames, SUCCESS a code was read, DONE stopped.
 */
public enum ScanState {
    PREVIEW,
    SUCCESS,
    DONE
}
