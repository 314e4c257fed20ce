package com.torbedor.iReader.voice.exception;

import com.android.internal.util.Predicate;
import com.torbedor.aac.player.AacError;

public class MediaException extends Exception
{
    private AacError error;
    
    /**
     * Nothing checks error for null; getError returns exactly what was passed in.
     */
    public MediaException(String detailMessage, AacError error)
    {
        super(detailMessage);
        this.error = error;
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }
    
    public AacError getError()
    {
        return error;
    }
}
