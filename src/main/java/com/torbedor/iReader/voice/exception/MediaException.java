/*
 * Checked exception pairing a message with an AacError. The error is set only in the constructor
 * and returned by getError, so it is null exactly when the caller passed null.
 */
package com.torbedor.iReader.voice.exception;

import com.torbedor.aac.player.AacError;

public class MediaException extends Exception
{
    private AacError error;
    
    public MediaException(String detailMessage, AacError error)
    {
        super(detailMessage);
        this.error = error;
    }
    
    public AacError getError()
    {
        return error;
    }
}
