package com.torbedor.iReader.ui.view.widget.editor;

import android.support.v4.util.ArrayMap;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.ui.view.widget.editor.bean.EmotInfo;

/**
 * The editor's usage events.
 */
class EditorEvents {

    private static void event(String name, int editorType, boolean inBook) {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("type", String.valueOf(editorType));
        map.put("inbook", inBook ? "1" : "0");
        BEvent.event(name, map);
    }

    static void eventEditorShow(int editorType, boolean inBook) {
        event("editor_show", editorType, inBook);
    }

    static void eventShowEmot(int editorType, boolean inBook) {
        event("editor_emot", editorType, inBook);
    }

    static void eventClickEmot(int editorType, boolean inBook, EmotInfo emot) {
        event("editor_emot_click", editorType, inBook);
    }

    static void eventSubmit(int editorType, boolean inBook) {
        event("editor_submit", editorType, inBook);
    }

    static void eventClickStyle() {
        BEvent.event("editor_style");
    }

    static void eventClickBold() {
        BEvent.event("editor_bold");
    }

    static void eventClickRed() {
        BEvent.event("editor_red");
    }

    static void eventClickInsertBook() {
        BEvent.event("editor_book");
    }

    static void eventClickInsertImg() {
        BEvent.event("editor_img");
    }
}
