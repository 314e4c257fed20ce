package com.torbedor.iReader.voice.entity;

import com.android.internal.util.Predicate;

/**
 * 阅读拿到的密钥实体类
 *
 */
public class ReadSecretKey
{
    /**
     * All fields are plain strings; nothing here checks or parses them.
     */
    public String           type;
    public String           encStr;
    public String           btnText;
    
    public ReadSecretKey()
    {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }
}
