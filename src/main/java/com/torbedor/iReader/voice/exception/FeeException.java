/*
 * Exception for failures when fetching the playback address, storing an integer erroCode beside
 * the message handed to Exception.
 */
package com.torbedor.iReader.voice.exception;

/**
 * 获取播放地址接口返回异常类
 *
 */
public class FeeException extends Exception
{
    /** 1. 错误码 0 - 无错误 1 - 网络有问题 2 - 解析异常问题 */
    public int erroCode;

    public FeeException(int erroCode, String msg)
    {
        super(msg);
        this.erroCode = erroCode;
    }
}
