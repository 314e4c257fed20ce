package com.torbedor.aac.player;

/**
 * Why audio could not be prepared: its data has not arrived yet, or the data read is bad.
 */
public enum EnumError {
    WAIT_NET_DATA,
    DATA_BAD
}
