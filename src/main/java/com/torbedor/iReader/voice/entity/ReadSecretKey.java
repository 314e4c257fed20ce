/*
 * Holds three plain strings, type, encStr and btnText, all null until set.
 */
package com.torbedor.iReader.voice.entity;

/**
 * 阅读拿到的密钥实体类
 *
 */
public class ReadSecretKey
{
    public String           type;
    public String           encStr;
    public String           btnText;
    
    public ReadSecretKey()
    {
    }
}
