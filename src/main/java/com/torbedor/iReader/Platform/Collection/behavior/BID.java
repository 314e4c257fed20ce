package com.torbedor.iReader.Platform.Collection.behavior;

/** Ids used in tracked events. */
public class BID {

    /** topic of the real-time reading-time log */
    public static String TOPIC_REALTIME = "android.ireader.user.readtime";

    /** why listening stopped or ended, recorded with the event */
    public enum BidPurchaseId {
        notRecord, back, fee, menu, reachEnd
    }

    /** positions in the reading screen's menus */
    public enum BidBookViewId {
        bookview_top_menu, bookview_bottom_menu
    }
}
