/*
 * Lifecycle states of a transfer: running, pending, paused or stopped.
 */
package app.cloud.transfer;

public enum TransferState {
    RUNNING, PENDING, PAUSED, STOPPED
}
