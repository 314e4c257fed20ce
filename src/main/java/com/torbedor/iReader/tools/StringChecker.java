package com.torbedor.iReader.tools;

/** String checks used by the guide. */
public class StringChecker {

    public static boolean isEmpty(String s) {
        return StringUtil.isEmpty(s);
    }
}
