/*
 * Holds one avatar frame; isValid is true when it is free or its millisecond deadline is still in
 * the future, and reset makes it invalid.
 */
package com.torbedor.iReader.uploadicon;

public class AvatarFrameInfo
{
    public String avatarId;
    public String avatarIcon;
    public long deadline;
    public boolean isFree;

    public AvatarFrameInfo()
    {
    }

    public boolean isValid()
    {
        return isFree || deadline > System.currentTimeMillis();
    }

    public void reset()
    {
        avatarId = null;
        avatarIcon = "";
        deadline = 0L;
        isFree = false;
    }
}
