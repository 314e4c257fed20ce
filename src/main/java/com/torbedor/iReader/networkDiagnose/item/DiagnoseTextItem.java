/*
 * Timed result that also holds a free text string, which is null until setText is called.
 */
package com.torbedor.iReader.networkDiagnose.item;

/**
 * 带 text 的诊断结果基础对象
 */
public class DiagnoseTextItem extends DiagnoseTimedItem{

    private static final long serialVersionUID = 2326480369944042677L;

    public DiagnoseTextItem() {
    }

    /**
     * 返回 text
     */
    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    private String text;
}
