package com.torbedor.iReader.online.ui;

/**
 * The order page opened again by a page's "Pay" command; it behaves as ActivityFee.
 */
public class ActivityReFee extends ActivityFee {
}
