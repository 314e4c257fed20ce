package com.torbedor.iReader.office;

/** How an office document is handed to the office app: its mode, broadcasts, position and where it saves. */
public interface OfficeOpenOptions {
    void setOpenMode(int openMode);

    void setSendSaveBroad(boolean isSendSaveBroad);

    void setSendCloseBroad(boolean isSendCloseBroad);

    void setThirdPackage(String packageName);

    void setClearBuffer(boolean isClearBuffer);

    void setClearTrace(boolean isClearTrace);

    void setClearFile(boolean isClearFile);

    void setProgress(float progress);

    void setAutoJump(boolean isAutoJump);

    void setSavePath(String savePath);

    void setScale(int scale);

    void setScrollX(int scrollX);

    void setScrollY(int scrollY);

    /** Opens the file in the office app; false when no app took it. */
    boolean openFile(String filePath);
}
