/*
 * Signals a DRM failure and passes the player's AacError on through MediaException. Its string
 * constants name keys for login state, a message, DRM status and VIP code, and 50000 marks a user
 * who is not logged in.
 */
package com.torbedor.iReader.voice.exception;

import com.torbedor.aac.player.AacError;

public class DrmException extends MediaException
{
    /** 未登录code */
    public static final int    KEY_TOKEN_UNLOGIN_CODE = 50000;
    /** 提示语 */
    public static final String KEY_TOKEN_INVALID_MSG  = "KEY_TOKEN_INVALID_MSG";
    /** 是否是未登录 */
    public static final String KEY_TOKEN_UNLOGIN      = "KEY_TOKEN_UN_LOGIN";
    public static final String KEY_DRM_STATUS         = "KEY_DRM_STATUS";          //drm返回错误码//
    public static final String KEY_DRM_VIP_CODE       = "KEY_DRM_VIP_CODE";        // drm返回Vip code//
    
    public DrmException(String detailMessage, AacError error)
    {
        super(detailMessage, error);
    }
}
