/*
 * Final outcome of a transfer: it succeeded, it failed, or it has not finished.
 */
package app.cloud.transfer;

public enum TransferResult {
    SUCCEEDED, FAILED, UNFINISHED
}
