// Stand-in for the native engine's catalog progress value: a chapter index and a percent within it.
package com.torbedor.iReader.JNI.ui;

public class JNICatalogProgress {
    public int catalogIndex;
    public float percent;

    public JNICatalogProgress(int catalogIndex, float percent) {
        this.catalogIndex = catalogIndex;
        this.percent = percent;
    }
}
