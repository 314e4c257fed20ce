package com.torbedor.iReader.ui.view.widget.editor.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What a web page sends with "editTopic", handed on whole to the book comment page.
 */
public class ParserResultInfo implements Parcelable {

    public static final Creator<ParserResultInfo> CREATOR = new Creator<ParserResultInfo>() {
        @Override
        public ParserResultInfo createFromParcel(Parcel in) {
            return new ParserResultInfo();
        }

        @Override
        public ParserResultInfo[] newArray(int size) {
            return new ParserResultInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
