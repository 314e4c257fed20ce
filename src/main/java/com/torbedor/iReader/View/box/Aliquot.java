package com.torbedor.iReader.View.box;

/**
 * One step button of a seek row: its label and icon resources, a third value given by the caller,
 * and the amount it moves the value by (mAliquotValue, set after construction).
 */
public class Aliquot {
    public int mTextId;
    public int mIconId;
    public int mValue;
    public int mAliquotValue;

    public Aliquot(int textId, int iconId, int value) {
        mTextId = textId;
        mIconId = iconId;
        mValue = value;
    }
}
