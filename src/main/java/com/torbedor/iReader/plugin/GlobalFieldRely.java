/*
 * Holds a single process-wide static flag, isShowingGlobalDialog, which starts false and is
 * tagged, like its class, with a VersionCode annotation.
 */
package com.torbedor.iReader.plugin;

import com.torbedor.iReader.reject.VersionCode;

@VersionCode(750)
public class GlobalFieldRely {

    @VersionCode(750)
    public static boolean isShowingGlobalDialog = false;
}
