/*
 * Wraps another OfficeOpenOptions and passes each call straight through to it, returning
 * openFile's result unchanged and adding no behaviour of its own. OfficeOpenManager.setOptions
 * stores its options inside this wrapper, so getOptions hands back the wrapper rather than the
 * concrete instance that was passed in.
 */
package com.torbedor.iReader.office;

public class ForwardingOfficeOpenOptions implements OfficeOpenOptions {

    /**
     * Fixed in the constructor and dereferenced without a check by every method, so it must not be
     * null.
     */
    private final OfficeOpenOptions delegate;

    public ForwardingOfficeOpenOptions(OfficeOpenOptions delegate) {
        this.delegate = delegate;
    }

    @Override
    public void setOpenMode(int openMode) {
        delegate.setOpenMode(openMode);
    }

    @Override
    public void setSendSaveBroad(boolean isSendSaveBroad) {
        delegate.setSendSaveBroad(isSendSaveBroad);
    }

    @Override
    public void setSendCloseBroad(boolean isSendCloseBroad) {
        delegate.setSendCloseBroad(isSendCloseBroad);
    }

    @Override
    public void setThirdPackage(String packageName) {
        delegate.setThirdPackage(packageName);
    }

    @Override
    public void setClearBuffer(boolean isClearBuffer) {
        delegate.setClearBuffer(isClearBuffer);
    }

    @Override
    public void setClearTrace(boolean isClearTrace) {
        delegate.setClearTrace(isClearTrace);
    }

    @Override
    public void setClearFile(boolean isClearFile) {
        delegate.setClearFile(isClearFile);
    }

    @Override
    public void setProgress(float progress) {
        delegate.setProgress(progress);
    }

    @Override
    public void setAutoJump(boolean isAutoJump) {
        delegate.setAutoJump(isAutoJump);
    }

    @Override
    public void setSavePath(String savePath) {
        delegate.setSavePath(savePath);
    }

    @Override
    public void setScale(int scale) {
        delegate.setScale(scale);
    }

    @Override
    public void setScrollX(int scrollX) {
        delegate.setScrollX(scrollX);
    }

    @Override
    public void setScrollY(int scrollY) {
        delegate.setScrollY(scrollY);
    }

    /**
     * The result is whatever the delegate reports; for WpsOpenOptions, false means the file is
     * missing, no content URI could be made, or WPS could not be started.
     */
    @Override
    public boolean openFile(String filePath) {
        return delegate.openFile(filePath);
    }
}
