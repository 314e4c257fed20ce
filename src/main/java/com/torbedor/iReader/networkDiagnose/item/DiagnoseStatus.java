/*
 * Status codes for checks: 0x01 marks a passing check and 0x03 marks an error.
 */
package com.torbedor.iReader.networkDiagnose.item;

/**
 * 静态变量，包含一些检测状态
 */
public class DiagnoseStatus {
    /**
     * 检测状态正常
     */
    public static final int  STATUS_OK = 0x01;
    /**
     * 检测状态错误
     */
    public static final int STATUS_ERROR = 0x03;

    public DiagnoseStatus() {
    }
}
