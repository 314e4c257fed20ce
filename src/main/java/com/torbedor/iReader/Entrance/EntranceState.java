package com.torbedor.iReader.Entrance;

/** Whether the web page screen was entered from a blank page (going back reloads it). */
public class EntranceState {

    private static boolean sFlag;

    public static void setFlag(boolean flag) {
        sFlag = flag;
    }

    public static boolean getFlag() {
        return sFlag;
    }
}
