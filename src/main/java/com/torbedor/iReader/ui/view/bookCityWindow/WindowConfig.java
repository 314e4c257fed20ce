/*
 * Parses a JSON string of window settings into public fields, with a default for each missing key.
 * Invalid JSON is printed and leaves every field at its earlier value, so maskClose stays true
 * from its initializer. The key "is_close" fills closeable, and a missing "size" gives 3.
 */
package com.torbedor.iReader.ui.view.bookCityWindow;

import org.json.JSONException;
import org.json.JSONObject;

public class WindowConfig {
    public String url;
    public String html;
    public String title;  //窗口标题
    public String style;   //样式

    public int size;
    public boolean mask;  //是否带遮罩
    public boolean maskClose = true;   //点击遮罩是否关闭窗口
    public boolean maskTransparent;   //遮罩是否透明
    public boolean closeable;   //是否带有关闭按钮

    public WindowConfig() {
    }

    public void parse(String data){
        try {
            JSONObject object = new JSONObject(data);
            size = object.optInt("size",3);
            url = object.optString("url","");
            html = object.optString("html","");
            title = object.optString("title","");
            style = object.optString("style","");
            mask = object.optBoolean("mask",false);
            closeable = object.optBoolean("is_close",false);
            maskClose = object.optBoolean("mask_close",true);
            maskTransparent = object.optBoolean("mask_transparent",false);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

}
